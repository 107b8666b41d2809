/*
 * An observer that rebuilds the owning panel's period combo on every notification, whatever the
 * argument and whether or not the panel is showing.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * Refreshes the period combo on every update.
 */
final class ReloadObserver implements Observer {

     private TransactionLoanPanel owner;

     ReloadObserver(final TransactionLoanPanel owner)
     {
          this.owner = owner;
     }

     @Override
	public final void update(final Observable o, final Object arg) {
          this.owner.refreshPeriodCombo();
     }
}
