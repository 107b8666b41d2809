/*
 * Calls deleteSelectedStatement on the LoanStatementPanel registered under PROP_LSP_LSP, and does
 * nothing if none is registered.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class ShowLspAction extends ActionBase
{
    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        final LoanStatementPanel loanStatementPanel = (LoanStatementPanel)this.context.get("PROP_LSP_LSP");
        if (loanStatementPanel != null) {
            loanStatementPanel.deleteSelectedStatement();
        }
    }
}
