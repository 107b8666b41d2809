package unnamed;

import bank.category.Category;

/**
 * Sorts the parent category table by name, the only column.
 */
public final class ParentCategoryComparator extends ColumnComparator {

	public ParentCategoryComparator(ParentCategoryTablePanel parent) {
		super(parent, new int[] { 0 });
	}

	/**
	 * Objects that are not categories, and any other column, compare as equal.
	 */
	@Override
	public final int compareValues(Object v1, Object v2, int column) {
		if (!(v1 instanceof Category) || !(v2 instanceof Category)) {
			return 0;
		}
		switch (column) {
		case 0:
			return compareObjects(((Category) v1).getName(), ((Category) v2).getName());
		default:
			return 0;
		}
	}
}
