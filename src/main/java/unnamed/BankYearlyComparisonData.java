package unnamed;

import bank.account.Account;
import bank.category.totals.CategoryTotal;
import bank.category.totals.YearlyTotalMap;

import java.util.Collection;
import java.util.Iterator;

/**
 * Yearly category totals of an account, one year compared to another.
 */
public final class BankYearlyComparisonData
extends IndexedRecord {

	/**
	 * Private constructor; only the account is passed on.
	 */
	private BankYearlyComparisonData(Object account, Object base, Object compare) {
		super(account, null, null);
	}

	/**
	 * Simple constructor.
	 */
	public BankYearlyComparisonData(Object account) {
		this(account, null, null);
	}

	/**
	 * Debug.
	 */
	@Override
	public final String toString() {
		return new StringBuffer().
				append("BankYearlyComparisonData ").
				append(baseMap).
				append(" to ").
				append(compareMap).
				toString();
	}

	/**
	 * Get the values for the row header.
	 */
	@Override
	public final Object[] getRowValues() {
		Collection categories;
		// The account must be an Account, or the cast throws. The row headers are the values of
		// its yearly category map.
		categories = ((Account) account).getYearlyCategoryTotalMap().getValues();
		return categories.toArray();
	}

	@Override
	protected final void populateEntries() {
		YearlyTotalMap baseYears;
		YearlyTotalMap compareYears;
		Collection col;
		Iterator allAmounts;
		CategoryTotal cur;

		// Either map may be null; a null map adds nothing.
		if (baseMap != null) {

			// Add the totals of the base year
			baseYears = (YearlyTotalMap) baseMap;
			// index picks which totals are read from each map.
			col = baseYears.getTotalValues(index);
			allAmounts = col.iterator();
			while (allAmounts.hasNext()) {
				cur = (CategoryTotal) allAmounts.next();
				// Base totals go in as amounts and compared totals as quantities, so both years
				// stay separate per category.
				addAmount(cur.getCategory(), cur.getTotal());
			}
		}
		if (compareMap != null) {

			// Add the totals of the compared year
			compareYears = (YearlyTotalMap) compareMap;
			col = compareYears.getTotalValues(index);
			allAmounts = col.iterator();
			while (allAmounts.hasNext()) {
				cur = (CategoryTotal) allAmounts.next();
				addQuantity(cur.getCategory(), cur.getTotal());
			}
		}
	}
}
