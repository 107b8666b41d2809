/*
 * Orders category totals for a two-column table: column 0 compares the categories through
 * compareObjects, and column 1 compares the totals through compareDoubles.
 */
package unnamed;

import bank.category.totals.CategoryTotal;

public final class CategoryTotalComparator2 extends ColumnComparator
{
	
	public CategoryTotalComparator2(BaseTablePanel categorytotaltablepanel)
    {
        super(categorytotaltablepanel, (new int[] {
            0, 1
        }));
    }

    @Override
    public final int compareValues(Object obj, Object obj1, int i)
    {
        if((obj instanceof CategoryTotal) && (obj1 instanceof CategoryTotal))
        {
            CategoryTotal categorytotal = (CategoryTotal)obj;
            CategoryTotal categorytotal1 = (CategoryTotal)obj1;
            switch(i)
            {
            case 0:
                return compareObjects(categorytotal.getCategory(), categorytotal1.getCategory());

            case 1:
                return compareDoubles(categorytotal.getTotal(), categorytotal1.getTotal());
            }
        }
        // Any other column index, or a value that is not a CategoryTotal, ranks the pair as equal.
        return 0;
    }
}
