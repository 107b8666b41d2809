package data.outofsynch;

/**
 * A model object whose changes are reported through its out-of-synch monitor.
 */
public interface OutOfSynchable {

    /**
     * Returns the monitor that carries this object's change and out-of-synch notices.
     */
    public OutOfSynchMonitor getMonitor();
}
