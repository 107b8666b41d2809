package unnamed;

import java.awt.event.ActionEvent;

/**
 * Edits the selected bank account through the account panel; does nothing when none is stored.
 */
public final class ApplyAction3 extends ActionBase {
    @Override
    public final void actionPerformed(ActionEvent event) {
        AccountPanel panel;
        if ((panel = (AccountPanel) this.context.get("PROP_AP_AP")) != null) {
            panel.editAccount();
        }
    }
}
