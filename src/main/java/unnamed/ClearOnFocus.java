package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * Reformats a text field's amount as a negative amount when it loses focus (a debit balance),
 * passing -1 and false to BaseDialog3.formatAmountField.
 */
final class ClearOnFocus extends FocusAdapter {

    ClearOnFocus() {
    }

    @Override
    public final void focusLost(FocusEvent event) {
        if (event.getComponent() instanceof JTextField) {
            BaseDialog3.formatAmountField((JTextField) event.getComponent(), -1, false);
        }
    }
}
