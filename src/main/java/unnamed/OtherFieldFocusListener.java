package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Leaving the other separator field of an import column stores the separator typed there.
 */
final class OtherFieldFocusListener extends FocusAdapter {

    private ColumnFormatPanel owner;

    OtherFieldFocusListener(ColumnFormatPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void focusLost(FocusEvent event) {
        owner.applySeparator(event);
    }
}
