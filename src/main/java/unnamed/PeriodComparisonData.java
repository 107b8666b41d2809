package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class PeriodComparisonData extends IndexedRecord
{
// ****************************************** Ivars/Cons ******************************************	
	/**
	 * App settings.
	 */
	private AppSettings context;
	
	/**
	 * This constructor must be invoked privately as it is dependent on having
	 * at least a valid AppSettings reference.
	 * @param context
	 */
	private PeriodComparisonData(AppSettings context, Object key, Object p1, Object p2)
	{
		super(key, null, null);
		this.context = context;
	}
	
	/**
	 * Constructor.
	 * @param context
	 * @param selectedP
	 */
	public PeriodComparisonData(AppSettings context, Object selectedP)
	{
		this(context, selectedP, null, null);
	}

// ****************************************** Methods ******************************************
	/**
	 * @return The comparison data.
	 */
	@Override
	public final String toString()
	{
		return "PeriodComparisonData " + firstPeriod + " to " + secondPeriod;
	}
	
	/**
	 * @see IndexedRecord#getRowValues()
	 */
	@Override
	public final Object[] getRowValues()
	{
		// Sorting a copied array leaves the source period list in its own order.
		Object[] values = ( (LoanPeriodSource) source).getPeriodList().toArray();
		
		// The sort order comes from the user.statement.sort.order user property.
		Arrays.sort(values, 
				new OrderComparator(context.getUserPropertyInt("user.statement.sort.order")));
		
		return values;
	}
	
	/**
	 * @see IndexedRecord#populateEntries()
	 */
	@Override
	protected final void populateEntries()
	{
		List amounts;
		// A null period adds no totals. Each period adds one total per category returned for the
		// current index.
		if (firstPeriod != null)
		{
			amounts = ((Period) firstPeriod).getCategoryTotals(index);

			for (Iterator i = amounts.iterator(); i.hasNext();)
			{
				CategoryTotal2 val = (CategoryTotal2) i.next();
				addFirstTotal(val.getCategory(), val.getTotal());
			}
		}
		if (secondPeriod != null)
		{
			amounts = ((Period) secondPeriod).getCategoryTotals(index);
			for (Iterator i = amounts.iterator(); i.hasNext();)
			{
				CategoryTotal2 val = (CategoryTotal2) i.next();
				addSecondTotal (val.getCategory(), val.getTotal());
			}
		}
	}
}
