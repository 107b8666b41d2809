package unnamed;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

/**
 * Renders cells of an IncreaseRepaymentsPanel table. Column 5 and row 1 are shown in bold, and the
 * last row of column 5 is coloured by the sign of its amount.
 */
public final class AmountCellRenderer extends BorderedCellRenderer {

    /** Data backing the table that uses this renderer. */
    private IncreaseRepaymentsPanel tableData;

    /**
     * Constructor that stores the table data.
     */
    protected AmountCellRenderer(IncreaseRepaymentsPanel newTableData) {
        super();
        tableData = newTableData;
    }

    /**
     * Return the cell component with the specified settings.
     * @return The cell component with the specified settings.
     */
    @Override
    public final Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected,
        boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Row 1 is bold in every column, not only in column 5.
        if ((column == 5) || (row == 1)) {
            Font headerFont = getFont();
            setFont(new Font(headerFont.getName(), Font.BOLD, headerFont.getSize()));
        }

        // Set green or red colours for the last row's value in column 5.
        if (column == 5) {
            if (row == (tableData.getRowCount() - 1)) {
                if (isSelected) {
                    // A selected cell keeps the foreground set by the base renderer.
                    setForeground(getForeground());
                } else {
                    try {
                        // The value is expected as formatted text; a non-String or unparsable
                        // value falls through to the catch and keeps the base colour.
                        double amount = AppSettings.parseNumber((String) value);

                        // Green or red, based on the sign
                        if (AppSettings.isNegative(amount)) {
                            setForeground(tableData.context.getGreenColor());
                        } else if (AppSettings.isZero(amount)) {
                            setForeground(getForeground());
                        } else {
                            setForeground(tableData.context.getRedColor());
                        }
                    } catch (Exception ex) {
                        setForeground(getForeground());
                    }
                }
            }
        }

        return this;
    }
}
