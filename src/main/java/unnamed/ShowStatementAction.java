/*
 * Calls editStatement on the StatementPanel registered under PROP_SP_SP, and does nothing if no
 * panel is registered.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class ShowStatementAction extends ActionBase
{
    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        final StatementPanel statementPanel = (StatementPanel)this.context.get("PROP_SP_SP");
        if (statementPanel != null) {
            statementPanel.editStatement();
        }
    }
}
