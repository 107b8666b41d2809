/*
 * Thread that writes the AdminProperties' value to its stream and flushes it; any exception just
 * ends the thread.
 */
package unnamed;

final class ObjectWriterThread extends Thread {

    private AdminProperties parent;

    ObjectWriterThread(AdminProperties parent) {
        super();
        this.parent = parent;
    }

    public final void run() {
        try {
            parent.stream.writeObject(parent.value);
            parent.stream.flush();
        } catch (Exception e) {	// Nothing to do;
        }
    }
}
