package unnamed;

import java.awt.Component;
import java.util.Objects;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * The JTable of a BaseTablePanel. When the user option "user.alt.table.row.color" is on,
 * unselected odd rows are shaded with the panel colour.
 */
final class DataTable extends JTable {

    private BaseTablePanel panel;

    DataTable(BaseTablePanel panel) {
        this.panel = panel;
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        // Cells that the renderer coloured itself (the import sample's marks) keep their colour.
        if (!isRowSelected(row) && panel.dataStore != null && panel.dataStore.isUserPropTrue("user.alt.table.row.color")
                && (getBackground().equals(c.getBackground()) || Objects.equals(panel.getPanelColor(), c.getBackground()))) {
            c.setBackground(BaseTablePanel.isEven(row) ? BaseTablePanel.getTableBackground(this) : panel.getPanelColor());
        }
        return c;
    }
}
