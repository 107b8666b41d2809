/*
 * Asks the panel stored under PROP_LIRP_LIRP to edit its account, and does nothing when no such
 * panel is stored.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class ReportAction
extends ActionBase {
    @Override
    public final void actionPerformed(ActionEvent event) {
        LoanInterestRatePanel panel;
        if ((panel = (LoanInterestRatePanel)this.context.get("PROP_LIRP_LIRP")) != null) {
            panel.editAccount();
        }
    }
}
