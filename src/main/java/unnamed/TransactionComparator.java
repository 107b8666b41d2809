/*
 * Column comparator for transactions. Column 0 compares dates, column 1 descriptions, column 2
 * amounts as doubles and column 3 categories. Any other column counts as equal.
 */
package unnamed;

import bank.account.Transaction;

/**
 * Compares two transactions by the given column.
 */
public final class TransactionComparator extends ColumnComparator {

    public TransactionComparator(TransactionTable owner) {
        // The four column indexes passed to the superclass match the four cases handled in
        // compareValues.
        super(owner, new int[] {0, 1, 2, 3});
    }

    @Override
    public final int compareValues(final Object p_obj1, final Object p_obj2, final int p_col) {
        if ((p_obj1 instanceof Transaction) && (p_obj2 instanceof Transaction)) {
            Transaction ltDict1 = (Transaction) p_obj1;
            Transaction ltDict2 = (Transaction) p_obj2;
            switch (p_col) {
                case 0 :
                    return compareObjects(ltDict1.getDate(), ltDict2.getDate());
                case 1 :
                    return compareObjects(ltDict1.getDesc(), ltDict2.getDesc());
                case 2 :
                    // Amounts are compared numerically, so 10.0 sorts before 9.5 in descending but
                    // after it in ascending order, unlike a text comparison.
                    return compareDoubles(ltDict1.getAmount(), ltDict2.getAmount());
                case 3 :
                    return compareObjects(ltDict1.getCategory(), ltDict2.getCategory());
                default :
                    return 0;
            }
        }
        // When either value is not a Transaction, -1 is returned whatever the argument order.
        return -1;
    }
}
