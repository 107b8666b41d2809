/*
 * Running total for one category: starts at the given amount and grows with each addAmount call,
 * and toString prints the category, then the total.
 */
package unnamed;

import bank.category.Category;

public final class CategoryAmount implements CategoryTotal2
{

	public CategoryAmount(Category category, double amount)
	{
		this.category = category;
		total = amount;
	}

	@Override
	public final void addAmount(double amount)
	{
		total += amount;
	}

	@Override
	public final double getTotal()
	{
		return total;
	}

	@Override
	public final Category getCategory()
	{
		return category;
	}

	@Override
	public final String toString()
	{
		return category + " " + total;
	}

	private Category category;
	private double total;

}
