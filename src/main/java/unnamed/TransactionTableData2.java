package unnamed;

import bank.account.Statement;
import bank.account.Transaction;
import bank.category.Category;

import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;

/**
 * Table data holding the transactions of the selected statement.
 *
 */
public final class TransactionTableData2 extends BaseTableData {

    /**
     * Same object as the parent given to the constructor; used to store an edited transaction and
     * to reach the shared context.
     */
    private TransactionTable statementHolder;

    /**
     * For informative purposes only
     * Displays call information about the object
     *
     * @return Description of the Return Value
     */
    @Override
    public final String toString() {
        return "TTP TransactionTableData (displaying " + getSelected() + ")";
    }

    /**
     * Constructor for the TransactionTableData2 object
     */
    public TransactionTableData2(TransactionTable parent, Object transactionHolder, JTable table) {

        super(parent, table);
        statementHolder = parent;

        // Each column's width key is this prefix plus the column key, e.g. the prefix followed by
        // "col.date".
        String widthFilePrefix = ColumnSpec2.widthKey(parent.context, "bank.16");

        // Column order must match the indexes used in getValueAt, isCellEditable and setValueAt: 0
        // date, 1 description, 2 amount, 3 category.
        setColumns(new Vector(Arrays.asList(new ColumnSpec2[]{
                    new ColumnSpec2(widthFilePrefix + "col.date", AppSettings.getKeyedResource("bank.16", "col.date"), 90, 0, false),
                    new ColumnSpec2(widthFilePrefix + "col.desc", AppSettings.getKeyedResource("bank.16", "col.desc"), 210, 2, true),
                    new ColumnSpec2(widthFilePrefix + "col.amount", AppSettings.getKeyedResource("bank.16", "col.amount"), 90, 4, false),
                    new ColumnSpec2(widthFilePrefix + "col.catg", AppSettings.getKeyedResource("bank.16", "col.catg"), 190, 2, true)})));

    }

    /**
     * @param selected The new selected value
     */
    @Override
    public final void setSelected(Object selected) {

        // Deregister from last

        if (this.selected != null) {
            ((Statement) this.selected).getMonitor().unregisterFor("TRANSACTION_LIST", getObserver());
        }

        // The observer moves from the old statement to the new one, so only the shown statement's
        // transaction list notifications reach this table.
        this.selected = selected;

        // Register new

        if (this.selected != null) {
            ((Statement) this.selected).getMonitor().registerFor("TRANSACTION_LIST", getObserver());
        }
    }

    /**
     * Reloads the rows from the selected statement
     */
    @Override
    public final void reload() {

        if (selected == null) {
            // With no statement selected the table is emptied rather than keeping the old rows.
            replaceRows(new Vector());
        } else {
            // The transactions are copied into a new Vector, so later list changes appear only
            // after the next reload.
            replaceRows(new Vector(((Statement) selected).getTransactionList()));
        }

    }

    /**
     * Gets the value at row,col
     *
     * @param row Description of the Parameter
     * @param col Description of the Parameter
     * @return The ValueAt value
     */
    @Override
    public final Object getValueAt(int row, int col) {

        // A row outside the table gives an empty string instead of throwing.
        if (row < 0 || row >= getRowCount()) {
            return "";
        }

        Transaction tr = (Transaction) rows.elementAt(row);

        switch (col) {

            case 0:
                // date
                return AppSettings.getDateFormat().format(new Date(tr.getDate()));

            case 1:
                // desc
                return tr.getDesc();

            case 2:
                // amount
                return AppSettings.getNumberFormat().format(tr.getAmount());

            case 3:
                // category
                return tr.getCategory();

            default:
                return ("");
        }
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int colIndex) {
        // Only the category column (3) is editable, matching the single case handled in
        // setValueAt.
        return (colIndex == 3);
    }

    /**
     * Sets value at row
     *
     * @param value The new ValueAt value
     * @param row The new ValueAt value
     * @param col The new ValueAt value
     */
    @Override
    public final void setValueAt(Object value, int row, int col) {

        // A row outside the table is ignored.
        if (row < 0 || row >= getRowCount()) {
            return;
        }

        Transaction tran = (Transaction) rows.elementAt(row);

        switch (col) {
            case 3:
                // category
                tran.setCategory((Category) value);
                // The owner stores the changed transaction before observers are told about the
                // change.
                statementHolder.selectObject(tran);

                // Notify observers of the transaction that it has changed.
                tran.getMonitor().fireChanged();

                // If a category was set and a transaction panel is open, let it check and notify.

                if (value != null) {
                    // A cleared category (null) skips this step; the panel is looked up in the
                    // shared context and may be absent.
                    TransactionPanel td = (TransactionPanel) statementHolder.context.get("PROP_TP_TP");
                    if (td != null) {
                        td.checkAndNotify();
                    }
                }
            // end if setting a real category
        } // end switch
    }
}
