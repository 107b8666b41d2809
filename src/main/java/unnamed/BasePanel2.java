package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Base panel showing a placeholder label
 *
 */
public class BasePanel2 extends JPanel {

    protected AppSettings framework;

    // The same settings, under the name the tab and split-pane listeners read them by.
    protected AppSettings context;

    /**
     * Constructor for the BasePanel2 object
     *
     * @param framework Description of the Parameter
     */
    public BasePanel2(AppSettings framework) {
        this.framework = framework;
        this.context = framework;
    }

    /**
     * Sets layout and background, then shows the placeholder
     */
    protected void init() {
        // The constructor does none of this, so init must be called to get the BorderLayout, the
        // white background and the placeholder.
        setLayout(new BorderLayout());
        setBackground(Color.white);
        showPlaceholder();
    }

    /**
     * Replaces the panel contents with a placeholder label
     */
    public void showPlaceholder() {
        //--Make sure existing components are removed
        removeAll();
        //--Add label
        JLabel label = new JLabel("You are using the Gui Framework");
        label.setHorizontalAlignment(SwingConstants.CENTER);
        // Centered in the BorderLayout set by init.
        add(label, BorderLayout.CENTER);
        //--Update panel
        repaint();
    }

}
