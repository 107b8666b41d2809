package unnamed;

import java.awt.Font;

import javax.swing.JLabel;

/** Bold label whose font size is scaled by a given factor. */
public final class ScaledLabel extends JLabel
{
    public ScaledLabel(LoanSummaryPanel2 baseFont, String label, double amount)
    {
        super(label);
        setHorizontalAlignment(LEFT);
        //scale text
        Font font = getFont();
        // Rounded rather than truncated: a 12 pt font at 1.25 becomes 15.
        setFont(new Font(font.getName(), Font.BOLD, (int)Math.round(font.getSize() * amount)));
    }
}
