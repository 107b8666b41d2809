package loan.data.account;

import java.util.Observable;
import java.util.Observer;

/** 
  * When a transaction changes state, notify the
  * statement monitor.
  *
  */
final class TransactionStateObserver 
implements Observer
{
  private LoanStatement p_st;
  
  // Class constructor
  TransactionStateObserver(LoanStatement p_st)
  { this.p_st = p_st; } 
  
  
  /** Register state change
    *
    * @param  observable Observable
    * @param  arg Object
    */
  @Override
  public final void update(Observable observable
                        ,  Object     arg)
  {
    // Any update, whatever arg holds, marks the statement monitor changed before notifying it.
    // Both use the same tag.
    p_st.monitor.markChanged("TRANSACTION_STATE_CHANGE");
    p_st.monitor.notifyChanged("TRANSACTION_STATE_CHANGE");   
  }
}
