/*
 * An item listener that tells the owner's periodSource observers about the period newly selected
 * in the owner's combo.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Notifies observers that a new combo item was selected.
 */
final class SelectionNotifier implements ItemListener {

     private TransactionLoanPanel owner;

     SelectionNotifier(final TransactionLoanPanel owner) {
          this.owner = owner;
     }

     @Override
	public final void itemStateChanged(final ItemEvent p_ie) {
          // Deselection events are ignored so each change notifies observers once, with the new
          // item.
          if (p_ie.getStateChange() != ItemEvent.SELECTED) {
              return;
          }
          this.owner.periodSource
              .notifyObservers(this.owner.periodCombo.getSelectedItem());
     }
}
