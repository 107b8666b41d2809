/*
 * When a text field loses focus, reformats its text as an amount and resets the dialog's statement
 * balance field. If the field still holds text, it also empties the withdrawal field.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

final class ClearOnFocusLostListener extends FocusAdapter {

	private LoanTransactionDialog dialog;

	ClearOnFocusLostListener(LoanTransactionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void focusLost(FocusEvent e) {
		if (e.getComponent() instanceof JTextField) {
			BaseDialog3.formatAmountField((JTextField) e.getComponent(), 1, false);
			if (!"".equals(((JTextField) e.getComponent()).getText())) {
				dialog.withdrawalField.setText("");
			}

			dialog.statementBalanceField.reset();
		}
	}
}
