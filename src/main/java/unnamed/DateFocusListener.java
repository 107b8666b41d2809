package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Map;

/**
 * Leaving the date field of a new loan transaction puts it after the transactions already on that
 * date: the sort order becomes one past the highest used there, capped at 12, as for the default
 * date. The map holds the highest sort order of each date (SortOrderIndex). The statement balance
 * estimate is then recomputed.
 */
final class DateFocusListener extends FocusAdapter {

    private LoanTransactionDialog dialog;
    private Map sortOrders;

    DateFocusListener(LoanTransactionDialog dialog, Map sortOrders) {
        this.dialog = dialog;
        this.sortOrders = sortOrders;
    }

    @Override
    public final void focusLost(FocusEvent e) {
        if (dialog.editMode) {
            return;
        }
        Integer highest;
        try {
            highest = (Integer) sortOrders.get(new Long(AppSettings.parseDate(dialog.dateField.getText()).getTime()));
        } catch (Exception ex) {
            return;
        }
        if (highest != null) {
            dialog.sortOrderBox.setSelectedItem(new Integer(Math.min(highest.intValue() + 1, 12)));
        }
        dialog.statementBalanceField.reset();
    }
}
