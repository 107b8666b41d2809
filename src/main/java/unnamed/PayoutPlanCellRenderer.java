package unnamed;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

/**
 * Renders cells of a PayoutPlanTablePanel table, as AmountCellRenderer does for the same columns
 * of IncreaseRepaymentsPanel: column 5 and the target plan row (1) are shown in bold, and the total
 * impact on outstanding interest (last row, column 5) is green for a saving and red for a cost.
 */
public final class PayoutPlanCellRenderer extends BorderedCellRenderer {

    private PayoutPlanTablePanel tablePanel;

    protected PayoutPlanCellRenderer(PayoutPlanTablePanel tablePanel) {
        super();
        this.tablePanel = tablePanel;
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected,
        boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        if ((column == 5) || (row == 1)) {
            Font font = getFont();
            setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
        }

        if ((column == 5) && (row == (tablePanel.getRowCount() - 1)) && !isSelected) {
            try {
                double amount = AppSettings.parseNumber((String) value);

                if (AppSettings.isNegative(amount)) {
                    setForeground(tablePanel.dataStore.getGreenColor());
                } else if (!AppSettings.isZero(amount)) {
                    setForeground(tablePanel.dataStore.getRedColor());
                }
            } catch (Exception ex) {
                // Text that is not an amount keeps the base colour.
            }
        }

        return this;
    }
}
