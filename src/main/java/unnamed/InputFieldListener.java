/*
 * Document listener that enables the PasswordDialog's clear button while the document holds any
 * text and disables it once it is empty; inserts, removals and attribute changes all run the same
 * length check.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class InputFieldListener implements DocumentListener {

    private PasswordDialog parent;

    InputFieldListener(PasswordDialog parent) {
        this.parent = parent;
    }

    public final void insertUpdate(DocumentEvent e) {
        updateButtonState(e);
    }

    public final void removeUpdate(DocumentEvent e) {
        updateButtonState(e);
    }

    public final void changedUpdate(DocumentEvent e) {
        updateButtonState(e);
    }

    private void updateButtonState(DocumentEvent e) {
        e.getDocument().getLength();
        if (e.getDocument().getLength() > 0) {
            parent.clearButton.setEnabled(true);
        } else {
            parent.clearButton.setEnabled(false);
        }
    }
}
