/*
 * Table model for a repayment table with four columns: description, loan term, estimated repayment
 * and outstanding interest. The selected object is cast to a Vector whose rows getValueAt reads as
 * String arrays. reload passes that Vector to replaceRows, or an empty Vector when nothing is
 * selected.
 */
package unnamed;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

public final class RepaymentTableModel extends BaseTableData
{

    @Override
    public final void setSelected(final Object selected) {
        this.selected = selected;
    }

    @Override
    public final void reload() {
        if (this.selected == null) {
            this.replaceRows(new Vector<Object>());
        }
        else {
            this.replaceRows((Vector<Object>)this.selected);
        }
    }

    @Override
    public final Object getValueAt(final int rowIndex, final int columnIndex) {
        // Out-of-range rows, and columns beyond a short row array, read as empty strings; for
        // example, column 3 of a two-element row.
        if (rowIndex < 0 || rowIndex >= this.getRowCount()) {
            return "";
        }
        final String[] objectAtRow = (String[]) this.rows.elementAt(rowIndex);
        if (columnIndex >= objectAtRow.length) {
            return "";
        }
        return objectAtRow[columnIndex];
    }

    public RepaymentTableModel(final InterestRateRiseTablePanel p, final Object o, final JTable jTable) {
        super(p, jTable);
        final String widthKey = ColumnSpec2.widthKey(p.context, InterestRateRiseTablePanel.bundleName);
        p.defaultWidthValue = "1";
        // Column widths are 180, 80, 110 and 110. Each width key is widthKey followed by the
        // column's resource key.
        this.setColumns(new Vector<Object>(Arrays.asList(new ColumnSpec2[]{new ColumnSpec2(widthKey + "col.desc", AppSettings.getKeyedResource(InterestRateRiseTablePanel.bundleName, "col.desc"), 180, 2, true), new ColumnSpec2(widthKey + "col.loan.term", AppSettings.getKeyedResource(InterestRateRiseTablePanel.bundleName, "col.loan.term"), 80, 0, true), new ColumnSpec2(widthKey + "col.estimated.repayment", AppSettings.getKeyedResource(InterestRateRiseTablePanel.bundleName, "col.estimated.repayment"), 110, 4, true), new ColumnSpec2(widthKey + "col.outstanding.interest", AppSettings.getKeyedResource(InterestRateRiseTablePanel.bundleName, "col.outstanding.interest"), 110, 4, true)})));
    }
}
