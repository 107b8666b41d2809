/*
 * On any notification, has the LoanAccountWorkspace update its interest-rate actions, ignoring the
 * observable and argument.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

final class ViewRedrawObserver implements Observer
{
  private LoanAccountWorkspace     loan;
  
  ViewRedrawObserver(LoanAccountWorkspace parentWorkspace)
  {
    this.loan = parentWorkspace;
  }
  
  public final void update(Observable observable, Object obj)
  {
    this.loan.updateInterestRateActions();
  }
}
