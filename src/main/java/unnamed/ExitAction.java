/*
 * Action for a StatusPollDialog that acts only after the dialog's poll thread has ended and its
 * finished flag is unset; it then stops the poll timer and, for every status code but 4, disposes
 * the dialog, showing a resource warning first for codes 2 and 3.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

final class ExitAction extends AbstractAction {

    private StatusPollDialog parent;

    ExitAction(StatusPollDialog parent) {
        super();
        this.parent = parent;
    }

    public final void actionPerformed(ActionEvent ae) {
        // A click while the poll thread is still alive is ignored entirely, timer included.
        if (!parent.pollThread.isAlive()) {
            if (parent.finished) {
                return;
            }

            StatusPollDialog.access$1100(parent, true);

            parent.pollTimer.stop();

            if (parent.getStatusCode() == 4) {
                return;
            }

            if (parent.getStatusCode() == 2) {
                JOptionPane.showMessageDialog(parent,
					UiUtils.getHtmlHeader() +
					AppSettings.getKeyedResource("app.25", "ab"),
					AppSettings.getKeyedResource("app.25", "ac"), JOptionPane.WARNING_MESSAGE);
            }

            if (parent.getStatusCode() == 3) {
                JOptionPane.showMessageDialog(parent,
					UiUtils.getHtmlHeader() +
					AppSettings.getKeyedResource("app.25", "ad"),
					AppSettings.getKeyedResource("app.25", "ae"), JOptionPane.WARNING_MESSAGE);
            }

            parent.dispose();
        }
    }
}
