package unnamed;

import bank.account.Account;
import bank.account.AccountListBean;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

/**
 * Single-column table of bank account names. The selection is an AccountListBean.
 */
public final class AccountTableData2 extends BaseTableData {

    @Override
    public final String toString() {
        return "AccountTableData2 (displaying " + this.getSelected() + ")";
    }

    public AccountTableData2(AccountTablePanel panel, Object data, JTable table) {
        super(panel, table);
        String keyPrefix = ColumnSpec2.widthKey(panel.dataStore, "bank.12");
        this.setColumns(new Vector(Arrays.asList(new ColumnSpec2(keyPrefix + "col.name", AppSettings.getKeyedResource("bank.12", "col.name"), 150, 2, true))));
    }

    @Override
    public final void reload() {
        if (this.selected == null) {
            this.replaceRows(new Vector());
        } else {
            // The rows are a copy of the account list, so later changes show only after a reload.
            this.replaceRows(new Vector(((AccountListBean) this.selected).getAccountList()));
        }
    }

    @Override
    public final Object getValueAt(int row, int column) {
        if (row < 0 || row >= this.getRowCount()) {
            return "";
        }
        Account account = (Account) this.rows.elementAt(row);
        switch (column) {
            case 0:
                return account.getDisplayName();
        }
        return "";
    }
}
