/*
 * Runnable that fires the host window's close action with a new event whose source is this task.
 */
package unnamed;

import java.awt.event.ActionEvent;

final class FireActionTask implements Runnable {

    FireActionTask(final DetachedWindow window) {
        this.host = window;
    }

    @Override
    public final void run() {
        this.host.closeAction.actionPerformed(new ActionEvent(this, this.hashCode(), ""));
    }

    private DetachedWindow host;
}
