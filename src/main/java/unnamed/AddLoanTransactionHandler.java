package unnamed;

import java.awt.event.ActionEvent;

/**
 * Asks the loan transaction panel to add a transaction to the selected statement.
 */
public final class AddLoanTransactionHandler extends ActionBase {

    /**
     * Does nothing when no loan transaction panel is stored under PROP_LTP_LTP.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        LoanTransactionPanel ltp = (LoanTransactionPanel) context.get("PROP_LTP_LTP");
        if (ltp != null) {
            ltp.addTransaction();
        }
    }
}
