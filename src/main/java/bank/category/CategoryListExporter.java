package bank.category;

import java.util.Collection;

import unnamed.ReportBase;

/**
 * The CategoryListExporter class is an exporter class that is used
 * to print category list information.
 * 
 */
final class CategoryListExporter extends ReportBase
{
	// collection that holds the category list
	private CategoryList categoryList = null ;
	
	/**
	 * Constructor for CategoryListExporter.
	 * 
	 * @param categoryList			reference to the category list.
	 */
	CategoryListExporter ( CategoryList categoryList )
	{
		this.categoryList = categoryList ;
	}

	/**
	 * Get the number of sections in the category list.
	 * 
	 * @return						number of sections = 1 in a category list.
	 */
	@Override
	public final int getSectionCount()
	{
		// There is only ever one section, which is why getSectionRows ignores its argument.
		return 1 ;
	}

	/**
	 * Get the collection of category list for the category data row.
	 * 
	 * @param sectionNumber			number of section				- not used.
	 * @return						collection of category list.
	 */
	@Override
	public final Collection getSectionRows ( int sectionNumber )
	{
		// The list itself is returned, not a copy, so the report walks the live categories.
		return categoryList ;
	}

	/**
	 * Checks if there is a summary row. On a category list everything
	 * gets printed and there should be a summary.
	 * 
	 * @return						true by default.
	 */
	@Override
	public final boolean hasSummary()
	{
		return true ;
	}

	/**
	 * Get the section header.
	 * 
	 * @param sectionCount			count of the section to get the header for.
	 * @return						header for the section wanted.
	 */
	@Override
	public final String [] getSectionHeader ( int sectionCount )
	{
		// Two header cells: an empty first cell, then the already quoted title. Every section
		// number gets the same header.
		String [] header = { "", "\"CATEGORIES\"" } ;
		return header ;
	}
	
}
