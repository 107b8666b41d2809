package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * On any change, refreshes the statement list if the statement sort order option is set.
 *
 */
final class SortOrderRefreshObserver implements Observer {

    private LoanTransactionPanel panel;

    SortOrderRefreshObserver(LoanTransactionPanel panel) {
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
        // The option is checked again on each notification; while the statement sort order option
        // is unset, changes are ignored.
        if (panel.statementManager.isOptionSet("OPTION_STMSRTORD")) {
            panel.refreshStatementList();
        }
    }
}
