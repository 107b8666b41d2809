package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A date separator box or the other separator field of an import column stores the separator.
 */
final class SeparatorActionListener implements ActionListener {

    private ColumnFormatPanel owner;

    SeparatorActionListener(ColumnFormatPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.applySeparator(event);
    }
}
