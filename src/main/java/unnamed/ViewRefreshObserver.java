/*
 * On any notification, has the LoanAccountWorkspace update its statement actions, ignoring the
 * source and argument.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

final class ViewRefreshObserver implements Observer
{
  private LoanAccountWorkspace loan;
  
  ViewRefreshObserver(LoanAccountWorkspace view)
  {
    loan = view;
  }
  
  public final void update(Observable observable, Object obj)
  {
    loan.updateStatementActions();
  }
}
