/*
 * An Observable that registers itself as its own observer, so any notifyObservers call marks the
 * owner dirty. setChanged runs first because Observable otherwise skips the notification.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * Observable class that listens to itself
 */
final class ChangeNotifier extends Observable implements Observer {

	private AdminProperties owner;
	
	public ChangeNotifier(AdminProperties owner) {
		this.owner= owner;
		addObserver(this);
	}
	
	@Override
	public final void update(Observable o, Object arg) {
		owner.setDirty(true);
	}
	
	@Override
	public final void notifyObservers() {
		this.notifyObservers(null);
	}
	
	@Override
	public final void notifyObservers(Object arg) {
		setChanged();
		super.notifyObservers(arg);
	}
}
