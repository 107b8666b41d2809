/*
 * Supplies a one-column table model that lists the loan accounts of the selected loan-account list
 * data by name. reload rebuilds the rows from the current selection, and getValueAt reads an
 * account back by row index.
 */
package unnamed;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountListData;

public final class AccountTableData
extends BaseTableData {
    @Override
    public final String toString() {
        return "AccountTableData (displaying " + this.getSelected() + ")";
    }

    public AccountTableData(SubviewsLoanAccountView view, Object data, JTable table) {
        super(view, table);
        // The single column's width key is keyPrefix plus col.name, and its header text comes from
        // the same lnn.0 resource group.
        String keyPrefix = ColumnSpec2.widthKey(view.context, "lnn.0");
        this.setColumns(new Vector(Arrays.asList(new ColumnSpec2(keyPrefix + "col.name", AppSettings.getKeyedResource("lnn.0", "col.name"), 150, 2, true))));
    }

    @Override
    public final void reload() {
        // With nothing selected, the rows are replaced by an empty Vector so stale accounts
        // disappear. Otherwise the selection must be LoanAccountListData, or the cast fails.
        if (this.selected == null) {
            this.replaceRows(new Vector());
        } else {
            this.replaceRows(new Vector(((LoanAccountListData)this.selected).getLoanAccountList().getAccountList().getList()));
        }
    }

    @Override
    public final Object getValueAt(int row, int column) {
        // A row outside 0..rowCount-1 yields an empty string instead of throwing.
        if (row < 0 || row >= this.getRowCount()) {
            return "";
        }
        LoanAccount account = (LoanAccount)this.rows.elementAt(row);
        switch (column) {
            case 0: {
                return account.getName();
            }
        }
        return "";
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return true;
    }

    @Override
    public final void setValueAt(Object value, int row, int column) {
    }
}
