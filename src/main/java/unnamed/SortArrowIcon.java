/*
 * Paints an 8 by 8 triangle outline for column headers. It points down for direction 2 (ascending
 * in toString), points up for direction 1 (descending), and paints nothing for any other value.
 * Edge colours come from the component background, darker on some edges and brighter on others,
 * for a bevelled look.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/** Arrow icon for displaying in column headers. */
public final class SortArrowIcon implements Icon
{
    private int direction;
    private int width = 8;
    private int height = 8;
    
    /** Constructor.
      * @param direction Direction to point arrow in.
      */
    public SortArrowIcon(int direction)
    {
        this.direction = direction;
    }
    
    @Override
    public final int getIconWidth()
    {
        return width;
    }
    
    @Override
    public final int getIconHeight()
    {
        return height;
    }
    
    @Override
    public final void paintIcon(Component c, Graphics g, int x, int y)
    {
        Color bg = c.getBackground();
        Color light = bg.brighter();
        Color shade = bg.darker();

        int w = width;
        int h = height;

        // m is the horizontal midpoint, so with w = 8 the apex sits at x + 4.
        int m = w / 2;
        // At x = 0 and y = 0 this draws the top edge (0,0)-(8,0) and two sides meeting at (4,8), a
        // downward-pointing triangle.
        if (direction == 2) {
            g.setColor(shade);
            g.drawLine(x, y, x + w, y);
            g.drawLine(x, y, x + m, y + h);
            g.setColor(light);
            g.drawLine(x + w, y, x + m, y + h);
        }
        if (direction == 1) {
            // Apex at (x+m, y) and base along y+h, an upward-pointing triangle; only the left side
            // is shaded.
            g.setColor(shade);
            g.drawLine(x + m, y, x, y + h);
            g.setColor(light);
            g.drawLine(x, y + h, x + w, y + h);
            g.drawLine(x + m, y, x + w, y + h);
        }
    }
    
    /** Returns a string representation of this object for debugging purposes.
      * @return String representation of object.
      */
    @Override
    public final String toString()
    {
        return "sortArrow " + (direction == 2 ? "Ascending" : (direction == 1 ? "Descending" : "None"));
    }
}
