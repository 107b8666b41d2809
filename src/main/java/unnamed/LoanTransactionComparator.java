package unnamed;

import loan.data.account.LoanTransaction;

/**
 * Sorter for the loan transaction table. Compares loan transactions column by column.
 *
 */
public final class LoanTransactionComparator extends ColumnComparator
{
    //~ Instance fields ......................................................................................

    /** Table model for the loan transactions. We use it here for computing interest and payment amounts. */
    private LoanTransactionTable tableModel;

    //~ Constructors .........................................................................................

    /** Create a new sorter for the given loan transaction table model.
     *
     * @param table Table model for the loan transactions.
     */
    public LoanTransactionComparator(LoanTransactionTable table)
    {
        // The column list matches the identity order except that 7 comes before 6.
        super(table, new int[] {0, 1, 2, 3, 4, 5, 7, 6, 8, 9});
        tableModel = table;
    }

    //~ Methods ..............................................................................................

    /** Compare the two objects in the specified column. Each object represents a loan transaction.
     *
     * @param objectA First object to compare.
     * @param objectB Second object to compare.
     * @param columnIndex Index of the column used for the comparison.
     *
     * @return An indication of how the two values wrt. each other; less than 0 if
     * {@code a < b}, 0 if {@code a == b} and greater than 0 if {@code a > b}.
     */
    @Override
    public final int compareValues(Object objectA, Object objectB, int columnIndex)
    {
        int result = 0;

        // If either object is not a LoanTransaction, the result is -1 whatever the argument order.
        if ((objectA instanceof LoanTransaction) && (objectB instanceof LoanTransaction))
        {
            LoanTransaction tranA = (LoanTransaction) objectA;
            LoanTransaction tranB = (LoanTransaction) objectB;

            // Columns not listed here compare as equal.
            switch (columnIndex)
            {
                case 2:
                    result = compareObjects(tranA.getDesc(), tranB.getDesc());

                    break;

                case 4:
                    // Columns 3 and 4 both sort by the transaction amount.
                    result = compareDoubles(tranA.getAmount(), tranB.getAmount());

                    break;

                case 3:
                    result = compareDoubles(tranA.getAmount(), tranB.getAmount());

                    break;

                case 6:
                    result = compareObjects(tranA.getCategory(), tranB.getCategory());

                    break;

                // Columns 8 and 9 sort by the computed minus the shown balance, as they display it.
                case 9:
                case 8:

                    double itemA = tableModel.matcher.getComputedBalance(tranA)
                        - tableModel.matcher.getBalance(tranA);
                    double itemB = tableModel.matcher.getComputedBalance(tranB)
                        - tableModel.matcher.getBalance(tranB);
                    result = compareDoubles(itemA, itemB);

                    break;

                // Column 0 uses the natural ordering of LoanTransaction.
                case 0:
                    result = tranA.compareTo(tranB);

                    break;

                case 1:

                    int sortA = tranA.getSortOrder();
                    int sortB = tranB.getSortOrder();
                    result = compareInts(sortA, sortB);

                    break;

                case 5:
                    result = compareDoubles(tableModel.matcher.getBalance(tranA),
                            tableModel.matcher.getBalance(tranB));

                    break;

                case 7:
                    result = compareDoubles(tableModel.matcher.getComputedBalance(tranA),
                            tableModel.matcher.getComputedBalance(tranB));

                    break;
            }

            return result;
        }

        return -1;
    }
}
