package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * On any change, refreshes the panel's statement list.
 *
 */
final class TableRefreshObserver2 implements Observer {

    private LoanTransactionPanel panel;

    TableRefreshObserver2(LoanTransactionPanel panel) {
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
        // The observable and argument are ignored; every notification refreshes the whole
        // statement list.
        panel.refreshStatementList();
    }
}
