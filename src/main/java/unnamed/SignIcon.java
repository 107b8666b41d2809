package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Icon showing a sign: an up or down triangle, a bar or a cross
 */
public final class SignIcon implements Icon
{
	
	/**
	 * Sign representing increase
	 * @see #type
	 */
	public static final int INCREASE = 1;
	/**
	 * Sign representing decrease
	 * @see #type
	 */
	public static final int DECREASE = 2;
	/**
	 * Single bar
	 * @see #type
	 */
	public static final int BAR = 0;
	/**
	 * Cross
	 * @see #type
	 */
	public static final int X = 4;
	
	/**
	 * Type of sign
	 * @see #INCREASE
	 * @see #DECREASE
	 */
	private int type;
	/**
	 * Width
	 * @see #getIconWidth
	 */
	private int width;
	/**
	 * Height
	 * @see #getIconHeight
	 */
	private int height;
	/**
	 * Colour to fill drawing with
	 */
	private Color fillColor;
	/**
	 * Colour to draw border in
	 */
	private Color borderColor;
	
	/**
	 * Creates an icon with a specified sign, using the same colour
	 * for both the fill and the border
	 * @param aType Type of sign to display
	 * @param colour Display colour
	 * @see #type
	 */
	public SignIcon(int aType, Color colour)
	{
		this(aType, colour, colour);
	}
	
	/**
	 * Creates an icon, allowing separate colours to be given for
	 * the border and fill
	 * @param aType Type of sign to display
	 * @param fillCol Fill/body colour
	 * @param edgeCol Border/line colour
	 * @see #type
	 */
	public SignIcon(int aType, Color fillCol, Color edgeCol)
	{
		// Size is fixed at 8 by 8. No constructor or setter changes it.
		width = 8;
		height = 8;
		type = aType;
		// type must be set before resolveColor, because defaults are chosen by type.
		fillColor = resolveColor(fillCol);
		borderColor = resolveColor(edgeCol);
	}
	
	/**
	 * Retrieves the border colour for this icon
	 * @return The border colour
	 */
	public final Color getBorderColor()
	{
		return borderColor;
	}
	
	/**
	 * Returns the icon's width, which is always 8
	 * @return The width
	 */
	public final int getIconWidth() { return width; }
	
	/**
	 * Returns the icon's height, which is always 8
	 * @return The height
	 */
	public final int getIconHeight() { return height; }
	
	/**
	 * Picks and allocates default colours for the fill and line
	 * @param colour Specified colour
	 * @return The colour to use
	 */
	private Color resolveColor(Color colour)
	{
		Color c = colour;
		
		// A null colour gets a default by type: green for DECREASE and BAR, red for INCREASE and
		// X, black for any other type.
		if(colour != null)
		{ /* Do nothing */ }
		else if(type == SignIcon.DECREASE) c = Color.green;
		else if(type == SignIcon.INCREASE) c = Color.red;
		else if(type == SignIcon.BAR) c = Color.green;
		else if(type == SignIcon.X) c = Color.red;
		else c = Color.black;
		
		return c;
	}
	
	/**
	 * Draws iself on a Graphics target
	 * @param component Component to which the graphics belong
	 * @param g Graphics object representing graphics to be drawn on
	 * @param x Starting x co-ordinate
	 * @param y Starting y co-ordinate
	 */
	public final void paintIcon(Component component, Graphics g, int x,
		int y)
	{
		int w = width;
		int h = height;
		// x2 starts as the horizontal midpoint, 4 for the 8-pixel width. BAR reuses it as the
		// right end of its lines.
		int x2 = w/2;
		int y2;
		int[] xs = null;
		int[] ys;
		
		// Draw
		if(type == DECREASE)
		{
			Color c = fillColor;
			g.setColor(c);
			
			// Plasticity
			xs = new int[] { x, x+w, x+x2 };
			// DECREASE points down, with corners at top left, top right and bottom middle.
			ys = new int[] { y, y, y+h };
			g.fillPolygon(xs, ys, xs.length);
			
			// Shadow
			g.setColor(c.darker());
			// Darker top and left edges with a brighter right edge give a raised look.
			g.drawLine(x, y, x+w, y);
			g.drawLine(x, y, x+x2, y+h);
			
			// Shine
			g.setColor(c.brighter());
			g.drawLine(x+w, y, x+x2, y+h);
		}
		else if(type == INCREASE)
		{
			Color c = fillColor;
			g.setColor(c);
			
			// Plasticity
			xs = new int[] { x+x2, x, x+w };
			// INCREASE points up, with its apex at top middle and its base along the bottom.
			ys = new int[] { y, y+h, y+h };
			g.fillPolygon(xs, ys, xs.length);
			
			// Shadow
			g.setColor(c.darker());
			g.drawLine(x+x2, y, x, y+h);
			
			// Shine
			g.setColor(c.brighter());
			g.drawLine(x, y+h, x+w, y+h);
			g.drawLine(x+x2, y, x+w, y+h);
		}
		else if(type == BAR)
		{
			Color c = fillColor;
			g.setColor(c);
			// Top
			g.drawLine(x+1, (y2 = y+2), (x2 = x+w-1), y2);
			// Bottom
			g.drawLine(x+1, (y2 = y+h-2), x2, y2);
			// Fill-colour lines sit at rows 2 and 6 and darker lines at rows 1 and 5, each
			// spanning x+1 to x+w-1.
			g.setColor(c.darker());
			// Top
			g.drawLine(x+1, (y2 = y+1), x2, y2);
			// Bottom
			g.drawLine(x+1, (y2 = y+h-3), x2, y2);
		}
		else if(type == X)
		{
			Color c = fillColor;
			g.setColor(c);
			// The cross runs from (1,1) to (6,6) and from (1,6) to (6,1). A darker copy is then
			// drawn one pixel to the right.
			g.drawLine(x+1, y+1, x+w-2, y+h-2);
			g.drawLine(x+1, y+h-2, x+w-2, y+1);
			g.setColor(c.darker());
			g.drawLine(x+2, y+1, x+w-1, y+h-2);
			g.drawLine(x+2, y+h-2, x+w-1, y+1);
		}
	}
	
	/**
	 * Returns the icon's text equivalent
	 * @return Text to display
	 */
	public final String toString()
	{
		// BAR and any unknown type give "=".
		if(type == INCREASE) return "+";
		else if(type == DECREASE) return "-";
		else if(type == X) return "x";
		else return "=";
	}
}
