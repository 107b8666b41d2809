package bank.category;

import app.io.data.AppDataObject;

import bank.category.totals.CategoryTotal;
import bank.category.totals.CategoryTotalMap;
import bank.category.totals.YearlyCategoryTotalMap;
import bank.category.totals.YearlyTotalMap;

import java.beans.DefaultPersistenceDelegate;
import java.beans.XMLEncoder;
import java.util.List;
import java.util.ListIterator;

import unnamed.AccountListHolder;
import unnamed.AdminProperties;
import unnamed.AppSettings;
import unnamed.DataModelBase;
import unnamed.LoanPeriodSource;
import unnamed.Period;
import unnamed.ReconcilableItem;

/**
 * Loads the category list and its wildcards from resource entries. It also counts or reassigns the
 * categories used by events across all accounts.
 */
public final class CategoryListBean extends DataModelBase
{
	// category parent list bean
	private ParentCategoryListBean parentCategoryListBean = null ;
	
	// constructor
	public CategoryListBean ( AppSettings as, AdminProperties ap )
	{
		// The parent category list bean must already be stored under "PROP_20_PCTGL_DMC_NM". A
		// null there throws when the observer is added below.
		super ( as, ap ) ;
		
		// get the parent category list bean
		parentCategoryListBean = (ParentCategoryListBean) as.get ( "PROP_20_PCTGL_DMC_NM" ) ;
		
		// add the observer
		parentCategoryListBean.addUpdateObserver ( new CategoryListSortObserver ( this ) ) ;
	}
	
	// return category list as bound property
	public final CategoryList getCategoryList()
	{
		return (CategoryList) adminProperties.getDataObject ( "PROP_CTGL_KNM" ) ;
	}
	
	/**
	 * Process events looking for the category => change category to the new category or
	 * count the events with the category <code>category</code>.
	 * 
	 * @param category				reference to the category.
	 * @param newCategory			reference to the new category, if null, only count.
	 * @param count					flag indicating if only count instances.
	 * @return						number of events with category <code>category</code>.
	 */
	private int processCategoryEvents ( Category category, Category newCategory, boolean count )
	{
		// The loan accounts and, where they are registered, the bank accounts hold categorised
		// events.
		AccountListHolder bankAccounts = (AccountListHolder) appSettings.get ( "PROP_50_ACCL_DMC_NM" ) ;
		return processCategoryEvents ( (AccountListHolder) appSettings.get ( "PROP_ACCLST_HLD" ), category, newCategory, count )
			+ ( bankAccounts == null ? 0 : processCategoryEvents ( bankAccounts, category, newCategory, count ) ) ;
	}
	
	private int processCategoryEvents ( AccountListHolder accountListHolder, Category category, Category newCategory, boolean count )
	{
		// start count
		int retval = 0 ;
		
		// count the period lists that have the category as element and reset the category
		// The walk goes accounts, then periods, then events. A null list at any level is skipped,
		// and an empty account list gives 0.
		List accountList = null, periodList = null, eventList = null ;
		
		// for each list account periodlist
		if ( ( accountList = accountListHolder.getAccountList() ) != null )
		{
			ListIterator accountListIt = accountList.listIterator() ;
			
			// for each account
			while ( accountListIt.hasNext() )
			{
				// get period list
				if ( ( periodList = ((LoanPeriodSource) accountListIt.next() ).getPeriodList() ) != null )
				{
					ListIterator periodListIt = periodList.listIterator() ;
					
					// for each period
					while ( periodListIt.hasNext() )
					{
						// get event list
						if ( ( eventList = ((Period) periodListIt.next()).getEventList() ) != null )
						{
							ListIterator eventListIt = eventList.listIterator() ;
							ReconcilableItem event = null ;
							
							// for each event
							while ( eventListIt.hasNext() )
							{
								// get the next event
								event = (ReconcilableItem) eventListIt.next() ;
								
								// if this is the category => set the new category
								if ( event.getCategory() == category )
								{
									// Events match by identity, not equals, so only this exact
									// Category instance counts. The count is the same whether or
									// not events are changed.
									retval++ ;
									// newCategory may be null, which leaves the matched events
									// without a category.
									if ( !count ) event.setCategory ( newCategory ) ;
								}
							} // while more events
						} // if valid event list
					} // while more periods
				} // if valid period list
			} // while more accounts
		} // if valid account list
	
		return retval ;
	}
	
	/**
	 * Remove a category => change category to the new category.
	 * 
	 * @param category				reference to the category to be removed.
	 * @param newCategory			reference to the new category, may be null.
	 * @return						number of events with category <code>category</code>.
	 */
	public final int removeCategory ( Category category, Category newCategory )
	{
		// Only the events are reassigned. The category itself stays in the category list.
		return processCategoryEvents ( category, newCategory, false ) ;
	}
	
	/**
	 * Get the number of events with the specific category.
	 * 
	 * @param category				reference to the category to be removed.
	 * @return						number of events with category <code>category</code>.
	 */
	public final int countCategory ( Category category )
	{
		// count is true, so no event is modified and the null new category is never used.
		return processCategoryEvents ( category, null, true ) ;
	}
	
	/**
	 * Count the number of children categories for the parent category <code>parentCategory</code>.
	 * 
	 * @param parentCategory		reference to parent.
	 * @return						number of child categories.
	 */
	public final int countChildCategories ( Category parentCategory )
	{
		// return value, number of children
		int retval = 0 ;
		
		// get the categories list
		CategoryList categoryList = null ;
		
		// for each category
		if ( ( categoryList = getCategoryList() ) != null )
		{
			ListIterator listIt = categoryList.listIterator() ;
			
			// Parents are compared by identity. Passing null counts the categories that have no
			// parent.
			while ( listIt.hasNext() )
			{
				// if this is a parent => inc count
				if ( ( (Category) listIt.next() ).getParentCategory() == parentCategory ) retval++ ;
			}
		} // if category list
		
		return retval ;
	}
	
