package unnamed;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * Label with a fixed width
 */
public final class FixedWidthLabel extends JLabel
{
	
	/** Fixed width */
	private int width;
	
	/**
	 * Creates a fixed-width label
	 * @param fixedWidth The fixed width
	 */
	public FixedWidthLabel(int fixedWidth)
	{
		width = 100;
		width = fixedWidth;
	}
	
	/**
	 * The component's height is returned as per JLabel, but its
	 * width is set to the value specified in the constructor
	 * @return The preferred size
	 */
	public final Dimension getPreferredSize()
	{
		Dimension size = super.getPreferredSize();
		// Height follows JLabel's own calculation. Only the width is fixed, so layouts cannot
		// stretch or shrink the label horizontally.
		return new Dimension(width, size.height);
	}
	
	/**
	 * The component's height is returned as per JLabel, but its
	 * width is set to the value specified in the constructor
	 * @return The minimum size
	 */
	public final Dimension getMinimumSize()
	{
		Dimension size = super.getMinimumSize();
		// Minimum, preferred and maximum widths all equal the fixed width.
		return new Dimension(width, size.height);
	}
	
	/**
	 * The component's height is returned as per JLabel, but its
	 * width is set to the value specified in the constructor
	 * @return The maximum size
	 */
	public final Dimension getMaximumSize()
	{
		Dimension size = super.getMaximumSize();
		return new Dimension(width, size.height);
	}
}
