package unnamed;

import java.awt.event.ActionEvent;

/**
 * Action that asks the loan transaction panel to delete a transaction.
 */
public final class LtpRunAction
extends ActionBase {

	/**
	 * Call deleteTransaction() on the loan transaction panel if it exists.
	 */
	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		LoanTransactionPanel loanTransactionPanel;

		// Null when no panel is registered under this key, and then the action has no effect.
		loanTransactionPanel = (LoanTransactionPanel) context.get("PROP_LTP_LTP");
		if (loanTransactionPanel != null) {
			loanTransactionPanel.deleteTransaction();
		}
	}
}
