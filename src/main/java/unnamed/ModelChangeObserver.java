/*
 * Observer that makes its AccountActionsPanel refresh its account actions on every notification,
 * ignoring the source and argument.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

final class ModelChangeObserver implements Observer {
	private AccountActionsPanel owner;

	ModelChangeObserver(AccountActionsPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void update(Observable o, Object arg) {
		owner.refreshAccountActions();
	}
}
