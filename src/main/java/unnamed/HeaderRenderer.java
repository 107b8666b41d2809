/*
 * Paints a BaseTablePanel column header with the header's own colours, font and look-and-feel
 * border, plus a sort arrow chosen from the panel's sorter and sort state; one instance is reused
 * for every header cell, so each call resets text and icon.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Column header of a BaseTablePanel: the header text, with a sort arrow on sortable columns. The
 * sort column shows its direction; the other sortable columns show the neutral arrow.
 */
final class HeaderRenderer extends DefaultTableCellRenderer {

    private BaseTablePanel panel;

    HeaderRenderer(BaseTablePanel panel) {
        this.panel = panel;
        setHorizontalAlignment(SwingConstants.CENTER);
        // Text sits left of the icon, so the arrow appears after the label.
        setHorizontalTextPosition(SwingConstants.LEFT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (table != null) {
            JTableHeader header = table.getTableHeader();
            if (header != null) {
                setForeground(header.getForeground());
                setBackground(header.getBackground());
                setFont(header.getFont());
            }
        }
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setText(value == null ? "" : value.toString());

        // The sorter works on model indices, so a column the user dragged elsewhere is still
        // matched correctly.
        int modelColumn = table == null ? column : table.convertColumnIndexToModel(column);
        if (panel.sorter == null || !panel.sorter.isSortColumn(modelColumn)) {
            setIcon(null);
        } else if (panel.lastRow == modelColumn) {
            setIcon(panel.visible ? BaseTablePanel.iconAscending : BaseTablePanel.iconDescending);
        } else {
            setIcon(BaseTablePanel.iconNone);
        }
        return this;
    }
}
