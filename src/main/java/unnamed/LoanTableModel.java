/*
 * Table model for the increase-repayments panel, with six columns from description to outstanding
 * interest. The selection is a Vector of String[] rows. setSelected stores it, and reload pushes
 * it into the table with replaceRows, or an empty Vector when none is set. The constructor also
 * sets the panel's defaultWidthValue to "1" and ignores its selection argument.
 */
package unnamed;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

public final class LoanTableModel extends BaseTableData {
    public LoanTableModel(IncreaseRepaymentsPanel panel, Object selection, JTable table) {
        super(panel, table);
        // Each column's stored-width key is this prefix plus the column's resource key.
        String widthKey = ColumnSpec2.widthKey(panel.settings, IncreaseRepaymentsPanel.keyPrefix);
        panel.defaultWidthValue = "1";
        this.setColumns(new Vector(Arrays.asList(new ColumnSpec2[]{new ColumnSpec2(widthKey + "col.desc", AppSettings.getKeyedResource(IncreaseRepaymentsPanel.keyPrefix, "col.desc"), 190, 2, true), new ColumnSpec2(widthKey + "col.loan.term", AppSettings.getKeyedResource(IncreaseRepaymentsPanel.keyPrefix, "col.loan.term"), 100, 0, true), new ColumnSpec2(widthKey + "col.end.date", AppSettings.getKeyedResource(IncreaseRepaymentsPanel.keyPrefix, "col.end.date"), 100, 0, true), new ColumnSpec2(widthKey + "col.remaining.term", AppSettings.getKeyedResource(IncreaseRepaymentsPanel.keyPrefix, "col.remaining.term"), 100, 0, true), new ColumnSpec2(widthKey + "col.estimated.repayment", AppSettings.getKeyedResource(IncreaseRepaymentsPanel.keyPrefix, "col.estimated.repayment"), 110, 4, true), new ColumnSpec2(widthKey + "col.outstanding.interest", AppSettings.getKeyedResource(IncreaseRepaymentsPanel.keyPrefix, "col.outstanding.interest"), 110, 4, true)})));
    }

    @Override
    public final void setSelected(Object selected) {
        this.selected = selected;
    }

    @Override
    public final void reload() {
        // A null selection yields zero rows, so getValueAt returns "" for every cell.
        if(this.selected == null) {
            this.replaceRows(new Vector());
        } else {
            // The selection must be a Vector, or the cast throws ClassCastException.
            this.replaceRows((Vector)this.selected);
        }

    }

    @Override
    public final Object getValueAt(int row, int col) {
        // Out-of-range rows and columns give "" rather than throwing. A row holding 4 strings
        // returns "" for column 5.
        if(row >= 0 && row < this.getRowCount()) {
            String[] rowVal = (String[])((String[])this.rows.elementAt(row));
            return col >= rowVal.length ? "" : rowVal[col];
        } else {
            return "";
        }
    }
}
