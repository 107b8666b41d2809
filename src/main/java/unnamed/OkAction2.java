package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class OkAction2 extends AbstractAction {

	private LoanTransactionDialog dialog;

	OkAction2(LoanTransactionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Closes only when canClose accepts, marking it OK and clearing the busy state before
		// disposing.
		if (this.dialog.canClose()) {
			this.dialog.setCancelled(false);
			this.dialog.setBusy(false);
			this.dialog.dispose();
		}
	}
}
