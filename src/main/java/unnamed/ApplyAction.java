/*
 * Deletes the account through the panel stored under PROP_AP_AP, and does nothing when no such
 * panel is stored.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class ApplyAction
extends ActionBase {
    @Override
    public final void actionPerformed(ActionEvent event) {
        AccountPanel panel;
        if ((panel = (AccountPanel)this.context.get("PROP_AP_AP")) != null) {
            panel.deleteAccount();
        }
    }
}
