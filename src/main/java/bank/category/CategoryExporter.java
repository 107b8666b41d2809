package bank.category;

import unnamed.AppSettings;
import unnamed.ReportBase;

/**
 * Exports one category as a single quoted column holding its display name, with no header row.
 */
final class CategoryExporter extends ReportBase
{
	private Category category ;
	
	/**
	 * Constructor for CategoryExporter.
	 * 
	 * @param category				reference to a category.
	 */
	CategoryExporter ( Category category )
	{
		this.category = category ;
	}

	/**
	 * Checks if there is a data row.
	 * 
	 * @return						true = there is a data row, false otherwise.
	 */
	@Override
	public final boolean hasHeaderRow()
	{
		return false ;
	}

	/**
	 * Get the category information for the data row to be printed.
	 * 
	 * @return						array of strings with data elements = category name.
	 */
	@Override
	public final String [] getDataRow()
	{
		// One cell, which must line up with the single column name below.
		String [] retval = {
			quote ( category.getDisplayName() )
		} ;
		
		return retval ;
	}
	
	/**
	 * Get the column names.
	 * 
	 * @return						array of strings with column names.
	 */
	@Override
	public final String [] getColumnNames()
	{
		// The column title comes from resource "catg.exp.name.txt".
		String [] retval =
		{ 	AppSettings.getResourceString ( "catg.exp.name.txt" ) } ;
		return retval ;
	}

}
