/*
 * Turns an account's periods into a flat list of dated balances. For each period, in period-list
 * order, it adds the opening balance at the start date and then the closing balance at the end
 * date. The constructor builds the account's list, which getBalances returns. A standalone account
 * that has an offset account gets a second list built the same way.
 */
package loan.data.account;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.DatedAmount;
import unnamed.Period;

public final class PeriodBalances 
{
  private LoanAccount p_acc;
  private ArrayList      lbal;
  private ArrayList      obal;
  
  
  // Class constructor
  public PeriodBalances(LoanAccount p_acc)
  { 
    this.p_acc         = p_acc;
    this.lbal = new ArrayList();
    addBalances(this.p_acc, lbal);
    
    obal      = new ArrayList();
    
    if (this.p_acc != null
    && LoanAccountUtils.isStandaloneAccount(this.p_acc)
    && this.p_acc.getOffsetAccount() != null)
    {
      addBalances(this.p_acc.getOffsetAccount(), obal);
    }
    
  }     


  private static final void addBalances(LoanAccount p_acc, ArrayList bal)
  {
    // A null account or one with no periods leaves the list empty; three periods give six entries.
    if (p_acc == null 
    ||  bal   == null
    ||  p_acc.getNumOfPeriods() == 0)
    { return; }

    Iterator    iter  = p_acc.getPeriodList().iterator();
    Period bper;
    
    while (iter.hasNext())
    {
      bper = (Period)iter.next();
      
      bal.add(
        new DatedAmount(
          bper.getStartDateMs()
        , bper.getOpeningBalance()
        )
      );
      
      bal.add(
        new DatedAmount(
          bper.getEndDateMs()
        , bper.getClosingBalance()
        )
      );            
    }   
  }

  public final ArrayList getBalances() { return lbal; }  

}
