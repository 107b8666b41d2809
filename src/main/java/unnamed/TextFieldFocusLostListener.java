package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * Normalizes a text field's contents through BaseDialog3.normalizeField whenever that field loses
 * focus.
 */
final class TextFieldFocusLostListener extends FocusAdapter {

    /**
     * Create a listener to revalidate when focus is lost
     */
    TextFieldFocusLostListener() {
    }

    /**
     * Process the focus event.
     *
     *
     * @param event CALLBACK!
     */
    @Override
    public final void focusLost(final FocusEvent event) {

        // Other components are skipped, so the cast below cannot fail.
        if (event.getComponent() instanceof JTextField) {

            final JTextField textField = (JTextField) event.getComponent();

            BaseDialog3.normalizeField(textField);
        }
    }
}
