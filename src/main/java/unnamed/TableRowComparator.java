/*
 * Orders DateBalance table rows for a ColumnComparator, starting in descending order.
 * compareValues picks one getter per column and delegates to compareObjects, compareDoubles,
 * compareLongs or compareInts. Columns 7 and 8 both compare the interest difference. Column 9
 * compares notes, and any other column gives 0.
 */
package unnamed;

/**
 * compares DateBalance rows of a table by column
 */
public final class TableRowComparator 
extends ColumnComparator {
	public TableRowComparator( CitPanel panel )
	{
		super( panel, 
			new int[] {
					0, 1,   
					5, 
					2, 
					3, 
					4,
					6, 
					7, 
					8
				}  
			);
		
		// sorted descending by default
		this.setAscending( false );
		
	}
	/** compares two DateBalance rows by the given column, 0 for other rows
	 */
	public final int compareValues(Object row1, Object row2, int column) 
	{
		// Returns 0 unless both rows are DateBalance instances, so mixed or foreign rows keep
		// their relative order.
		if ( row1 instanceof DateBalance && row2 instanceof DateBalance ) 
		{
			DateBalance p1 = (DateBalance) row1;
			DateBalance p2 = (DateBalance) row2;

			int comparison = 0;
			switch( column )
			{
				case  0:
				{
					comparison = compareObjects(p1.getDate(), p2.getDate());
				} break;
				case  1:
				{
					comparison = compareObjects(p1.getDesc(), p2.getDesc());
				} break;
				case  5:
				{
					comparison = compareDoubles(p1.getTotalAmount(), p2.getTotalAmount());
				} break;
				case  2:
				{
					comparison = compareLongs(p1.getStartMs(), p2.getStartMs());
				} break;
				case  3:
				{
					comparison = compareLongs(p1.getEndMs(), p2.getEndMs());
				} break;
				case  6:
				{
					comparison = compareDoubles(p1.getInterestAmount(), p2.getInterestAmount());
				} break;
				case  4:
				{
					comparison = compareInts(p1.getDays(), p2.getDays());
				} break;
				// Falls through: both columns compare by getInterestDifference.
				case  7:
				case  8:
				{
					comparison = compareDoubles(p1.getInterestDifference(), p2.getInterestDifference());
				} break;
				case  9:
				{
					comparison = compareObjects(p1.getNotes(), p2.getNotes());
				} break;
			}
			
			return comparison;
		}
		
		return 0;
	}	
}
