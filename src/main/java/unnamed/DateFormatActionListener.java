package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date order chosen for an import column is stored in its date filter, and the sample result is shown again.
 */
final class DateFormatActionListener implements ActionListener {

    private ColumnFormatPanel owner;

    DateFormatActionListener(ColumnFormatPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.columnSettings.getDateFilters()[owner.columnIndex].setDateOrder((String) owner.dateFormatCombo.getSelectedItem());
        owner.updateResult();
    }
}
