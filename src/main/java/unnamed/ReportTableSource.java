/*
 * Read-only source of a report table: its model, columns, value, selection, orientation, title and
 * subtitle.
 */
package unnamed;

import javax.swing.table.TableModel;

public interface ReportTableSource {
    Object getValue();

    int getOrientation();

    Object getSelection2();

    ColumnSpec[] getColumns();

    TableModel getTableModel();

    String getTitle2();

    String getSubtitle();
}
