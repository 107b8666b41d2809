package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Passes the item selected in a combo box on to the target
 */
final class SelectionChangeListener implements ItemListener {

	private ComparisonTablePanel target;
	
	SelectionChangeListener(ComparisonTablePanel target) {
		this.target= target;
	}
	
	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Swing fires DESELECTED for the old item and SELECTED for the new one. Only SELECTED is
		// forwarded, giving one call per change.
		if (e.getStateChange() == ItemEvent.SELECTED)
			target.setSelectedValue(((JComboBox)e.getSource()).getSelectedItem());
	}
	
}
