/*
 * Table model for previewing rows of an imported file, where each row is an ArrayList of cell
 * values. It starts with a single "Row No" column, and reload copies the selected rows into the
 * model. Columns that the dialog's column info maps to an amount column with a nonzero sign mode
 * are re-signed on the fly. Other cells are returned as stored.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

public final class ImportFileTableModel extends BaseTableData {
    private ImportFileTablePanel dialog;

    public ImportFileTableModel(ImportFileTablePanel dialog, Object filterPanel, JTable display) {
        super(dialog, display);
        this.dialog = dialog;
        dialog.loaded = false;
        // The third argument, 2, is ignored by this ColumnSpec2 overload; the column is 50 wide.
        Vector columns = new Vector(Arrays.asList(new ColumnSpec2[]{new ColumnSpec2("Row No", 50, 2)}));
        this.setColumns(columns);
    }

    @Override
    public final void reload() {
        // A null selection clears the table instead of failing, and a non-null one is copied into
        // a new Vector.
        if (this.selected == null) {
            this.replaceRows(new Vector());
        } else {
            this.replaceRows(new Vector((ArrayList) this.selected));
        }

    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        if (rowIndex >= 0 && rowIndex < this.getRowCount()) {
            ArrayList rowData = (ArrayList) this.rows.elementAt(rowIndex);
            int bankColIndex;
            int[] signModes;

            try {
                // A position of -1 means the column is not an amount column, and sign mode 0 means
                // leave the text alone; both cases return the raw cell.
                if ((bankColIndex = this.dialog.columnInfo.indexOfPosition(columnIndex)) == -1) {
                    return rowData.get(columnIndex);
                } else if ((signModes = this.dialog.columnInfo.getColumnSigns())[bankColIndex] == 0) {
                    return rowData.get(columnIndex);
                } else {
                    try {
                        String rawVal = ((String) rowData.get(columnIndex)).trim();
                        String format = this.dialog.columnInfo.getCurrencies()[bankColIndex];
                        if ("".equals(rawVal)) {
                            return "";
                        } else {
                            double number = this.dialog.columnInfo.parseAmount(format, rawVal);
                            String cleaned = (cleaned = (cleaned = (cleaned = rawVal.replaceAll("-", "")).replaceAll("\\+", "")).replaceAll("\\(", "")).replaceAll("\\)", "");
                            // All sign characters and parentheses are stripped, then "-" is
                            // prefixed for a non-negative amount under mode -1 or a negative one
                            // under mode 1. If "12.50" parses to 12.5 under mode -1, the result is
                            // "-12.50"; a negative amount under mode -1 comes back unsigned.
                            if (AppSettings.isNotNegative(number) && signModes[bankColIndex] == -1 || AppSettings.isNegative(number) && signModes[bankColIndex] == 1) {
                                cleaned = "-" + cleaned;
                            }

                            return cleaned;
                        }
                    } catch (Exception parseError) {
                        return rowData.get(columnIndex);
                    }
                }
            } catch (IndexOutOfBoundsException outOfRange) {
                return "";
            }
        } else {
            return "";
        }
    }
}
