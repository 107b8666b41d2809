package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Applies the panel's end row when focus is lost.
 */
final class EndRowFocusListener extends FocusAdapter {

    private FileLayoutPanel owner;

    EndRowFocusListener(FileLayoutPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void focusLost(FocusEvent event) {
        owner.applyEndRow();
    }
}
