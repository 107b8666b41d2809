package unnamed;

import bank.category.Category;

import java.beans.PropertyChangeSupport;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

/**
 * Compares the category totals of two choices (statements, periods, years) of one source. Each
 * recalculation rebuilds the entries through populateEntries and announces "BEAN_CD_RM".
 * <p>
 * The subclasses name the source and the two choices differently (source or account; first,
 * fromValue, baseMap or firstPeriod; second, toValue, compareMap or secondPeriod); each name is
 * kept here and set together.
 */
public abstract class CategoryTotalsModel
{
	protected Object source, account;
	protected Object first, fromValue, baseMap, firstPeriod;
	protected Object second, toValue, compareMap, secondPeriod;

	// category -> CategoryEntry, no category first
	private Map entries = new TreeMap(new CategoryComparator2());

	private PropertyChangeSupport notifier = new PropertyChangeSupport(this);

	/**
	 * Sets the source and the choices without recalculating.
	 */
	public CategoryTotalsModel(Object client, Object from, Object to)
	{
		source = account = client;
		first = fromValue = baseMap = firstPeriod = from;
		second = toValue = compareMap = secondPeriod = to;
	}

	/**
	 * The values the two choices are picked from.
	 */
	public abstract Object[] getRowValues();

	/**
	 * Adds the totals of the two choices through addFirstTotal and addSecondTotal.
	 */
	protected abstract void populateEntries();

	public abstract int resetTotals();

	public final void setRange(Object from, Object to)
	{
		first = fromValue = baseMap = firstPeriod = from;
		second = toValue = compareMap = secondPeriod = to;
		recalculate();
	}

	public final void setFrom(Object from)
	{
		setRange(from, second);
	}

	public final void setTo(Object to)
	{
		setRange(first, to);
	}

	/**
	 * Rebuilds the entries and tells the listeners of "BEAN_CD_RM".
	 */
	public final void recalculate()
	{
		entries.clear();
		populateEntries();
		notifier.firePropertyChange("BEAN_CD_RM", null, this);
	}

	/**
	 * The entries, ordered by category.
	 */
	public final Collection getEntries()
	{
		return entries.values();
	}

	public final PropertyChangeSupport getNotifier()
	{
		return notifier;
	}

	protected final void addFirstTotal(Category category, double amount)
	{
		getEntry(category).addFirstAmount(amount);
	}

	protected final void addSecondTotal(Category category, double amount)
	{
		getEntry(category).addSecondAmount(amount);
	}

	protected final void addAmount(Category category, double amount)
	{
		addFirstTotal(category, amount);
	}

	protected final void addQuantity(Category category, double amount)
	{
		addSecondTotal(category, amount);
	}

	private CategoryEntry getEntry(Category category)
	{
		CategoryEntry entry = (CategoryEntry) entries.get(category);
		if (entry == null)
		{
			entry = new CategoryEntry(category);
			entries.put(category, entry);
		}
		return entry;
	}
}
