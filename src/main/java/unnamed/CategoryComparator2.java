package unnamed;

import bank.category.Category;

import java.util.Comparator;

/**
 * Comparator used to sort a list of categories
 *
 */
public final class CategoryComparator2 implements Comparator {

    /**
     * Compares two categories
     *
     * @param o1 The first category
     * @param o2 The second category
     * @see Comparator
     * @return The comparison value
     */
    @Override
    public final int compare(Object o1, Object o2) {

        if (o1 == null && o2 == null) {
            return 0;
        }
        // A null sorts before any category.
        if (o1 == null && o2 != null) {
            return -1;
        }
        if (o1 != null && o2 == null) {
            return 1;
        }
        // A non-null pair that is not two categories compares as equal.
        if (!(o1 instanceof Category && o2 instanceof Category)) {
            return 0;
        }

        return ((Category) o1).compareTo(o2);
    }
}
