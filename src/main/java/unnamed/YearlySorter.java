package unnamed;

/** Sorter for category totals. */
public final class YearlySorter extends ColumnComparator
{
    public YearlySorter(YearlyTotalTablePanel model)
    {
        super(model, new int[]{0, 1});
    }
    
    /** Compares two rows for column [column] of the table.
     * @param a First value to compare.
     * @param b Second value to compare.
     * @param column Column to sort.
     * @return Positive integer if a > b, 0 if a = b, negative integer if a < b.
     */
    @Override
    public final int compareValues(Object a, Object b, int column)
    {
        // Rows that are not CategoryTotal2 totals compare equal to everything, so they keep no
        // defined order.
        if (!(a instanceof CategoryTotal2) || !(b instanceof CategoryTotal2))    //ignore any other rows
            return 0;
        CategoryTotal2 wa = (CategoryTotal2)a;
        CategoryTotal2 wb = (CategoryTotal2)b;
        // Column 0 sorts by category and column 1 by total. Any other column leaves rows
        // unordered.
        switch (column) {
            case(0):
                return compareObjects(wa.getCategory(), wb.getCategory());
            case(1):
                return compareDoubles(wa.getTotal(), wb.getTotal());
            default:
                return 0;
        }
    }
}
