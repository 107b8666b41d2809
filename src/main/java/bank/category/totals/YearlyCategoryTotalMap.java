package bank.category.totals;

import bank.account.Account;

import data.outofsynch.OutOfSynchMonitor;
import data.outofsynch.OutOfSynchable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Observer;
import java.util.Set;
import java.util.TreeMap;

/**
 * The YearlyCategoryTotalMap class holds the maps of yearly category totals.
 * 
 */
public abstract class YearlyCategoryTotalMap implements OutOfSynchable, Serializable
{
	static final long serialVersionUID = 1L;
	
	// tree map to hold yearly category totals
	protected Map yearlyCategoryTotalMap = null;
	
	// pointer to parent object, typically an account
	protected Object parent;
	
	// out of synch monitor
	transient OutOfSynchMonitor monitor;
	
	// temporary observer object
	private transient Observer accountObserver;
	
	/**
	 * Constructor for an empty yearly category total map.
	 * 
	 * @param parent                the parent object of the YearlyCategoryTotalMap.
	 */
	public YearlyCategoryTotalMap ( Object parent )
	{
		// The monitor must exist before listeners are added, for the same reason as in
		// CategoryTotalMap.
		initOutOfSynchMonitor();
		// Keys are Integer years in natural ascending order.
		this.yearlyCategoryTotalMap = new TreeMap();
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
		
		// set the listeners
		setListeners();
	}
	
	/**
	 * Build the year map based on a yearly totals from the parent.
	 * 
	 */
	public abstract void buildYearMap();
	
	/**
	 * Add a year.
	 * 
	 * @param year                  the year to be added.
	 */
	public abstract void addYear ( int year );
	
	/**
	 * Add a year.
	 * 
	 * @param year                  the year of the category total.
	 * @param yearTotalMap          the yearly total map for the specific year.
	 */
	protected void addYear ( int year, YearlyTotalMap yearTotalMap )
	{
		// An existing map for the same year is replaced.
		yearlyCategoryTotalMap.put ( new Integer ( year ), yearTotalMap );
	}
	
	/**
	 * Check if a year exists.
	 * 
	 * @param year                  the year being verified.
	 * @return                      true if year exists.
	 */
	public boolean yearExists ( int year )
	{
		// A year mapped to null counts as absent.
		if ( yearlyCategoryTotalMap.get ( new Integer ( year ) ) != null ) return ( true );
		else return ( false );
	}
	
	/**
	 * Get the years.
	 * 
	 * @return                      set of the years.
	 */
	public Set getYears()
	{
		// A live key view, so removing a year from it removes it from the map.
		return ( this.yearlyCategoryTotalMap.keySet() );
	}
	
	/**
	 * Get the valueS in the yearly category map.
	 * 
	 * @return                      the values in the yearly category map.
	 */
	public Collection getValues()
	{
		return ( this.yearlyCategoryTotalMap.values() );
	}
	
	/**
	 * Calculate the yearly totals for all years.
	 * 
	 */
	public void calculateYearlyTotals()
	{
		// Each year map recalculates its own totals. The monitor is then cleared without firing,
		// so nobody is notified from here.
		Collection values = yearlyCategoryTotalMap.values();
		Iterator iterator;
		
		if ( values != null )
		{
			iterator = values.iterator();
			
			while ( iterator.hasNext() )
			{
				( (YearlyTotalMap) ( iterator.next() ) ).resetTotals();
			}
		}
		
		// clear out of synch monitor
		monitor.clearOutOfSynch();
	}
	
	/**
	 * Set the yearly category total map.
	 * 
	 * @param map                   the yearly category total map.
	 */
	public void setYearlyCategoryTotalMap ( Map map )
	{
		this.yearlyCategoryTotalMap = map;
	}
	
	/**
	 * Get the yearly category total map.
	 * 
	 * @return                      the yearly category total map.
	 */
	public Map getYearlyCategoryTotalMap()
	{
		return this.yearlyCategoryTotalMap;
	}
	
	/**
	 * Set the parent of the yearly category total map.
	 * 
	 * @param parent                parent.
	 */
	public void setParent ( Object parent )
	{
		this.parent = parent;
	}
	
	/**
	 * Get the parent of this yearly category total map.
	 * 
	 * @return                      the parent for this yearly category total map.
	 */
	public Object getParent()
	{
		return this.parent;
	}
	
	/**
	 * Get a category total map based on an index.
	 * 
	 * @param index                 index of the map requested.
	 * @return                      requested map.
	 */
	public CategoryTotalMap getCategoryTotalMap ( int index )
	{
		// index is looked up as a year key, not a position: 2 means the year 2, not the third
		// entry. An absent year gives null.
		return ( (CategoryTotalMap) yearlyCategoryTotalMap.get ( new Integer ( index ) ) );
	}
	
	/**
	 * Remove the out of synch monitor.
	 * 
	 */
	public void clearOutOfSynchMonitor()
	{
		monitor = null;
	}
	
	/**
	 * Initialize the out of synch monitor.
	 * 
	 */
	public void initOutOfSynchMonitor()
	{
		// Also called from readObject before defaultReadObject, because monitor is transient and
		// is not restored.
		monitor = new OutOfSynchMonitor();
	}
	
	/**
	 * Sets all require listeners.
	 * 
	 */
	public void setListeners()
	{
		// Only an Account parent gets observers, and all three topics share one observer.
		if ( this.parent instanceof Account )
		{
			// year total map recalculation
			( (Account) parent ).getMonitor().addObserver ("PERIOD_LIST", getAccountObserver() );
			( (Account) parent ).getMonitor().addObserver ("STATEMENT_YEAR", getAccountObserver() );
			// category total map recalculation
			( (Account) parent ).getMonitor().addObserver ("STATEMENT_CATEGORY_TOTAL", getAccountObserver() );
		}
	}
	
	/**
	 * Get the out of synch monitor for the YearlyCategoryTotalMap.
	 * 
	 * @return						the out of synch object monitor for the objects.
	 */
	@Override
	public OutOfSynchMonitor getMonitor()
	{
		return ( this.monitor );
	}
	
	/**
	 * Get the temporary account observer or create an new one if none exists.
	 * 
	 * @return                      the account observer.
	 */
	private synchronized Observer getAccountObserver()
	{
		// Created on first use. It is transient, so a deserialized map creates a fresh one here.
		if ( accountObserver == null )
		{
			accountObserver = new YearlyCategoryTotalMapObserver ( this );
		}
		return ( accountObserver );
	}
	
}
