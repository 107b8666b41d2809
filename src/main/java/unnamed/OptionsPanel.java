/*
 * Comparator for bank Statement rows over columns 0 to 8. Each column maps to a Statement getter
 * compared as int, long or double. The constructor registers an OptionChangeObserver on the shared
 * SortOptionList and then applies the stored sort order.
 */
package unnamed;

import bank.account.Statement;

public final class OptionsPanel extends ColumnComparator {
    SortOptionList model;
    private Session context;

    public OptionsPanel(Session session) {
        super(session, (new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8}));
        this.context = session;
        this.model = SortOptionList.getInstance(this.context.settings);
        this.model.addObserver(new OptionChangeObserver(this));
        this.applySortOrder();
    }

    @Override
    public final int compareValues(Object a, Object b, int col) {
        // Non-Statement values or an unlisted column compare as equal (0).
        if(a instanceof Statement && b instanceof Statement) {
            Statement other;
            Statement statement = (Statement)a;
            other = (Statement)b;
            switch(col) {
                case 0:
                    return compareInts(statement.getYear(), other.getYear());
                case 1:
                    return compareLongs(statement.getStartDateMs(), other.getStartDateMs());
                case 2:
                    return compareLongs(statement.getEndDateMs(), other.getEndDateMs());
                case 3:
                    return compareDoubles(statement.getOpeningBalance(), other.getOpeningBalance());
                case 4:
                    return compareDoubles(statement.getNewCharges(), other.getNewCharges());
                case 5:
                    return compareDoubles(statement.getPaymentsAndRefunds(), other.getPaymentsAndRefunds());
                case 6:
                    return compareDoubles(statement.getClosingBalance(), other.getClosingBalance());
                case 7:
                    return compareInts(statement.getNumOfEventsCount(), other.getNumOfEventsCount());
                case 8:
                    return compareInts(statement.getNumOfUnmatchedTransactions(), other.getNumOfUnmatchedTransactions());
            }
        }

        return 0;
    }

    /**
     * Sorts by column 1, the start-date column. The order is ascending only when the user property
     * equals 1, and descending for any other value.
     */
    final void applySortOrder() {
        this.resetSortOrder(1);
        this.setAscending(this.context.settings.getUserPropertyInt("user.statement.sort.order") == 1);
    }
}
