package bank.category.totals;

import java.util.Observable;
import java.util.Observer;

/**
 * Shared by the transaction list, category and amount topics of one statement. Any of them
 * triggers a full rebuild.
 */
final class CategoryTotalMapObserver implements Observer
{
	private CategoryTotalMap categoryTotalMap = null ;
	
	/**
	 * Constructor.
	 * 
	 * @param categoryTotalMap		reference to the category total map to be notified.
	 */
	CategoryTotalMapObserver ( CategoryTotalMap categoryTotalMap )
	{
		this.categoryTotalMap = categoryTotalMap ;
	}

	/**
	 * Notification from all statements.
	 * 
	 * @param observable			observable that called.
	 * @param arg					extra object passed.
	 */
	@Override
	public final void update ( Observable observable, Object arg )
	{
		// The observable and the argument are ignored; every update recalculates all totals and
		// notifies the map's listeners.
		categoryTotalMap.resetTotalsAndNotify() ;
	}

}
