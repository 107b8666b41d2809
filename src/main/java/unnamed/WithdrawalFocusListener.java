package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * Leaving the withdrawal field of a loan transaction formats it as a signed negative amount. A
 * non-empty withdrawal clears the deposit field, and the statement balance estimate is recomputed.
 */
final class WithdrawalFocusListener extends FocusAdapter {

    private LoanTransactionDialog dialog;

    WithdrawalFocusListener(LoanTransactionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void focusLost(FocusEvent e) {
        if (e.getComponent() instanceof JTextField) {
            BaseDialog3.formatAmountField((JTextField) e.getComponent(), -1, true);
            if (!"".equals(((JTextField) e.getComponent()).getText())) {
                dialog.depositField.setText("");
            }
            dialog.statementBalanceField.reset();
        }
    }
}
