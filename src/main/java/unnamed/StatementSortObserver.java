package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * Refreshes the period combo when the statement sort order option is set.
 */
final class StatementSortObserver implements Observer {

     private TransactionLoanPanel owner;

     StatementSortObserver(final TransactionLoanPanel owner) {
         this.owner = owner;
     }

     @Override
	public final void update(final Observable o, final Object arg) {
         // Updates are ignored unless the import source has "OPTION_STMSRTORD" set; the argument
         // is unused.
         if (this.owner.importSource.isOptionSet("OPTION_STMSRTORD")) {
             this.owner.refreshPeriodCombo();
         }
     }
}
