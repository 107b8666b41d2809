package bank.category;

import java.util.Observable;
import java.util.Observer;

/**
 * Registered by CategoryListBean on the parent category list bean. Each update re-sorts the
 * category list and tells its data-change observers.
 */
final class CategoryListSortObserver implements Observer
{
	private CategoryListBean categoryListBean = null ;
	
	/**
	 * Constructor.
	 * 
	 */
	CategoryListSortObserver ( CategoryListBean categoryListBean )
	{
		this.categoryListBean = categoryListBean ;
	}
	
	/**
	 * Update from parent category list observers.
	 * 
	 * @param observable			parent category list.
	 * @param arg					- not used.
	 */
	@Override
	public final void update ( Observable observable, Object arg )
	{
		// get the category list from the category list bean
		CategoryList categoryList = null ;
		
		// The category list may not be loaded yet. In that case there is nothing to sort or
		// announce.
		if ( ( categoryList = categoryListBean.getCategoryList() ) != null )
		{
			// sort the category list
			categoryList.sort() ;
			
			// notify
			categoryList.notifyDataChangeObservers() ;
		}
	}
}
