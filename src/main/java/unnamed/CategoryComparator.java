package unnamed;

import bank.category.Category;

/**
 * Sorts the category table by parent category (column 0) or by name (column 1).
 */
public final class CategoryComparator extends ColumnComparator {

	public CategoryComparator(CategoryTablePanel parent) {
		super(parent, new int[] { 0, 1 });
	}

	/**
	 * Objects that are not categories, and any other column, compare as equal.
	 */
	@Override
	public final int compareValues(Object v1, Object v2, int column) {
		if (!(v1 instanceof Category) || !(v2 instanceof Category)) {
			return 0;
		}
		Category c1 = (Category) v1;
		Category c2 = (Category) v2;
		switch (column) {
		case 0:
			// Categories under the same parent keep their own order (parent, then name).
			int compare = compareObjects(c1.getParentCategory(), c2.getParentCategory());
			return compare != 0 ? compare : compareObjects(c1.getName(), c2.getName());
		case 1:
			return compareObjects(c1.getName(), c2.getName());
		default:
			return 0;
		}
	}
}
