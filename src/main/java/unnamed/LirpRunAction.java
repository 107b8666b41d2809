package unnamed;

import java.awt.event.ActionEvent;

/**
 * Action that asks the loan interest rate panel to edit the selected rate.
 */
public final class LirpRunAction
extends ActionBase {

	/**
	 * Call editSelectedRate() on the loan interest rate panel if it exists.
	 */
	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		LoanInterestRatePanel loanInterestRatePanel;

		loanInterestRatePanel = (LoanInterestRatePanel) context.get("PROP_LIRP_LIRP");
		if (loanInterestRatePanel != null) {
			loanInterestRatePanel.editSelectedRate();
		}
	}
}
