package unnamed;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Property change notifier of a bean (a wildcard, a wildcard list, a category, a column, a
 * comparison model). Listeners are registered per property name; the callers use several names
 * for the same registration, each kept here.
 */
public class ComparisonNotifier extends PropertyChangeSupport {

	static final long serialVersionUID = 1L;

	public ComparisonNotifier ( Object source ) {
		super ( source );
	}

	public void addListener ( String propertyName, PropertyChangeListener listener ) {
		addPropertyChangeListener ( propertyName, listener );
	}

	public void removeListener ( String propertyName, PropertyChangeListener listener ) {
		removePropertyChangeListener ( propertyName, listener );
	}

	public void addObserver ( String propertyName, PropertyChangeListener listener ) {
		addPropertyChangeListener ( propertyName, listener );
	}

	public void removeObserver ( String propertyName, PropertyChangeListener listener ) {
		removePropertyChangeListener ( propertyName, listener );
	}

	/**
	 * Fires the property change; as with firePropertyChange, nothing is sent when the old and new
	 * values are equal and not null.
	 */
	public void fireChange ( String propertyName, Object oldValue, Object newValue ) {
		firePropertyChange ( propertyName, oldValue, newValue );
	}
}
