/*
 * Keeps the host window's button enabled only while the watched document holds at least one
 * character. Inserts, removals and attribute changes all recheck the length.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class EnableOnInputListener implements DocumentListener {

    EnableOnInputListener(final DetachedWindow p) {
        this.host = p;
    }

    @Override
    public final void insertUpdate(final DocumentEvent documentEvent) {
        this.updateButtonState(documentEvent);
    }

    @Override
    public final void removeUpdate(final DocumentEvent documentEvent) {
        this.updateButtonState(documentEvent);
    }

    @Override
    public final void changedUpdate(final DocumentEvent documentEvent) {
        this.updateButtonState(documentEvent);
    }

    private void updateButtonState(final DocumentEvent documentEvent) {
        // The length is read after the edit, so deleting the last character disables the button.
        if (documentEvent.getDocument().getLength() > 0) {
            this.host.button.setEnabled(true);
        }
        else {
            this.host.button.setEnabled(false);
        }
    }

    private DetachedWindow host;
}
