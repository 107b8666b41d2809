/*
 * Runnable that fires the host window's save action and then its refresh action, in that order,
 * each with a new event sourced from this task.
 */
package unnamed;

import java.awt.event.ActionEvent;

final class FireActionsTask implements Runnable {

    FireActionsTask(final DetachedWindow window) {
        this.host = window;
    }

    @Override
    public final void run() {
        this.host.saveAction.actionPerformed(new ActionEvent(this, this.hashCode(), ""));
        this.host.refreshAction.actionPerformed(new ActionEvent(this, this.hashCode(), ""));
    }

    private DetachedWindow host;
}
