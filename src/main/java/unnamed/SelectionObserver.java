/*
 * Observer that makes its AccountActionsPanel refresh its transaction actions on every
 * notification, ignoring the source and argument.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

final class SelectionObserver implements Observer {
	private AccountActionsPanel owner;

	SelectionObserver(AccountActionsPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void update(Observable o, Object arg) {
		owner.refreshTransactionActions();
	}
}
