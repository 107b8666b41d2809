package unnamed;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Label with a bold font
 */
public final class BoldLabel extends JLabel {
	/**
	 * @param panel The owning panel
	 * @param arg The string to display
	 */
	// ctor
	public BoldLabel(LoanTermPanelBase panel, String arg) {
		super(arg);
		setHorizontalAlignment(SwingConstants.LEFT);

		Font textFont = getFont();
		// Keeps the inherited font family and size and changes only the style to bold.
		textFont = new Font(textFont.getName(), Font.BOLD, textFont
				.getSize());
		setFont(textFont);
	}
} // end class BoldLabel
