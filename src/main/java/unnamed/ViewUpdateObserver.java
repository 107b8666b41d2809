package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * Every change of the account list refreshes the workspace's account actions.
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
    loan.updateAccountActions();
  }
}
