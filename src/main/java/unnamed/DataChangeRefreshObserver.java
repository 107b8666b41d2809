package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * On any change, refreshes the panel's periods.
 *
 */
final class DataChangeRefreshObserver implements Observer {

    private TransactionPanel transactionPanel;

    DataChangeRefreshObserver(TransactionPanel transactionPanel) {
        this.transactionPanel = transactionPanel;
    }

    /**
     * Callback when an observable changes state
     *
     * @param o the Observable
     * @param arg Whatever information is passed
     */
    @Override
    public final void update(Observable o, Object arg) {
        // Every notification refreshes the periods, with no option check, unlike the sort-order
        // observers.
        transactionPanel.refreshPeriods();
    }
}
