/*
 * Column comparator for a wildcard table with two sortable columns: column 0 compares criteria and
 * column 1 compares patterns, both through compareObjects. Pairs that are not both Wildcard, and
 * any other column index, compare as equal.
 */
package unnamed;

import bank.category.Wildcard;

public final class WildcardComparator extends ColumnComparator
{
    public WildcardComparator(final WildcardTablePanel p) {
        super(p, new int[] { 0, 1 });
    }

    @Override
    public final int compareValues(final Object o, final Object o2, final int n) {
        if (o instanceof Wildcard && o2 instanceof Wildcard) {
            final Wildcard wildcard = (Wildcard)o;
            final Wildcard wildcard2 = (Wildcard)o2;
            switch (n) {
                case 0: {
                    return this.compareObjects(wildcard.getCriteria(), wildcard2.getCriteria());
                }
                case 1: {
                    return this.compareObjects(wildcard.getPattern(), wildcard2.getPattern());
                }
            }
        }
        return 0;
    }
}
