package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.text.JTextComponent;

/**
 * Selects the whole text of a field when it gains focus, so typing replaces it.
 */
final class SelectAllFocus extends FocusAdapter {

    SelectAllFocus() {
    }

    @Override
    public final void focusGained(FocusEvent event) {
        if (event.getComponent() instanceof JTextComponent) {
            ((JTextComponent) event.getComponent()).selectAll();
        }
    }
}
