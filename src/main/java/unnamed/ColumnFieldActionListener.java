package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enter in the source column field of an import step stores the typed column.
 */
final class ColumnFieldActionListener implements ActionListener {

    private ColumnFormatPanel owner;

    ColumnFieldActionListener(ColumnFormatPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.commitColumn();
    }
}
