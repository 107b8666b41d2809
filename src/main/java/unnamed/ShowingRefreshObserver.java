/*
 * An observer that selects the notified period in the owning panel, but only while that panel is
 * showing.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * Selects the observed period while the panel is showing.
 */
final class ShowingRefreshObserver implements Observer {

     private TransactionLoanPanel owner;

      ShowingRefreshObserver(final TransactionLoanPanel owner) {
          this.owner = owner;
      }

     @Override
	public final void update(final Observable o, final Object arg) {
          // Updates received while the panel is hidden are dropped, so the selection may lag until
          // the next notification.
          if (this.owner.isShowing()) {
               this.owner.selectPeriod(arg);
          }
     }
}
