package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The reverse sign box of an import column stores the column's sign (-1 when ticked, else 1), and the sample result is shown again.
 */
final class ReverseSignActionListener implements ActionListener {

    private ColumnFormatPanel owner;

    ReverseSignActionListener(ColumnFormatPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.columnSettings.getColumnSigns()[owner.columnIndex] = owner.reverseSignCheck.isSelected() ? -1 : 1;
        owner.updateResult();
    }
}
