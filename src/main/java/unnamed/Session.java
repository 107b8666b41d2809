package unnamed;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Table of the statements of the selected bank account (the grid of StatementPanel). Statements
 * with unmatched transactions are highlighted in the unmatched column.
 */
public final class Session extends BaseTablePanel {
    AppSettings settings;
    Color borderColor;
    Color highlightColor;

    public Session(AppSettings context, Object param, JComponent component) {
        super(context, null, null);
        registerAdminObserver(true);
    }

    /**
     * Runs inside the base constructor, before the sorter and the renderer that read these fields
     * are made.
     */
    @Override
    protected final void beforeInit() {
        this.settings = this.dataStore;
        this.borderColor = UiUtils.parseColor(this.dataStore.getUserProperty("user.tran.match.color"));
        this.highlightColor = UiUtils.parseColor(this.dataStore.getUserProperty("user.tran.no.match.color"));
    }

    @Override
    public final BaseTableData createModel(Object param, JTable table) {
        return new StatementTableData(this, param, table);
    }

    @Override
    protected final ColumnComparator createSorter() {
        return new OptionsPanel(this);
    }

    @Override
    protected final TableCellRenderer createCellRenderer() {
        return new HighlightRenderer(this);
    }

    @Override
    public final boolean usesSavedWidths() {
        return true;
    }

    /**
     * Shows the statements of the given account.
     */
    public final void setSource(Object account) {
        setDataSource(account);
    }

    /**
     * A statement of the account has changed: its row is shown again.
     */
    final void handleEvent(Object statement) {
        int row = this.tableModel.indexOfRow(statement);
        if (row >= 0) {
            this.tableModel.fireTableRowsUpdated(row, row);
        }
    }

    @Override
    public final String toString() {
        return "Session (displaying " + (this.tableModel == null ? "" : this.tableModel.getSelected()) + ")";
    }
}
