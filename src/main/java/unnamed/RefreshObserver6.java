/*
 * Observer that calls periodChangeObserver on its AccountActionsPanel on every notification,
 * ignoring the source and argument.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

final class RefreshObserver6 implements Observer {
	private AccountActionsPanel owner;

	RefreshObserver6(AccountActionsPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void update(Observable o, Object arg) {
		owner.periodChangeObserver();
	}
}
