/*
 * An item listener that passes the newly selected combo item to the owning
 * BankYearlyTotalTablePanel as its data source.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class ComboSelectionListener implements ItemListener {

   private BankYearlyTotalTablePanel owner;

    ComboSelectionListener(final BankYearlyTotalTablePanel owner) {
        this.owner = owner;
    }

    @Override
	public final void itemStateChanged(final ItemEvent p_ie) {
        // Java fires a DESELECTED and then a SELECTED event for one change, so deselections are
        // skipped to get one setDataSource call per change.
        if (p_ie.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        this.owner.setDataSource(
            ((JComboBox) p_ie.getSource()).getSelectedItem());
    }
}
