package unnamed;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor that shows the account renderer itself as the editing component.
 */
final class ComponentCellEditor extends AbstractCellEditor implements TableCellEditor {

    private AccountCellRenderer renderer;

    /**
     * Creates the editor around a renderer for the given account view.
     */
    public ComponentCellEditor(SubviewsLoanAccountView accountView) {
        renderer = new AccountCellRenderer(accountView, true);
    }

    /**
     * The editor holds no value.
     */
    @Override
    public final Object getCellEditorValue() {
        // The editor never returns a value; it always gives null.
        return null;
    }

    /**
     *
     * @param table JTable
     * @param value Object
     * @param isSelected boolean
     * @param row int
     * @param col int
     * @return Component
     */
    @Override
    public final Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {
        // One renderer instance is reused for every edit, set up for the given cell and returned
        // as the editor component.
        renderer.getRendererComponent(table, value, isSelected, true, row);
        return renderer;
    }
}
