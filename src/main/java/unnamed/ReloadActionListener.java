package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener to handle button reloads.
 */
final class ReloadActionListener implements ActionListener {
    private LoanTermPanelBase handler;

    /**
     * Create handler on button actions.
     *
     * @param overridePanel panel to refresh
     */
    ReloadActionListener(LoanTermPanelBase overridePanel) {
        handler = overridePanel;
    }

    /**
     * User chose to reload the field values.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // The event is ignored. Every bound button reloads all field values on the panel in the
        // same way.
        handler.updateFieldValues();
    }
}
