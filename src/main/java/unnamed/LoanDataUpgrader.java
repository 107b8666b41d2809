/*
 * Upgrades loaded loan account data according to the previous data version, running each step
 * whose threshold the old version falls under. Older data therefore passes through both steps, in
 * order. The first step drops offset links whose target is no longer in the account list and
 * passes every stored date through DateUtil.roundTripDate. The second step gives each statement
 * any missing opening or closing balance transaction. A null previous version counts as version 0,
 * so both steps run.
 */
package unnamed;

import app.io.data.AppData;
import app.io.data.AppDataVersion;

import data.outofsynch.OutOfSynchList;

import java.util.Iterator;

import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountList;
import loan.data.account.LoanAccountListData;
import loan.data.account.LoanBalanceCloseTransaction;
import loan.data.account.LoanBalanceOpenTransaction;
import loan.data.account.LoanInterestRate;
import loan.data.account.LoanStatement;
import loan.data.account.LoanTransaction;

public final class LoanDataUpgrader implements DataVersionHandler
{
	public LoanDataUpgrader()
	{
	}

	@Override
	public final void load(AppSettings dataStore, AppData appData, AppDataVersion prevVersion)
	{
		int adVersion = 0;
		if(prevVersion != null)
		{
			adVersion = prevVersion.getADVN();
		}

		// Versions 0 to 2 take this step; data at version 3 only takes the next one.
		if(adVersion <= 2)
		{
			LoanAccountListData ad;
			LoanAccountList m;
			OutOfSynchList l;
			// If the store has no loan account list, or that list has no account list, this step
			// does nothing.
			if((m = (ad=(LoanAccountListData)dataStore.get("PROP_51_LACCL_DMC_NM")).getLoanAccountList()) != null && (l = m.getAccountList()) != null)
			{
				for(Iterator<LoanAccount> accountIterator = l.iterator(); accountIterator.hasNext();)
				{
					LoanAccount a = accountIterator.next();
					// An offset account links back to a master, while other accounts link to their
					// offset account; each link is kept only if its target is still in the list.
					if(a.isOffsetAccount() && a.getOffsetMasterAccount() != null)
					{
						LoanAccount offsetMaster = a.getOffsetMasterAccount();
						if(!m.getAccountList().contains(offsetMaster))
						{
							a.setOffsetMasterAccount(null);
						}
					}
					if(!a.isOffsetAccount() && a.getOffsetAccount() != null)
					{
						LoanAccount offsetAcc = a.getOffsetAccount();
						if(!m.getAccountList().contains(offsetAcc))
						{
							a.setOffsetAccount(null);
						}
					}
					a.setStartDateMs(DateUtil.roundTripDate(a.getStartDateMs()));
					for(Iterator<LoanInterestRate> i4 = a.getInterestRateList().iterator(); i4.hasNext();)
					{
						LoanInterestRate r = i4.next();
						r.setDateMs(DateUtil.roundTripDate(r.getDateMs()));
					}

					for(Iterator<LoanStatement> i5 = a.getStatementList().iterator(); i5.hasNext();)
					{
						LoanStatement stmt = i5.next();
						stmt.setStartDateMs(DateUtil.roundTripDate(stmt.getStartDateMs()));
						stmt.setEndDateMs(DateUtil.roundTripDate(stmt.getEndDateMs()));
						for(Iterator<LoanTransaction> i6 = stmt.getTransactionList().iterator(); i6.hasNext();)
						{
							LoanTransaction t = i6.next();
							t.setDate(DateUtil.roundTripDate(t.getDate()));
							t.setInterestDateMs(DateUtil.roundTripDate(t.getInterestDateMs()));
						}
					}
				}
			}
		}
		// Runs for any version up to 3, including data already handled by the step above.
		if(adVersion <= 3)
		{
			LoanAccountListData ad;
			LoanAccountList m;
			OutOfSynchList l;
			if((m = (ad=(LoanAccountListData)dataStore.get("PROP_51_LACCL_DMC_NM")).getLoanAccountList()) != null && (l = m.getAccountList()) != null)
			{
				for(Iterator<LoanAccount> accountIterator = l.iterator(); accountIterator.hasNext();)
				{
					LoanAccount a = accountIterator.next();
					Iterator<LoanStatement> i2 = a.getStatementList().iterator();
					while(i2.hasNext())
					{
						LoanStatement s = i2.next();
						if(s.getBalanceOpenTransaction() == null)
						{
							// The new transaction is both recorded as the statement's opening
							// balance entry and added to its transaction list; the closing one
							// below is handled the same way.
							LoanBalanceOpenTransaction t = new LoanBalanceOpenTransaction(s);
							s.setBalanceOpenTransaction(t);
							s.addTransaction(t);
						}
						if(s.getBalanceCloseTransaction() == null)
						{
							LoanBalanceCloseTransaction t = new LoanBalanceCloseTransaction(s);
							s.setBalanceCloseTransaction(t);
							s.addTransaction(t);
						}
					}
				}
			}
		}
	}

}
