package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Leaving the source column field of an import step stores the typed column.
 */
final class ColumnFieldFocusListener extends FocusAdapter {

    private ColumnFormatPanel owner;

    ColumnFieldFocusListener(ColumnFormatPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void focusLost(FocusEvent event) {
        owner.commitColumn();
    }
}
