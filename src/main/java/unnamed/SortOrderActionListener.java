package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A new sort order puts the transaction elsewhere among those of its date, so the statement
 * balance estimate is recomputed.
 */
final class SortOrderActionListener implements ActionListener {

    private LoanTransactionDialog dialog;

    SortOrderActionListener(LoanTransactionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.statementBalanceField.reset();
    }
}
