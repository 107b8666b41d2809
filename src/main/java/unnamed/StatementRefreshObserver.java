package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * On any change, updates the panel header.
 *
 */
final class StatementRefreshObserver implements Observer {

    private LoanTransactionPanel panel;

    StatementRefreshObserver(LoanTransactionPanel panel) {
        this.panel = panel;
    }

    /**
     * Callback when an observable changes state
     *
     * @param o the Observable
     * @param arg Whatever information is passed
     */
    @Override
    public final void update(Observable o, Object arg) {
        // The observable and argument are ignored; every notification just calls updateHeader on
        // the panel.
        panel.updateHeader();
    }
}
