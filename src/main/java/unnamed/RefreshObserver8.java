package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * Refreshes the target whenever the observed object notifies a change.
 */
final class RefreshObserver8 implements Observer {

	private Refreshable owner;
	
	RefreshObserver8(Refreshable target) {
		owner= target;
	}
	
	@Override
	public final void update(Observable o, Object arg) {
		// Refreshes on every notification, ignoring the source and the argument.
		owner.refresh();
	}

}
