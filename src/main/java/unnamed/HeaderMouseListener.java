/*
 * Handles clicks on a table header for a ColumnComparator. The click position is mapped to a model
 * column, and for sortable columns the shared state in the comparator's owner is updated before
 * refreshHeaders runs.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

final class HeaderMouseListener extends MouseAdapter
{
    private ColumnComparator owner;

    HeaderMouseListener(ColumnComparator owner)
    {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent event)
    {
        TableColumnModel columnModel = owner.owner.table.getColumnModel();
        int viewColumn = columnModel.getColumnIndexAtX(event.getX());
        // getColumnIndexAtX gives -1 for a click past the last column, so column stays -1 and the
        // click is ignored.
        int column = viewColumn >= 0 ? columnModel.getColumn(viewColumn).getModelIndex() : -1;
        if (column >= 0) { 
            if (owner.isSortColumn(column)) { // see if the column is sortable
                // Clicking column 2 twice first sets lastRow to 2 with visible true, then flips
                // visible to false.
                if (owner.owner.lastRow == column) {
                    owner.owner.visible = !owner.owner.visible;
                }
                else { // new column clicked
                    owner.owner.lastRow = column;
                    owner.owner.visible = true;
                }
                owner.refreshHeaders();
            }
        }
    }
}
