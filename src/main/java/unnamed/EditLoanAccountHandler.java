package unnamed;

import java.awt.event.ActionEvent;

/**
 * Asks the loan account panel to edit the selected account.
 */
public final class EditLoanAccountHandler extends ActionBase {

    /**
     * Does nothing when no loan account panel is stored under PROP_LAP_LAP.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        LoanAccountPanel lap;
        if ((lap = (LoanAccountPanel) context.get("PROP_LAP_LAP")) != null) {
            lap.editAccount();
        }
    }
}
