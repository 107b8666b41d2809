package data.outofsynch;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of model objects with its own out-of-synch monitor. Items that are OutOfSynchable pass
 * their out-of-synch notices on to the list's monitor while they are in the list. Adding and
 * removing tell nobody: the owner flags or notifies the list's monitor itself (batch adds flag
 * once at the end).
 */
public class OutOfSynchList implements Serializable {
    static final long serialVersionUID = 1L;

    private List list = new ArrayList();

    private transient OutOfSynchMonitor monitor;

    public OutOfSynchList() {
        monitor = new OutOfSynchMonitor();
    }

    /**
     * Null-safe size.
     */
    public static int sizeOfList(OutOfSynchList aList) {
        return (aList == null) ? 0 : aList.size();
    }

    public void add(Object aItem) {
        list.add(aItem);
        chain(aItem);
    }

    public boolean remove(Object aItem) {
        boolean removed = list.remove(aItem);
        if (removed) unchain(aItem);
        return removed;
    }

    public boolean contains(Object aItem) {
        return list.contains(aItem);
    }

    public int size() {
        return list.size();
    }

    public Iterator iterator() {
        return list.iterator();
    }

    /**
     * The backing list itself: callers sort it in place.
     */
    public List getList() {
        return list;
    }

    public void deleteAllItems() {
        for (Iterator i = list.iterator(); i.hasNext();) {
            unchain(i.next());
        }
        list.clear();
    }

    public OutOfSynchMonitor getMonitor() {
        return monitor;
    }

    private void chain(Object aItem) {
        if (aItem instanceof OutOfSynchable) {
            ((OutOfSynchable) aItem).getMonitor().addOutOfSynchObserver(monitor.getOutOfSynchObserver());
        }
    }

    private void unchain(Object aItem) {
        if (aItem instanceof OutOfSynchable) {
            ((OutOfSynchable) aItem).getMonitor().deleteOutOfSynchObserver(monitor.getOutOfSynchObserver());
        }
    }

    private void readObject(ObjectInputStream aStream) throws IOException, ClassNotFoundException {
        // The monitor is transient: a new one is made and the items are chained to it again.
        monitor = new OutOfSynchMonitor();
        aStream.defaultReadObject();

        for (Iterator i = list.iterator(); i.hasNext();) {
            chain(i.next());
        }
    }
}
