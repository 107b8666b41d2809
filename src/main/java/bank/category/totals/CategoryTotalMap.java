package bank.category.totals;

import bank.account.Statement;
import bank.category.Category;

import data.outofsynch.OutOfSynchMonitor;
import data.outofsynch.OutOfSynchable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;
import java.util.Observer;
import java.util.TreeMap;

/**
 * The CategoryTotalMap class holds the maps of category totals.
 * 
 */
public abstract class CategoryTotalMap implements OutOfSynchable, Serializable
{
	static final long serialVersionUID = 1L;
	
	// tree map to hold category totals
	private TreeMap categoryTotalMap = null;
	
	// tree map to hold parent category totals
	private TreeMap parentCategoryTotalMap = null;
	
	// pointer to parent object, typically a statement
	protected Object parent;
	
	// out of synch monitor
	transient private OutOfSynchMonitor monitor;
	
	// temporary observer object
	private transient Observer statementObserver;
	
	/**
	 * Constructor for a empty category total map.
	 * 
	 * @param parent                the parent object of the CategoryTotalMap.
	 */
	public CategoryTotalMap ( Object parent )
	{
		// The monitor must exist before listeners are added, because the statement observer resets
		// totals and fires through it.
		initOutOfSynchMonitor();
		// Both maps use CategoryComparator, so a null category is a valid key and sorts first. Two
		// categories whose compareTo gives 0 share a single entry.
		this.categoryTotalMap = new TreeMap ( new CategoryComparator() );
		this.parentCategoryTotalMap = new TreeMap ( new CategoryComparator() );
		this.parent = parent;
		setListeners();
	}
	
	/**
	 * Override the default way the object is read from serialization.
	 * 
	 * @param s						objects input stream.
	 */
	private void readObject ( ObjectInputStream s ) throws IOException, ClassNotFoundException
	{
		// create a new monitor
		initOutOfSynchMonitor();
		
		// read the object data
		s.defaultReadObject();
		
		// check the maps
		if ( this.categoryTotalMap == null ) this.categoryTotalMap = new TreeMap ( new CategoryComparator() );
		// The monitor is transient, so readObject recreates it before defaultReadObject. Maps read
		// as null are replaced with empty ones so that addAmount and the getters keep working.
		if ( this.parentCategoryTotalMap == null ) this.parentCategoryTotalMap = new TreeMap ( new CategoryComparator() );
		
		// set the listeners
		setListeners();
	}
	
	/**
	 * Set the category total map.
	 * 
	 * @param map                   the category total map.
	 */
	public void setCategoryTotalMap ( TreeMap map )
	{
		// The map is used as given. addAmount may put a null key into it, which needs a comparator
		// that accepts null.
		this.categoryTotalMap = map;
	}
	
	/**
	 * Get the category total map.
	 * 
	 * @return                      the category total map.
	 */
	public TreeMap getCategoryTotalMap()
	{
		return this.categoryTotalMap;
	}
	
	/**
	 * Set the parent category total map.
	 * 
	 * @param map                   the parent category total map.
	 */
	public void setParentCategoryTotalMap ( TreeMap map )
	{
		this.parentCategoryTotalMap = map;
	}
	
	/**
	 * Get the parent category total map.
	 * 
	 * @return                      the parent category total map.
	 */
	public TreeMap getParentCategoryTotalMap()
	{
		return this.parentCategoryTotalMap;
	}
	
	/**
	 * Get a total map based on an index.
	 * 
	 * @param index                 index of the map requested.
	 * @return                      requested map.
	 */
	public TreeMap getTotalMap ( int index )
	{
		// 0 selects the parent totals and 1 the category totals. Any other index gives null, with
		// the same order as getTotalValues.
		switch ( index )
		{
			case ( 0 ):
				return ( this.parentCategoryTotalMap );
			case ( 1 ):
				return ( this.categoryTotalMap );
			default:
				return ( null );
		}
	}
	
	/**
	 * Set the parent of the category total map.
	 * 
	 * @param parent                parent.
	 */
	public void setParent ( Object parent )
	{
		this.parent = parent;
	}
	
	/**
	 * Get the parent of this category total map.
	 * 
	 * @return                      the parent for this category total map.
	 */
	public Object getParent()
	{
		return this.parent;
	}
	
	/**
	 * Calculate the totals for ALL categories and parents.
	 * 
	 */
	protected abstract void calculateTotals();
	
	/**
	 * Add an amount tagged with a category to the total.
	 * 
	 * @param category              category of the total.
	 * @param amount                the amount to be added to the total.
	 */
	protected void addAmount ( Category category, double amount )
	{
		// check for category existence first
		if ( categoryTotalMap.get ( category ) == null ) categoryTotalMap.put ( category, new CategoryTotal ( category, amount ) );
		else ( (CategoryTotal) ( categoryTotalMap.get ( category ) ) ).addAmount ( amount );
		
		// check for parent category existence
		Category parentCategory = null;
		
		// An amount without a category has no parent either, so it is totalled under the null key
		// in both maps.
		if ( category == null ) parentCategory = null;
		else parentCategory = category.getParentCategory();
		
		// Every amount goes into both maps. A new entry starts at that amount, so categories A and
		// B under parent P with amounts 10 and 5 give P a total of 15.
		if ( parentCategoryTotalMap.get ( parentCategory ) == null ) parentCategoryTotalMap.put ( parentCategory, new CategoryTotal ( parentCategory, amount ) );
		else ( (CategoryTotal) ( parentCategoryTotalMap.get ( parentCategory ) ) ).addAmount ( amount );
	}
	
