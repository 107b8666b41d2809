/*
 * Opens the selected statement for editing in the loan statement panel held in the settings, and
 * does nothing when no panel is registered.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class LoanSummaryAction extends ActionBase {

    public final void actionPerformed(ActionEvent e) {
        LoanStatementPanel lPanel;
        lPanel = (LoanStatementPanel)context.get("PROP_LSP_LSP");
        if (lPanel != null){
            lPanel.editSelectedStatement();
        }
    }
}
