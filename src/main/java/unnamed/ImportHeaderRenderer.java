package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer of the import file sample: the row number column is grey, the columns that a
 * field takes its data from are green, and the cells that the last import attempt rejected are
 * red, with the reason as tooltip.
 */
final class ImportHeaderRenderer extends DefaultTableCellRenderer {

    private ImportFileTablePanel owner;

    ImportHeaderRenderer(ImportFileTablePanel owner) {
        this.owner = owner;
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setToolTipText(null);

        CellLinkInfo link = ((ImportDialog) owner.data).getImporter();
        if (link != null && link.hasMessageAt(row, column)) {
            setBackground(Color.red);
            setForeground(Color.white);
            setToolTipText(link.getTitleAt(row, column));
        } else if (isSelected) {
            // keeps the selection colours set above
        } else if (column == 0) {
            setBackground(ImportDialog.LIGHT_GRAY);
            setForeground(table.getForeground());
        } else if (owner.columnInfo != null && owner.columnInfo.indexOfPosition(column) != -1) {
            setBackground(ImportDialog.GREEN);
            setForeground(table.getForeground());
        } else {
            setBackground(table.getBackground());
            setForeground(table.getForeground());
        }
        return this;
    }
}
