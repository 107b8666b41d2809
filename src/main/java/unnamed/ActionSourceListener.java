package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler for buttons actions.
 */
final class ActionSourceListener implements ActionListener {
    private LoanTermPanelBase handler;

    /**
     * Create handler on button actions.
     *
     * @param overridePanel panel to notify
     */
    ActionSourceListener(final LoanTermPanelBase overridePanel) {
        handler = overridePanel;
    }

    /**
     * User sent command to button.
     *
     * @param e event
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // The panel receives the component that fired, so one listener can serve several buttons.
        handler.onButtonAction(e.getSource());
    }
}
