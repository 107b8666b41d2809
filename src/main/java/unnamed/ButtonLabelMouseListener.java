/*
 * Makes a label stand in for a button: pressing it clicks the button it labels, and hovering swaps
 * between two given borders.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.border.Border;

/**
 * Supports proxying buttons through labels
 */
final class ButtonLabelMouseListener extends MouseAdapter
{
	
	private JLabel label;
	private Border hoverBorder;
	private Border normalBorder;
	
	ButtonLabelMouseListener(LoanPanel outer, JLabel aLabel,
		Border aHoverBorder, Border aNormalBorder)
	{
		super();
		label = aLabel;
		hoverBorder = aHoverBorder;
		normalBorder = aNormalBorder;
	}
	
	public final void mousePressed(MouseEvent e)
	{
		// Trigger the labelled button
		JLabel src = (JLabel) e.getSource();
		// The label's getLabelFor target must be a JButton or the cast fails; a missing or
		// disabled button is not clicked.
		JButton btn = (JButton) src.getLabelFor();
		if(btn != null && btn.isEnabled()) btn.doClick();
	}
	
	public final void mouseEntered(MouseEvent e)
	{
		// Highlight the border
		if(label.isEnabled()) label.setBorder(hoverBorder);
	}
	
	public final void mouseExited(MouseEvent e)
	{
		// Return to previous border
		label.setBorder(normalBorder);
	}
}
