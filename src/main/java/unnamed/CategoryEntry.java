package unnamed;

import bank.category.Category;

/**
 * One row of a comparison: a category with its total on the first side and on the second side.
 * The callers read the values under two sets of names; each name is kept here.
 */
public final class CategoryEntry
{
	private Category category;
	private double firstAmount;
	private double secondAmount;

	public CategoryEntry(Category category)
	{
		this.category = category;
	}

	final void addFirstAmount(double amount)
	{
		firstAmount += amount;
	}

	final void addSecondAmount(double amount)
	{
		secondAmount += amount;
	}

	public final Category getCategory()
	{
		return category;
	}

	/**
	 * The category's display name; empty for the items without a category.
	 */
	public final String getName()
	{
		return (category == null) ? "" : category.getDisplayName();
	}

	public final double getFirstAmount()
	{
		return firstAmount;
	}

	public final double getSecondAmount()
	{
		return secondAmount;
	}

	/**
	 * The second amount less the first.
	 */
	public final double getDifference()
	{
		return secondAmount - firstAmount;
	}

	public final double getAmount1()
	{
		return getFirstAmount();
	}

	public final double getAmount2()
	{
		return getSecondAmount();
	}

	public final double getChange()
	{
		return getDifference();
	}

	@Override
	public final String toString()
	{
		return category + " " + firstAmount + " " + secondAmount;
	}
}
