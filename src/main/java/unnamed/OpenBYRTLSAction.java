/*
 * Shows the dialog stored under PROP_BYT_BYRTLS. When it is missing, the main frame is first asked
 * to load that property, and nothing is shown if it is still absent afterwards.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class OpenBYRTLSAction
extends ActionBase {
    @Override
    public final void actionPerformed(ActionEvent event) {
        BankAccountDialog dialog;
        // Create the dialog on first use
        if ((dialog = (BankAccountDialog)this.context.get("PROP_BYT_BYRTLS")) == null) {
            ((MainFrame)this.context.get("PROP_FRM_AF")).loadProperty("PROP_BYT_BYRTLS");
            dialog = (BankAccountDialog)this.context.get("PROP_BYT_BYRTLS");
        }
        if (dialog != null) {
            dialog.show();
        }
    }
}
