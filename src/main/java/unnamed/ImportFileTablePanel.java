/*
 * Table panel that shows a sample of an import file for picking columns. Whole columns are
 * selected rather than rows, clicks on cells and headers go to dedicated listeners, and column
 * choices are passed on as property change events. When the third constructor argument is an
 * ImportDialog, each setDataSource rebuilds the columns from the importer's column widths and
 * names them from the ColumnInfo. onStart and onStop show the importer's message for the selected
 * cell, if it has one.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ImportFileTablePanel extends BaseTablePanel {

    ColumnInfo columnInfo;

    public ImportFileTablePanel(AppSettings properties,
            Object domainObject,
            Object data,
            ColumnInfo columnData) {

        super(properties, domainObject, data);
        // Set only after the base constructor has built and filled the table, so nothing that
        // constructor triggers can read it.
        this.columnInfo = columnData;

        // Selection is by contiguous column ranges only, with row selection off, so the selected
        // columns identify the chosen fields.
        this.table.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        this.table.setColumnSelectionAllowed(true);
        this.table.setRowSelectionAllowed(false);

        this.table.addMouseListener(new SelectedColumnClickListener(this));
        this.table.getTableHeader().addMouseListener(new ColumnHeaderClickListener(this));
        this.table.setShowVerticalLines(true);
        // Auto-resize is off, so the widths computed in setDataSource are kept and the table
        // scrolls horizontally instead.
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    @Override
    public final void setDataSource(Object obj) {

        super.setDataSource(obj);

        if (this.data instanceof ImportDialog) {

            ArrayList list = ((ImportDialog) data).getImporter().getColumnWidths();
            // Example: panel width 700 and importer widths [x, 10, 30] give available = 700 - 25 -
            // 2 * 25 = 625 and total = 40. The columns are then Row at 25, 25 + 156 = 181 and 25 +
            // 468 = 493. The value of entry 0 is never used.
            int fixed = 25;
            int available = getWidth() - fixed;
            int total = 0;
            int val;
            double percent;

            if (list != null) {

                available = available - ((list.size() - 1) * fixed);

                Vector columns = new Vector();

                for (int i = 1; i < list.size(); i++) {
                    total += ((Integer) list.get(i)).intValue();
                }

                for (int i = 0; i < list.size(); i++) {

                    if (i == 0) {
                        columns.add(new ColumnSpec2("Row", fixed, SwingConstants.LEFT));
                    } else {

                        val = ((Integer) list.get(i)).intValue();
                        percent = ((double) val) / total;

                        columns.add(new ColumnSpec2(getColumnName(i), fixed + (int) (available * percent), SwingConstants.LEFT));
                    }
                }

                tableModel.setColumns(columns);

                // Replaces the columns the base constructor made with new ones from the specs;
                // each then gets its width, its header text, a minimum of 25 and its own renderer.
                table.createDefaultColumnsFromModel();
                TableColumnModel columnModel = table.getColumnModel();
                int m = columnModel.getColumnCount();

                for (int i2 = 0; i2 < m; i2++) {
                    TableColumn col = columnModel.getColumn(i2);
                    col.setPreferredWidth(((ColumnSpec2) columns.get(i2)).getWidth());
                    col.setHeaderValue(((ColumnSpec2) columns.get(i2)).getText());
                    col.setMinWidth(fixed);

                    TableCellRenderer r = createCellRenderer();
                    if (r instanceof DefaultTableCellRenderer) {
                        ((DefaultTableCellRenderer) r).setHorizontalAlignment(((ColumnSpec2) columns.get(i2)).getDefaultWidth());
                    }

                    col.setCellRenderer(r);
                }
            }
        }
    }

    /**
     * Maps a sample position to a configured column name through columnInfo, falling back to Col
     * plus the position when none is assigned.
     */
    private String getColumnName(int position) {

        int index = columnInfo.indexOfPosition(position);

        if (index == -1) {
            return "Col " + position;
        }

        return columnInfo.getColumnNames()[index];
    }

    /**
     * Relabels the headers of the source and target columns after a column assignment moves; a
     * null or -1 on either side means that side has nothing to relabel.
     */
    public final void onColumnMoved(Integer from, Integer to) {

        if (from == to) {
            return;
        }

        TableColumn col;

        if ((from != null) && (from.intValue() != -1)) {
            col = table.getColumnModel().getColumn(from.intValue());
            col.setHeaderValue(getColumnName(from.intValue()));
        }

        if ((to != null) && (to.intValue() != -1)) {
            col = table.getColumnModel().getColumn(to.intValue());
            col.setHeaderValue(getColumnName(to.intValue()));
        }

    }

    /**
     * Tells the listeners (the import dialog) that a column of the sample was clicked.
     */
    final void notifySelectedColumn(String propertyName, Object oldValue, Object newValue) {
        firePropertyChange(propertyName, oldValue, newValue);
    }

    @Override
    public final BaseTableData createModel(Object selectedItem, JTable table) {
        return new ImportFileTableModel(this, selectedItem, table);
    }

    @Override
    protected final TableCellRenderer createCellRenderer() {
        return new ImportHeaderRenderer(this);
    }

    @Override
    public final Dimension getPreferredSize() {
        return new Dimension(700, 300);
    }

    @Override
    public final String toString() {
        return "ImportFileTablePanel";
    }

    @Override
    protected final void onStart() {
        fireSelectedCell();
    }

    @Override
    protected final void onStop() {
        fireSelectedCell();
    }

    // shows the importer's message for the selected cell, if it has one
    private void fireSelectedCell() {

        // Requires data to be the ImportDialog. Row and column come from the current selection,
        // are -1 when none is selected, and are passed to the importer unchanged.
        int row = table.getSelectedRow();
        int col = table.getSelectedColumn();

        CellLinkInfo link;

        if (((link = ((ImportDialog) data).getImporter()) == null)) {
            return;
        }

        if (link.hasMessageAt(row, col)) {

            MessageDialog.showDialog(dataStore, link.getTitleAt(row, col),
                    link.getMessageAt(row, col));

        }

    }
}
