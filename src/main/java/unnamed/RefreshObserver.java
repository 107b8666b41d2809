/*
 * An observer that passes each update's argument to the owning panel's updateStatement, but only
 * while that panel is on screen.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * Refreshes the current associated statement.
 */
final class RefreshObserver implements Observer {

     private TransactionLoanPanel owner;

     RefreshObserver(final TransactionLoanPanel owner) {
          this.owner = owner;
     }

     @Override
	public final void update(final Observable o, final Object arg) {
          // Updates that arrive while the panel is hidden are dropped, not queued.
          if (this.owner.isShowing()) {
               this.owner.updateStatement(arg);
          }
     }
}
