package unnamed;

import java.util.Observable;

/**
 * Observable that marks itself as changed before every notification.
 */

public final class ChangeNotifier2 extends Observable {

    /**
     * Marks the bean as having changed and notifies any observers registered with
     * it.
     */

    @Override
    public final void notifyObservers() {
        // The no-argument form goes through the overload below, so it also sets the changed flag.
        notifyObservers(null);
    } //end of "notifyObservers" method

    @Override
    public final void notifyObservers(Object optional) {
        // Observable only notifies when its changed flag is set, so every call here reaches the
        // observers.
        setChanged();
        super.notifyObservers(optional);
    } //end of "notifyObservers" method
}