	/**
	 * Reset the totals on the entire category total map.
	 * 
	 */
	public void resetTotals()
	{
		// empty all the totals
		categoryTotalMap = new TreeMap ( new CategoryComparator() );
		// The maps are replaced, not cleared. Collections obtained earlier from the value getters
		// keep showing the old totals.
		parentCategoryTotalMap = new TreeMap ( new CategoryComparator() );
		
		// calculate totals
		calculateTotals();
		
		// clear out of synch monitor
		monitor.clearOutOfSynch();
	}
	
	/**
	 * Reset the totals on the entire category total map and notify listeners.
	 * 
	 */
	public void resetTotalsAndNotify()
	{
		// The monitor must not be null here; after clearOutOfSynchMonitor this call throws.
		// Listeners are told only after the totals are rebuilt and the monitor is cleared.
		resetTotals();
		
		// notify
		monitor.fireOutOfSynch();
	}
	
	/**
	 * Get collection of values for whole category total map.
	 * 
	 * @return                      a collection of all values in the total map.
	 */
	public Collection getCategoryTotalValues()
	{
		// A live view of the current map, which stops tracking once resetTotals swaps the maps.
		return this.categoryTotalMap.values();
	}
	
	/**
	 * Get collection of values for the total map of a parent category.
	 * 
	 * @return                      a collection of all values for the parent category total map.
	 */
	public Collection getParentCategoryTotalValues()
	{
		return this.parentCategoryTotalMap.values();
	}
	
	/**
	 * Get collection of values for a specific map.
	 * 
	 * @param index                 the index of the map to return.
	 * @return                      a collection of the values in the specific total map.
	 */
	public Collection getTotalValues ( int index )
	{
		switch ( index )
		{
			case ( 0 ):
				return ( this.parentCategoryTotalMap.values() );
			case ( 1 ):
				return ( this.categoryTotalMap.values() );
			default:
				return ( null );
		}
	}
	
	/**
	 * Inner class to implement the comparator for a category.
	 * 
	 * @see CategoryTotal
	 * @see Category
	 */
	private class CategoryComparator implements Comparator, Serializable
	{
		/**
		 * Compares two category objects.
		 * 
		 * @param a                  the first category.
		 * @param b                  the second category.  
		 * @return                   if the category equal, 0; if a < b, -1; if a > b, 1. 
		 */
		@Override
		public int compare ( Object a, Object b )
		{
			// if both a and b are null return 0
			if ( a == null && b == null )
			{
				return ( 0 );
			}
			
			// if a is null, then b must be larger
			if ( a == null )
			{
				// null counts as smaller than any category, so the no-category total is listed
				// first.
				return ( -1 );
			}
			
			// if b is null, then a must be larger
			if ( b == null )
			{
				// Non-null pairs use Category.compareTo, folded to -1, 0 or 1.
				return ( 1 );
			}
			
			// return sign of the compare
			return ( (int) Math.signum ( (double) ( (Category) a ).compareTo ( (Category) b ) ) );
		}
		
	} // end of CategoryComparator class  
	
	/**
	 * Remove the out of synch monitor.
	 * 
	 */
	public void clearOutOfSynchMonitor()
	{
		// After this, resetTotals and resetTotalsAndNotify fail until initOutOfSynchMonitor is
		// called again.
		monitor = null;
	}
	
	/**
	 * Initialize the out of synch monitor.
	 * 
	 */
	public void initOutOfSynchMonitor()
	{
		monitor = new OutOfSynchMonitor();
	}
	
	/**
	 * Sets all require listeners.
	 * 
	 */
	public void setListeners()
	{
		// Only a Statement parent gets observers. With any other parent the totals are never
		// recalculated by notification.
		if ( this.parent instanceof Statement )
		{
			// transaction list changes
			( (Statement) parent ).getMonitor().addObserver ("TRANSACTION_LIST", getStatementObserver() );
			// category changes on transactions
			( (Statement) parent ).getMonitor().addObserver ("TRANSACTION_CATEGORY", getStatementObserver() );
			// amounts changes on transactions
			( (Statement) parent ).getMonitor().addObserver ("TRANSACTION_AMOUNT", getStatementObserver() );
		}
	}
	
	/**
	 * Get the out of synch monitor for The CategoryTotalMap.
	 * 
	 * @return						the out of synch object monitor for The class.
	 */
	@Override
	public OutOfSynchMonitor getMonitor()
	{
		return ( monitor );
	}
	
	/**
	 * Get the temporary statement observer or create an new one if none exists.
	 * 
	 * @return                      the statement observer.
	 */
	private synchronized Observer getStatementObserver()
	{
		// A single observer serves all three topics. It is transient, so a deserialized map
		// creates a fresh one here.
		if ( statementObserver == null )
		{
			statementObserver = new CategoryTotalMapObserver ( this );
		}
		return ( statementObserver );
	}
	
} // end of CategoryTotalMap class
