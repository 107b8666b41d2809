package bank.category.totals;

import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

/**
 * Shared by the period list, statement year and statement category total topics of one account.
 * Any of them rebuilds the year map and its totals, then tells the listeners of each year and of
 * the map.
 */
final class YearlyCategoryTotalMapObserver implements Observer
{
	private YearlyCategoryTotalMap yearlyCategoryTotalMap = null ;
	
	/**
	 * Constructor.
	 * 
	 * @param yearlyCategoryTotalMap	reference to the yearly category total map to be notified.
	 */
	YearlyCategoryTotalMapObserver ( YearlyCategoryTotalMap yearlyCategoryTotalMap )
	{
		this.yearlyCategoryTotalMap = yearlyCategoryTotalMap ;
	}
	
	/**
	 * Notification from the account.
	 * 
	 * @param observable			observable that called.
	 * @param arg					extra object passed.
	 */
	@Override
	public final void update ( Observable observable, Object arg )
	{
		yearlyCategoryTotalMap.buildYearMap() ;
		
		for ( Iterator i = yearlyCategoryTotalMap.getValues().iterator(); i.hasNext(); )
		{
			( (CategoryTotalMap) i.next() ).getMonitor().fireOutOfSynch() ;
		}
		yearlyCategoryTotalMap.getMonitor().fireOutOfSynch() ;
	}
}
