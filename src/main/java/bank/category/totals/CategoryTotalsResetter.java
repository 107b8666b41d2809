package bank.category.totals;

import bank.account.Account;
import bank.account.AccountList;
import bank.account.Statement;
import bank.account.AccountListBean;

import java.util.List;
import java.util.ListIterator;

import unnamed.AppSettings;

/**
 * Stateless: each call walks every account's statements and has each one rebuild its category
 * totals.
 */
public final class CategoryTotalsResetter
{
	/**
	 * Reset the category totals of all the statements.
	 * 
	 * @param as                    application settings object.
	 */
	public final void resetStatementCategoryTotals ( AppSettings as )
	{
		// get a reference to the account list bean
		AccountListBean accountListBean = (AccountListBean) as.get ( "PROP_50_ACCL_DMC_NM" );
		
		// If the account list bean is not registered, or it has no account list, nothing is reset.
		if ( accountListBean != null )
		{
			List accountList = accountListBean.getAccountList();
			
			if ( accountList != null )
			{
				Account account = null;
				List statementList = null;
				// The list must be an AccountList, or this cast throws.
				ListIterator accountIt = ( (AccountList) accountList ).listIterator(), statementIt;
				Statement statement = null;
				
				// for each account
				while ( accountIt.hasNext() )
				{
					// get account
					account = (Account) accountIt.next();
					
					// Accounts without a statement list are skipped.
					if ( ( statementList = account.getStatementList() ) != null )
					{
						// for all statements
						statementIt = statementList.listIterator();
						
						while ( statementIt.hasNext() )
						{
							// get statement
							statement = (Statement) statementIt.next();
							
							// reset category totals
							statement.resetCategoryTotals();
						}
					}
				}
			}
		}
	}
	
}
