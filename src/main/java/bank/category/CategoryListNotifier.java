package bank.category;

import java.util.Observable;
import java.util.Observer;

/**
 * Forwards every update to the category list's out-of-synch observers. The observable and the
 * argument are ignored.
 */
final class CategoryListNotifier implements Observer
{
	private CategoryList categoryList ;
	
	/**
	 * Constructor.
	 * 
	 * @param categoryList			reference to the category list to be notified.
	 */
	CategoryListNotifier ( CategoryList categoryList )
	{
		this.categoryList = categoryList ;
	}

	/**
	 * Notify the out of synch observers of the category list.
	 * 
	 * @param observable			observable that called.
	 * @param arg					extra object passed.
	 */
	@Override
	public final void update ( Observable observable, Object arg )
	{
		categoryList.notifyOutOfSynchObservers() ;
	}
}