	// get the category list data object
	@Override
	public final AppDataObject createDataObject()
	{
		// the list to be returned
		CategoryList retval = loadCategoryList() ;
		
		return retval ;
	}
	
	// load categories
	private CategoryList loadCategoryList()
	{
		// category presence flag
		boolean categoryPresent = true ;
		
		// the list to be returned
		CategoryList retval = new CategoryList() ;
		
		// the parent category list
		ParentCategoryList parentCategoryList = parentCategoryListBean.getParentCategoryList() ;
		
		// get category name
		String name, parent, inclInTotal, categoryInfo ;
		
		// a parent category
		Category parentCategory = null ;
		
		// Each category needs "categoryN.name", "categoryN.parent.category" and
		// "categoryN.include.in.total". The first index with any of them missing or empty ends the
		// scan, so numbering must be contiguous from 0.
		for ( int catNumber = 0; categoryPresent; catNumber++ )
		{
			// get the category element name to look for in the app settings files
			String categoryElement = "category" + catNumber + "." ;
			
			categoryInfo = categoryElement + "name" ;
			name = AppSettings.getResourceString ( categoryInfo ) ;
			
			categoryInfo = categoryElement + "parent.category" ;
			parent = AppSettings.getResourceString ( categoryInfo ) ;
			
			categoryInfo = categoryElement + "include.in.total" ;
			inclInTotal = AppSettings.getResourceString ( categoryInfo ) ;
			
			if ( name == null || parent == null || inclInTotal == null ||
				name.length() == 0 || parent.length() == 0 || inclInTotal.length() == 0 )
			{
				categoryPresent = false ;
				break ;
			}
			
			// get the parent category
			parentCategory = parentCategoryList.findCategory ( parent, true ) ;
			
			// create category
			boolean inclInTotalBoolean = ( inclInTotal.compareToIgnoreCase ( "true" ) == 0 ) ;
			// Only "true" in any case counts as true. For example "TRUE" gives true, while "yes"
			// or "1" gives false.
			Category currentCategory = new Category ( name, parentCategory, inclInTotalBoolean ) ;
			
			// search for wildcards
			boolean wildCardPresent = true ;
			
			// Wildcard keys are nested under the category, e.g. "category2.wildcard0.pattern". The
			// first index missing any of its three values ends that category's wildcards.
			for ( int wildcardNumber = 0; wildCardPresent; wildcardNumber++ )
			{
				// get the wildcard element name to look for in the app settings files
				String wildcardElement = "wildcard" + wildcardNumber + "." ;
				
				categoryInfo = categoryElement + wildcardElement + "criteriaId" ;
				String criteriaId = AppSettings.getResourceString ( categoryInfo ) ;
				
				categoryInfo = categoryElement + wildcardElement + "pattern" ;
				String pattern = AppSettings.getResourceString ( categoryInfo ) ;
				
				categoryInfo = categoryElement + wildcardElement + "match.case" ;
				String matchCase = AppSettings.getResourceString ( categoryInfo ) ;
				
				if ( criteriaId == null || pattern == null || matchCase == null ||
					criteriaId.length() == 0 || pattern.length() == 0 || matchCase.length() == 0 )
				{
					wildCardPresent = false ;
					break ;
				}
				
				// A criteriaId that is not an integer, e.g. "abc", throws here. Only that wildcard
				// is dropped, and later indexes are still read.
				try
				{
					// create wildcard
					Integer criteriaInt = new Integer ( criteriaId ) ;
					boolean matchCaseBoolean = ( matchCase.compareToIgnoreCase ( "true" ) == 0 ) ;
					Wildcard currentWildCard =
						new Wildcard ( criteriaInt, pattern, matchCaseBoolean ) ;
					
					// add wildcard to category
					currentCategory.addWildcard ( currentWildCard ) ;
				}
				catch ( Exception e ) {/* ignore any errors, just continue */}
				
			} // while more wildcards
			
			// add category to the list
			retval.addInBatchMode ( currentCategory ) ;
			
		} // while more categories
		
		// sort the categories
		retval.sort() ;
		
		return retval ;
	}
	
	// for holding data object in admin properties reference
	@Override
	public final String getPropertyKey()
	{
		// Must match the key used by getCategoryList.
		return "PROP_CTGL_KNM" ;
	}
	
	// persistence delegates for output
	@Override
	public final void setPersistenceDelegates ( XMLEncoder os )
	{
		// XMLEncoder rebuilds these classes through constructors. The names are properties whose
		// getters supply the constructor arguments in order, e.g. CategoryTotal(category, total).
		os.setPersistenceDelegate ( CategoryTotal.class,
			new DefaultPersistenceDelegate (
			new String[] { "category", "total" } ) ) ;
		// parent is the one constructor argument, matching CategoryTotalMap(Object parent).
		os.setPersistenceDelegate ( CategoryTotalMap.class,
			new DefaultPersistenceDelegate (
			new String[] { "parent" } ) ) ;
		os.setPersistenceDelegate ( YearlyTotalMap.class,
			new DefaultPersistenceDelegate (
			new String[] { "parent", "year" } ) ) ;
		os.setPersistenceDelegate ( YearlyCategoryTotalMap.class,
			new DefaultPersistenceDelegate (
			new String[] { "parent" } ) ) ;
	}
	
}
