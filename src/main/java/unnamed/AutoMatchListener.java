/*
 * Runs an import through the host window's controller, repaints the main frame, hides the window
 * and notifies the window's optional callback. If the controller's statement then has more than
 * one period, it asks the user whether to auto-match and, on yes, fires the action registered
 * under "APA_CAMA". A MessageArgsException thrown at any step skips the remaining steps without
 * any message.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JOptionPane;

final class AutoMatchListener implements ActionListener {

    AutoMatchListener(final DetachedWindow host) {
        this.host = host;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        try {
            this.host.controller.importTransactions();
            final MainFrame mainFrame = (MainFrame)this.host.context.get("PROP_FRM_AF");
            mainFrame.repaint();
            this.host.hide();
            if (this.host.callback != null) {
                this.host.callback.actionPerformed(new ActionEvent(this, this.hashCode(), ""));
            }
            final LoanPeriodSource periodList = this.host.controller.getStatement();
            if (periodList != null) {
                // A missing statement, or one with zero or one period, gets no prompt.
                if (periodList.getNumOfPeriods() > 1) {
                    final boolean confirm = JOptionPane.showConfirmDialog(mainFrame, AppSettings.getKeyedResource("bank.4", "auto.match"), AppSettings.getKeyedResource("bank.4", "auto.match.title"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
                    if (confirm) {
                        final ActionManager manager = ((MenuBarBuilder)this.host.context.getRequired("TLD.rTL", "PROP_MS_AMS")).getActionManager();
                        final Action actionByKey = manager.getActionByKey("APA_CAMA");
                        actionByKey.actionPerformed(new ActionEvent(this, this.hashCode(), ""));
                    }
                }
            }
        }
        catch (MessageArgsException ignored) {}
    }

    private DetachedWindow host;
}
