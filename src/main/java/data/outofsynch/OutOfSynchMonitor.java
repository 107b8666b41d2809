package data.outofsynch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * Change monitor of one model object.
 * <p>
 * Observers either hear every notice (unkeyed) or only the notices sent under one topic key
 * (keyed, e.g. "ACCOUNT_NAME"); they are called with this monitor and the key (null for a notice
 * without key). State-change observers are unkeyed observers.
 * <p>
 * Separately, the out-of-synch chain tells the owners that the data has unsaved changes: an
 * owner adds its own monitor's out-of-synch observer to the monitors of its parts, so that
 * setOutOfSynch() on a part also flags the owner, up to the data object that is saved. Marking a
 * change and the change and state-change notices flag the data too, since they follow an edit;
 * notifyObservers alone does not (it also carries notices of recomputed values).
 * <p>
 * The callers use several names for the same few operations; each name is kept here.
 */
public class OutOfSynchMonitor extends Observable {

    /** key -> observers of that key */
    private final Map keyedObservers = new HashMap();

    private final List outOfSynchObservers = new ArrayList();

    /** keys marked changed since the last change notice; null stands for "no key" */
    private final Set changedKeys = new LinkedHashSet();

    private boolean outOfSynch;

    private Observer outOfSynchObserver;

    public OutOfSynchMonitor() {
    }

    /*****************************************************
     * Keyed observers
     *****************************************************/

    public synchronized void addObserver(String key, Observer o) {
        if (o == null) throw new NullPointerException();
        Set set = (Set) keyedObservers.get(key);
        if (set == null) {
            set = new LinkedHashSet();
            keyedObservers.put(key, set);
        }
        set.add(o);
    }

    public synchronized void deleteObserver(String key, Observer o) {
        Set set = (Set) keyedObservers.get(key);
        if (set != null) {
            set.remove(o);
            if (set.isEmpty()) keyedObservers.remove(key);
        }
    }

    public void removeObserver(String key, Observer o) { deleteObserver(key, o); }

    public void addListener(String key, Observer o) { addObserver(key, o); }

    public void removeListener(String key, Observer o) { deleteObserver(key, o); }

    public void registerFor(String key, Observer o) { addObserver(key, o); }

    public void unregisterFor(String key, Observer o) { deleteObserver(key, o); }

    public void subscribe(String key, Observer o) { addObserver(key, o); }

    public void unsubscribe(String key, Observer o) { deleteObserver(key, o); }

    public void addPropertyObserver(String key, Observer o) { addObserver(key, o); }

    public void removePropertyObserver(String key, Observer o) { deleteObserver(key, o); }

    public void a(String key, Observer o) { addObserver(key, o); }

    public void b(String key, Observer o) { deleteObserver(key, o); }

    /*****************************************************
     * Unkeyed observers (addObserver and deleteObserver come from Observable)
     *****************************************************/

    public void removeObserver(Observer o) { deleteObserver(o); }

    public void addListener(Observer o) { addObserver(o); }

    public void removeListener(Observer o) { deleteObserver(o); }

    public void register(Observer o) { addObserver(o); }

    public void unregister(Observer o) { deleteObserver(o); }

    public void subscribe(Observer o) { addObserver(o); }

    public void unsubscribe(Observer o) { deleteObserver(o); }

    public void addStateChangeObserver(Observer o) { addObserver(o); }

    public void deleteStateChangeObserver(Observer o) { deleteObserver(o); }

    /*****************************************************
     * Change notices
     *****************************************************/

    /**
     * Tells the observers of the key (a String, or null for none) and every unkeyed observer,
     * whether or not a change was marked.
     */
    @Override
    public void notifyObservers(Object key) {
        Object[] keyed = null;

        synchronized (this) {
            changedKeys.remove(key);
            Set set = (key == null) ? null : (Set) keyedObservers.get(key);
            if (set != null) keyed = set.toArray();
            setChanged();
        }

        if (keyed != null) {
            for (int i = 0; i < keyed.length; i++) {
                ((Observer) keyed[i]).update(this, key);
            }
        }

        super.notifyObservers(key);
    }

    /**
     * Marks a change without a key: the next change notice reaches the unkeyed observers. The data
     * is flagged out of synch at once.
     */
    public void markChanged() {
        markChanged(null);
    }

    /**
     * Marks a change of the key: the next change notice reaches that key's observers too.
     */
    public void markChanged(String key) {
        synchronized (this) {
            changedKeys.add(key);
        }
        setOutOfSynch();
    }

    /**
     * Sends one notice for each key marked since the last notice, or a notice without key when
     * nothing was marked.
     */
    public void notifyChanged() {
        Object[] keys;

        setOutOfSynch();

        synchronized (this) {
            keys = changedKeys.toArray();
            changedKeys.clear();
        }

        if (keys.length == 0) {
            notifyObservers((Object) null);
        } else {
            for (int i = 0; i < keys.length; i++) {
                notifyObservers(keys[i]);
            }
        }
    }

    public void notifyChanged(String key) {
        setOutOfSynch();
        notifyObservers(key);
    }

    public void notifyChange() { notifyChanged(); }

    public void fireChanged() { notifyChanged(); }

    public void fireChange() { notifyChanged(); }

    public void refresh() { notifyChanged(); }

    /**
     * Tells the state-change (unkeyed) observers that the state changed.
     */
    public void notifyStateChange() {
        setOutOfSynch();
        notifyObservers((Object) null);
    }

    /*****************************************************
     * Out-of-synch chain
     *****************************************************/

    /**
     * The observer an owner adds to the monitors of its parts: any out-of-synch notice of a part
     * flags this monitor out of synch too. Always the same instance, so it can be removed again.
     */
    public synchronized Observer getOutOfSynchObserver() {
        if (outOfSynchObserver == null) {
            outOfSynchObserver = new Observer() {
                @Override
                public void update(Observable o, Object arg) {
                    setOutOfSynch();
                }
            };
        }
        return outOfSynchObserver;
    }

    public synchronized void addOutOfSynchObserver(Observer o) {
        if (o == null) throw new NullPointerException();
        if (!outOfSynchObservers.contains(o)) outOfSynchObservers.add(o);
    }

    public synchronized void deleteOutOfSynchObserver(Observer o) {
        outOfSynchObservers.remove(o);
    }

    /**
     * Flags the data out of synch and passes the notice up the chain.
     */
    public void setOutOfSynch() {
        synchronized (this) {
            outOfSynch = true;
        }
        notifyOutOfSynchObservers();
    }

    /**
     * The data is in synch again (e.g. totals rebuilt); nobody is told.
     */
    public synchronized void clearOutOfSynch() {
        outOfSynch = false;
    }

    /**
     * Passes an out-of-synch notice up the chain without flagging this monitor.
     */
    public void notifyOutOfSynchObservers() {
        Object[] obs;

        synchronized (this) {
            obs = outOfSynchObservers.toArray();
        }

        for (int i = 0; i < obs.length; i++) {
            ((Observer) obs[i]).update(this, null);
        }
    }

    /**
     * Tells the owners up the chain and the unkeyed observers that the object was rebuilt.
     */
    public void fireOutOfSynch() {
        notifyOutOfSynchObservers();
        notifyObservers((Object) null);
    }
}
