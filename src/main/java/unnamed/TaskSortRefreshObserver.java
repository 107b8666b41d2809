package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * On any change, refreshes the periods if the statement sort order option is set.
 *
 */
final class TaskSortRefreshObserver implements Observer {

    private TransactionPanel transactionPanel;

    TaskSortRefreshObserver(TransactionPanel transactionPanel) {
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
        // The option is read again on each notification; the periods are refreshed only while the
        // statement sort order option is set.
        if (transactionPanel.statementObserver.isOptionSet("OPTION_STMSRTORD")) {
            transactionPanel.refreshPeriods();
        }
    }
}
