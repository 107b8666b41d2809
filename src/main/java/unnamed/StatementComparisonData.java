/*
 * Supplies a category comparison between two statements of an account. getRowValues lists the
 * account's statements in the user's chosen order. populateEntries collects the category totals of
 * the first and second chosen statements into IndexedRecord's two sides.
 */
package unnamed;

import bank.account.Account;
import bank.account.Statement;
import bank.category.totals.CategoryTotal;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class StatementComparisonData extends IndexedRecord {
	private AppSettings context;

	private StatementComparisonData(AppSettings context, Object account, Object c1, Object c2) {
		super(account, null, null);
		this.context = context;
	}

	public StatementComparisonData(AppSettings context, Object account) {
		this(context, account, null, null);
	}

	@Override
	public final String toString() {
		return "BankStatementComparisonData " + first + " to " + second;
	}

	@Override
	public final Object[] getRowValues() {
		Object[] statementList = ((Account)source).getStatementList().toArray();
		// The sort order is read from the user property user.statement.sort.order on every call,
		// so a changed setting applies the next time rows are fetched.
		Arrays.sort(statementList, new OrderComparator(context.getUserPropertyInt("user.statement.sort.order")));
		return statementList;
	}

	@Override
	protected final void populateEntries() {
		// get the category totals for first statement
		if (first != null)
		{
			Statement s = (Statement)first;
			// Totals are taken at the current index, the same index for both statements, and a
			// side with no statement adds nothing.
			Collection entries = s.getCategoryTotalMap().getTotalValues(index);

			for (Iterator ci = entries.iterator(); ci.hasNext(); ) {
				CategoryTotal ct = (CategoryTotal)ci.next();
				addFirstTotal(ct.getCategory(), ct.getTotal());
			}
		}

		// get the category totals for second statement
		if (second != null)
		{
			Statement s = (Statement)second;
			Collection entries = s.getCategoryTotalMap().getTotalValues(index);

			for (Iterator ci = entries.iterator(); ci.hasNext(); ) {
				CategoryTotal ct = (CategoryTotal)ci.next();
				addSecondTotal(ct.getCategory(), ct.getTotal());
			}
		}
	}
}
