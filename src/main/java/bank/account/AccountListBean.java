package bank.account;

import app.io.data.AppDataObject;

import unnamed.AccountListHolder;
import unnamed.AdminProperties;
import unnamed.AppSettings;
import unnamed.DataModelBase;

/**
 * The data model of the bank accounts: the account list stored under "PROP_ACCL_KNM".
 */
public final class AccountListBean extends DataModelBase implements AccountListHolder
{
	public AccountListBean ( AppSettings as, AdminProperties ap )
	{
		super ( as, ap ) ;
	}
	
	// return account list as bound property
	public final AccountList getAccountList()
	{
		return (AccountList) adminProperties.getDataObject ( "PROP_ACCL_KNM" ) ;
	}
	
	/**
	 * The accounts; adding or removing one through the list notifies the list's observers.
	 */
	public final AccountList getAccounts()
	{
		return getAccountList() ;
	}
	
	// get the account list data object
	@Override
	public final AppDataObject createDataObject()
	{
		return new AccountList() ;
	}
	
	// for holding data object in admin properties reference
	@Override
	public final String getPropertyKey()
	{
		// Must match the key used by getAccountList.
		return "PROP_ACCL_KNM" ;
	}
}
