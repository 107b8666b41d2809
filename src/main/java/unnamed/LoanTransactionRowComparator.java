package unnamed;

import loan.data.account.LoanTransaction;

/**
 * A comparator used for sorting balance rows by column
 *
 */
public final class LoanTransactionRowComparator extends ColumnComparator {

    /**
     * Constructor for the LoanTransactionRowComparator object
     *
     * @param comparedPanel The panel to be compared
     */
    public LoanTransactionRowComparator(LoanBalanceTablePanel comparedPanel) {
        // Columns 0 to 8 are sortable, and rows start in descending order.
        super(comparedPanel, new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8});
        setAscending(false);
    }

    /**
     * Compares two columns
     *
     * @param a The first column to be compared
     * @param b The second column to be compared
     * @param column The column number for reference
     * @return An integer representing less than/greater than/equal to
     */
    @Override
    public final int compareValues(Object a, Object b, int column) {

        // Make sure objects are of the right type
        if (!(a instanceof DateBalance) || !(b instanceof DateBalance)) {
            // A pair that is not two DateBalance rows compares as equal.
            return 0;
        }

        DateBalance aBalance = (DateBalance)a,
                        bBalance = (DateBalance)b;

        LoanTransaction at, bt;
        switch (column) {
            case 0:
                // date (nulls after others)

                at = aBalance.getTransaction();
                bt = bBalance.getTransaction();

                // A row without a transaction sorts after a row with one.
                if (at == null) {
                    return bt == null ? 0 : 1;
                }
                if (bt == null) {
                    return -1;
                }
                return at.compareTo(bt);

            case 1:
                // sort order (nulls count as zero)

                at = aBalance.getTransaction();
                bt = bBalance.getTransaction();
                // A missing transaction counts as sort order 0, e.g. no transaction against order
                // 3 compares as 0 against 3.
                return compareInts(at == null ? 0 : at.getSortOrder(),
                                         bt == null ? 0 : bt.getSortOrder());

            case 2:
                // Description
                return compareObjects(aBalance.getDesc(), bBalance.getDesc());

            // Columns 3 and 4 both compare by amount.
            case 3:

                // amount
                return compareDoubles(aBalance.getAmount(), bBalance.getAmount());
            case 4:

                // amount
                return compareDoubles(aBalance.getAmount(), bBalance.getAmount());
            case 5:

                // Balance on statement
                return compareDoubles(aBalance.getStatementBalance(), bBalance.getStatementBalance());
            // A balanced row counts as 0, so it sorts with rows whose base total is 0.
            case 6:

                // Base transaction balance
                return compareDoubles(aBalance.isBalanced() ? 0 : aBalance.getBaseTotal(),
                                            bBalance.isBalanced() ? 0 : bBalance.getBaseTotal());

            // Columns 7 and 8 both compare by difference.
            case 7:

                // difference
                return compareDoubles(aBalance.getDifference(), bBalance.getDifference());
            case 8:

                // difference
                return compareDoubles(aBalance.getDifference(), bBalance.getDifference());
            // Compares statement balance less rounded balance, e.g. 100.25 - 100.00 = 0.25.
            case 9:

                // Statement balance less rounded balance
                return compareDoubles(aBalance.getStatementBalance() - aBalance.getBalanceRounded(),
                                            bBalance.getStatementBalance() - bBalance.getBalanceRounded());
            // Any other column compares as equal.
            default:
                return 0;
        }
    }
}
