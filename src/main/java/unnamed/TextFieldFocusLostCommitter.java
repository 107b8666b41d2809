package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * Reformats a text field's amount when it loses focus, passing 0 and false to
 * BaseDialog3.formatAmountField.
 */
final class TextFieldFocusLostCommitter extends FocusAdapter {

    /**
     * Create a listener to revalidate when focus is lost
     */
    TextFieldFocusLostCommitter() {
    }

    /**
     * Process the focus event.
     *
     *
     * @param event CALLBACK!
     */
    @Override
    public final void focusLost(final FocusEvent event) {

        // Other components are ignored, so the cast below cannot fail.
        if (event.getComponent() instanceof JTextField) {

            final JTextField textField = (JTextField) event.getComponent();

            BaseDialog3.formatAmountField(textField, 0, false);
        }
    }
}
