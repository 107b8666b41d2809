package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The splash shown while the program starts (also the banner of the About box): product name,
 * version and the licence text.
 */
final class SplashWindow extends JPanel {
    /** Colour of the start-up progress drawn over the splash. */
    private static final Color PROGRESS_COLOR = new Color(0, 102, 153);

    SplashWindow(AppSettings settings, String lines) {
        super(new BorderLayout(0, 12));
        setBackground(Color.white);
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray),
            BorderFactory.createEmptyBorder(24, 32, 24, 32)));
        JLabel title = new JLabel(AppSettings.getAppProperty("ap5") + " " + AppSettings.getAppTitle(), SwingConstants.CENTER);
        title.setFont(title.getFont().deriveFont(Font.BOLD, 20f));
        add(title, BorderLayout.NORTH);
        JLabel text = new JLabel("<html>" + (lines == null ? "" : lines) + "</html>", SwingConstants.CENTER);
        add(text, BorderLayout.CENTER);
    }

    /**
     * The colour the overlay draws its progress in.
     */
    final Color getDuration() {
        return PROGRESS_COLOR;
    }
}
