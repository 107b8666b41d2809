package unnamed;

import bank.category.CategoryList;

import data.outofsynch.OutOfSynchMonitor;
import data.outofsynch.OutOfSynchable;

import java.util.List;

/**
 * Represents a time period, extending from one date to another.
 */
public interface Period extends OutOfSynchable, EventImportSource {
  
  /**
   * Applies automatic matching to the events of this period.
   * @param rater the <code>CategoryAssigner</code> to use for automatic assignment
   * @param autoCat the automatic categorisation flag
   * @param categoryList the set of categories 
   * @param events the List of events upon which to run the assigner.
   */
  public void runAutoMatching(CategoryAssigner rater, boolean autoCat, CategoryList categoryList, List events, int change);
  
  /**
	 * Returns the start date and time of the period in milliseconds
	 * from January 1, 1970.
	 */
	public long getStartDateMs();

	/**
	 * Returns the end date and time of the period in milliseconds
	 * from January 1, 1970.
	 */
	public long getEndDateMs();
	
	/**
   * Adds a new event to this period.
   */
  public void addEvent(ReconcilableItem event);
  
  /**
   * Deletes an event from this period.
   * 
   * @param event the event to delete
   */
  public boolean deleteEvent(ReconcilableItem event);
  
  /**
   * Returns the year this period is for
   * @return int the year
   */
  public int getYear();
  
  /**
	 * Returns the opening balance for this period.
	 */
	public double getOpeningBalance();

	/**
	 * Returns the closing balance for this period.
	 */
	public double getClosingBalance();

	/**
	 * Returns the number of events in this period.
	 */
	public int getNumOfEvents();


  /**
   * Returns the count of events in this period.
   */
  public int getNumOfEventsCount();
  
  /**
   * Returns the number of events for bulk deletion.
   */
  public int getNumOfEventsForBulkDelete();

	/**
	 * Clears the list of events.
	 */
	public void deleteEventList();

	/**
	 * Returns a reference to the event list.
	 */
	public List getEventList();

	/**
	 * Returns the monitor of the event list.
	 */
	public OutOfSynchMonitor getEventListMonitor();

	/**
   * Returns the category totals up to the given depth.
   */
  public List getCategoryTotals(int maximumDepth);
  
  /**
   * Sorts the events list.
   */
  public void sortEventList();

}
