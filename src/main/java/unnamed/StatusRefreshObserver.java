package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * On any change, updates the workspace's transaction actions.
 *
 */
final class StatusRefreshObserver implements Observer {

    private LoanAccountWorkspace workspace;

    StatusRefreshObserver(LoanAccountWorkspace lap) {
        workspace = lap;
    }

    /**
     * Callback when an observable changes state
     *
     * @param o the Observable
     * @param arg Whatever information is passed
     */
    @Override
    public final void update(Observable o, Object arg) {
        // The observable and argument are ignored; every notification updates the workspace's
        // transaction actions.
        workspace.updateTransactionActions();
    }
}
