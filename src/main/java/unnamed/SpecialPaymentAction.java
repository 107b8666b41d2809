package unnamed;

import java.awt.event.ActionEvent;

/**
 * Deletes the selected statement through the statement panel; does nothing when none is
 * registered.
 */
public final class SpecialPaymentAction extends ActionBase {
    @Override
    public final void actionPerformed(ActionEvent e) {
        StatementPanel panel;
        if ((panel = (StatementPanel) context.get("PROP_SP_SP")) != null) {
            panel.deleteStatement();
        }
    }
}
