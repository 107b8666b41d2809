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
        // Other updates are ignored. Refresh runs before the sort order is applied.
        if (comparator.statementList.isOptionSet("OPTION_STMSRTORD")) {
            comparator.refresh();
            comparator.applySortOrder();
        }
    }

    private LoanStatementComparator comparator;
}
