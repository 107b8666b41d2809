package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * Every notification refreshes transaction actions through the workspace's static helper.
 */
final class ViewUpdateObserver implements Observer
{
  private LoanAccountWorkspace loan;
  
  ViewUpdateObserver(LoanAccountWorkspace view)
  {
    this.loan = view;
  }
  
  public final void update(Observable observable, Object obj)
  {
    LoanAccountWorkspace.updateTransactionActions(loan);
  }
}
