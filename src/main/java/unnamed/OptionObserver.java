package unnamed;

import java.util.Observable;
import java.util.Observer;

final class OptionObserver implements Observer {

    OptionObserver(LoanStatementComparator statementTableModel) {
        this.comparator = statementTableModel;
    }

    // Re-sort when the statement sort order option is set
    @Override
    public final void update(Observable observable, Object obj) {
        // Other updates are ignored. The sort order is applied before the table is re-sorted.
        if (comparator.statementList.isOptionSet("OPTION_STMSRTORD")) {
            comparator.applySortOrder();
            comparator.refreshHeaders();
        }
    }

    private LoanStatementComparator comparator;
}
