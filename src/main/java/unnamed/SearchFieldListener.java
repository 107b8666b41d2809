/*
 * Turns the PasswordDialog's clear button on or off from the watched document's length after every
 * insert, removal or attribute change: one character or more enables it, zero disables it.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class SearchFieldListener implements DocumentListener {

    private PasswordDialog parent;

    SearchFieldListener(PasswordDialog parent) {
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
