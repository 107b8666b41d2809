package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus adapter that passes the field losing focus to the panel.
 */
final class FocusLostAdapter2 extends FocusAdapter {
    private LoanTermPanelBase handler;

    /**
     * Create handler on fields changing.
     *
     * @param overridePanel panel to notify
     */
    FocusLostAdapter2(LoanTermPanelBase overridePanel) {
        handler = overridePanel;
    }

    /**
     * Focus left a field.
     */
    @Override
    public final void focusLost(FocusEvent e) {
        // Losing focus is handled like a button action, with the field itself passed as the
        // source.
        handler.onButtonAction(e.getSource());
    }
}
