package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The body of a report window: the view's top part (getContentComponent) above its body
 * (getFooterComponent). A view may leave either out.
 */
final class ReportViewPanel extends JPanel {

    ReportViewPanel(AppSettings context, MainViewHost view) {
        super(new BorderLayout());
        setBackground(Color.white);
        JComponent top = view.getContentComponent();
        if (top != null) {
            add(top, BorderLayout.NORTH);
        }
        JComponent body = view.getFooterComponent();
        if (body != null) {
            add(body, BorderLayout.CENTER);
        }
    }
}
