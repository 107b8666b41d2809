package unnamed;

import bank.category.Category;

/**
 * A running total of amounts for one category, with access to that category.
 */
public interface CategoryTotal2
{
	/** adds an amount to the total **/
	public void addAmount(double amount);				
	/** returns the current total in this category **/
	public double getTotal();						
	/** returns the category object **/
	public Category getCategory();				
}
