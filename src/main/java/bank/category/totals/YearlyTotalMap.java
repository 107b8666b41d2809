package bank.category.totals;

import bank.account.Account;
import bank.account.Statement;
import bank.account.Transaction;

import java.util.Iterator;

/**
 * The category totals of one year of an account: the amounts of the transactions of all its
 * statements of that year.
 */
public class YearlyTotalMap extends CategoryTotalMap
{
	static final long serialVersionUID = 1L;
	
	// the year of the totals
	private int year;
	
	/**
	 * Constructor.
	 * 
	 * @param parent                the account.
	 * @param year                  the year of the totals.
	 */
	public YearlyTotalMap ( Object parent, int year )
	{
		super ( parent );
		this.year = year;
	}
	
	public int getYear()
	{
		return year;
	}
	
	/**
	 * The year, as the report combo boxes show it.
	 */
	@Override
	public String toString()
	{
		return String.valueOf ( year );
	}
	
	/**
	 * Calculate the totals of the year's statements.
	 */
	@Override
	protected void calculateTotals()
	{
		for ( Iterator i = ( (Account) parent ).getStatementList().iterator(); i.hasNext(); )
		{
			Statement statement = (Statement) i.next();
			if ( statement.getYear() != year ) continue;
			
			for ( Iterator t = statement.getTransactionList().iterator(); t.hasNext(); )
			{
				Transaction transaction = (Transaction) t.next();
				addAmount ( transaction.getCategory(), transaction.getAmount() );
			}
		}
	}
}
