package bank.category.totals;

import unnamed.AppSettings;
import unnamed.ReportBase;

/**
 * Exports one category total as two quoted cells, category then formatted total, with no header
 * row.
 */
final class CategoryTotalExporter extends ReportBase
{
	private CategoryTotal categoryTotal;
	
	/**
	 * Constructor for CategoryTotalExporter.
	 * 
	 * @param categoryTotal         reference to a category total object.
	 */
	CategoryTotalExporter ( CategoryTotal categoryTotal )
	{
		this.categoryTotal = categoryTotal;
	}
	
	/**
	 * Checks if there is a data row.
	 * 
	 * @return						true = there is a data row, false otherwise.
	 */
	@Override
	public final boolean hasHeaderRow()
	{
		return ( false );
	}
	
	/**
	 * Get the category total information for the data row to be printed.
	 * 
	 * @return						array of strings with data elements = category total.
	 */
	@Override
	public final String[] getDataRow()
	{
		// The two cells must line up with the two column names. The total goes through
		// AppSettings.getNumberFormat() before quoting.
		return ( new String[] { quote ( categoryTotal.category ),
		quote ( AppSettings.getNumberFormat().format ( categoryTotal.total ) ) } );
	}
	
	/**
	 * Get the column names.
	 * 
	 * @return						array of strings with column names.
	 */
	@Override
	public final String[] getColumnNames()
	{
		// Column titles come from resources "catg.total.exp.catg.txt" and
		// "catg.total.exp.total.txt", in the same order as the data row.
		return ( new String[] {
			AppSettings.getResourceString ( "catg.total.exp.catg.txt" ),
			AppSettings.getResourceString ( "catg.total.exp.total.txt" ) } );
	}
	
} // end of CategoryTotalExporter class
