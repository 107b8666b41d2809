/*
 * Sorts CategoryEntry rows of a comparison table by column: category, first amount, second amount,
 * and then difference for both columns 3 and 4.
 */
package unnamed;

public final class ColumnComparator2 extends ColumnComparator
{
	public ColumnComparator2(ComparisonTablePanel ctp)
	{
		// Registers columns 0 through 4 as sortable with the base comparator.
		super(ctp, new int[] {0, 1, 2, 3, 4});
	}

	@Override
	public final int compareValues(Object first, Object second, int column)
	{
		// Any pair that is not two CategoryEntry objects counts as equal, as does any column above
		// 4.
		if ((!(first instanceof CategoryEntry))
			|| (!(second instanceof CategoryEntry)))
		{
			return 0;
		}
		CategoryEntry e1 = ((CategoryEntry) first);
		CategoryEntry e2 = ((CategoryEntry) second);
		switch (column)
		{
			case 0 :
				{
					return compareObjects(
						e1.getCategory(),
						e2.getCategory());
				}

			case 1 :
			{
				return compareObjects(
					e1.getFirstAmount(),
					e2.getFirstAmount());
				}
			case 2 :
				{
					return compareObjects(
						e1.getSecondAmount(),
						e2.getSecondAmount());
				}

			case 3 :
			{
				return compareObjects(
					e1.getDifference(),
					e2.getDifference());
			}

			case 4 :
			{
				return compareObjects(
					e1.getDifference(),
					e2.getDifference());
			}
			default :
				return 0;
		}
	}
}
