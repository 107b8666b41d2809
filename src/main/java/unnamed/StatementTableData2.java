/*
 * Table data listing the statements of the selected LoanAccount, one row per statement and nine
 * read-only columns. setSelected moves the shared observer from the old account's statement-list
 * monitor to the new one. reload first has the owning panel sync its account, then copies the
 * statement list into rows. getValueAt formats each column of a row.
 */
package unnamed;

import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;

import loan.data.account.LoanAccount;
import loan.data.account.LoanStatement;

/**
 * Table data holding the statements of the selected loan account.
 *
 */
public final class StatementTableData2 extends BaseTableData {

    /**
     * The owning panel; reload calls its syncAccount before reading any rows.
     */
    private LoanStatementTablePanel statementHolder;

    /**
     * For informative purposes only
     * Displays call information about the object
     *
     * @return Description of the Return Value
     */
    @Override
    public final String toString() {
        // getSelected returns the selected account, so its own toString appears inside the
        // brackets.
        return "StatementTableData (displaying " + getSelected() + ")";
    }

    /**
     * Constructor for the StatementTableData2 object
     */
    public StatementTableData2(LoanStatementTablePanel parent, Object statementManager, JTable table) {
        super(parent, table);

        statementHolder = parent;

        // Each construction gives the parent panel a fresh PeriodChain as its matcher.
        parent.matcher = new PeriodChain();

        // This prefix is prepended to every column key, so saved column widths are kept under
        // names specific to this context and resource group.
        String widthFilePrefix = ColumnSpec2.widthKey(parent.context, "lnn.2");

        // The column order must match the cases 0 to 8 in getValueAt. Inserting or moving a column
        // here needs the same change there, or headers will sit over the wrong values.
        setColumns(new Vector(Arrays.asList(new ColumnSpec2[]{
                    new ColumnSpec2(widthFilePrefix + "col.year", AppSettings.getKeyedResource("lnn.2", "col.year"), 35, 0, true),
                    new ColumnSpec2(widthFilePrefix + "col.start.date", AppSettings.getKeyedResource("lnn.2", "col.start.date"), 65, 85, 0, true),
                    new ColumnSpec2(widthFilePrefix + "col.end.date", AppSettings.getKeyedResource("lnn.2", "col.end.date"), 60, 85, 0, true),
                    new ColumnSpec2(widthFilePrefix + "col.open.bal", AppSettings.getKeyedResource("lnn.2", "col.open.bal"), 100, 4, true),
                    new ColumnSpec2(widthFilePrefix + "col.new.charge", AppSettings.getKeyedResource("lnn.2", "col.new.charge"), 75, 90, 4, true),
                    new ColumnSpec2(widthFilePrefix + "col.payment.refund", AppSettings.getKeyedResource("lnn.2", "col.payment.refund"), 75, 90, 4, true),
                    new ColumnSpec2(widthFilePrefix + "col.close.bal", AppSettings.getKeyedResource("lnn.2", "col.close.bal"), 100, 4, true),
                    new ColumnSpec2(widthFilePrefix + "col.tran", AppSettings.getKeyedResource("lnn.2", "col.tran"), 60, 110, 0, true),
                    new ColumnSpec2(widthFilePrefix + "col.unmatched", AppSettings.getKeyedResource("lnn.2", "col.unmatched"), 60, 0, true, false)
                })));

    }

    /**
     * @param newSelected The new selected value
     */
    @Override
    public final void setSelected(Object newSelected) {

        // Deregister from last

        if (selected != null) {
            ((LoanAccount) selected).getStatementList().getMonitor().unregister(getObserver());
        }

        // The old monitor is unregistered before the new one is registered, so the observer
        // listens to at most one statement list. Passing null just detaches it.
        selected = newSelected;

        // Register new

        if (selected != null) {
            ((LoanAccount) selected).getStatementList().getMonitor().register(getObserver());
        }
    }

    /**
     * Reloads the rows from the selected account
     */
    @Override
    public final void reload() {

        // The sync runs even when no account is selected.
        statementHolder.syncAccount();

        if (selected == null) {
            // With no selected account, the table is emptied.
            replaceRows(new Vector());
        } else {
            // The statements are copied into a new Vector, so rows change only on the next reload.
            replaceRows(new Vector(((LoanAccount) selected).getStatementList().getList()));
        }

    }

    /**
     * Gets the value at row,col
     *
     * @param row Description of the Parameter
     * @param col Description of the Parameter
     * @return The valueAt value
     */
    @Override
    public final Object getValueAt(int row, int col) {

        //
        // Validate request
        //
        if (row < 0 || row >= getRowCount()) {
            // An out-of-range row, such as -1 when nothing is selected, yields an empty string
            // instead of throwing.
            return "";
        }

        // Rows are expected to hold only LoanStatement objects.
        LoanStatement statement = (LoanStatement) rows.elementAt(row);

        switch (col) {
            case 0:
                return new Integer(statement.getYear());
            case 1:
                // Dates are stored as milliseconds and shown with the application date format.
                return AppSettings.getDateFormat().format(new Date(statement.getStartDateMs()));
            case 2:
                return AppSettings.getDateFormat().format(new Date(statement.getEndDateMs()));
            case 3:
                return AppSettings.getNumberFormat().format(statement.getOpeningBalance());
            case 4:
                // Only the new-charges column uses formatNumberOrZero; the other amount columns
                // use the plain number format.
                return AppSettings.formatNumberOrZero(statement.getNewCharges());
            case 5:
                return AppSettings.getNumberFormat().format(statement.getPaymentsAndRefunds());
            case 6:
                return AppSettings.getNumberFormat().format(statement.getClosingBalance());
            case 7:
                // The count columns return boxed Integers rather than formatted text.
                return new Integer(statement.getNumOfEventsCount());
            case 8:
                return new Integer(statement.getNumOfUnmatchedTransactions());
            default:
                // A column beyond 8 shows an empty string.
                return ("");
        }
    }

    //
    // Required under the JTable model rules.
    //
    @Override
    public final boolean isCellEditable(int rowNum, int colNum) {
        // Every cell is read-only, whatever its row or column.
        return false;
    }
}
