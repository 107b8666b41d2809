/*
 * A focus listener that formats a text field's amount when it loses focus and then clears the
 * owner's newChargeField whenever the formatted field still holds text.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

final class DialogFieldFocusLostHandler extends FocusAdapter {

    private TransactionDialog owner;

    DialogFieldFocusLostHandler(final TransactionDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
	public final void focusLost(final FocusEvent e) {
        if (e.getComponent() instanceof JTextField) {
            // Formatting runs first, so the emptiness test below sees the formatted text.
            BaseDialog3.formatAmountField((JTextField)
                e.getComponent(), -1, true);
            // Only a non-empty entry clears the other field, so leaving this field blank keeps
            // newChargeField as it is.
            if (!"".equals(((JTextField) e.getComponent())
                .getText()))
            {
                 this.owner.newChargeField.setText("");
            }
        }
    }
}
