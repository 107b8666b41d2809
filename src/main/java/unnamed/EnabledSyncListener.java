/*
 * Keeps a label's enabled state matching that of the button it listens to.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Updates a label when its associated button is toggled
 */
final class EnabledSyncListener implements PropertyChangeListener
{
	
	private JLabel label;
	
	EnabledSyncListener(LoanPanel loanPanel, JLabel label) {
		this.label = label;
	}
	
	public final void propertyChange(PropertyChangeEvent e)
	{
		// The property name is lower-cased first, so "Enabled" also matches; the event source must
		// be a JButton.
		if("enabled".equals(e.getPropertyName().toLowerCase())) {
			label.setEnabled(
				((JButton) e.getSource()).isEnabled());
		}
	}
}
