/*
 * Table model for the interest offset table, where each row is a DateBalance. Nine columns show
 * its date, description, period start and end, day count and four amounts. The selection is
 * expected to be the row Vector itself, and reload passes it straight to replaceRows.
 */
package unnamed;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

public final class OffsetTableData
extends BaseTableData {
    private InterestOffsetTablePanel owner2;

    public OffsetTableData(InterestOffsetTablePanel panel, Object data, JTable table) {
        super(panel, table);
        this.owner2 = panel;
        // Every column's width key and header text come from the table panel's resource group;
        // each ColumnSpec2 pairs a key with its header.
        String keyPrefix = ColumnSpec2.widthKey(panel.context, InterestOffsetTablePanel.RESOURCE_GROUP);
        this.setColumns(new Vector(Arrays.asList(
                new ColumnSpec2(keyPrefix + "off.col.date", AppSettings.getKeyedResource(InterestOffsetTablePanel.RESOURCE_GROUP, "off.col.date"), 108, 0, true),
                new ColumnSpec2(keyPrefix + "off.col.desc", AppSettings.getKeyedResource(InterestOffsetTablePanel.RESOURCE_GROUP, "off.col.desc"), 190, 2, true),
                new ColumnSpec2(keyPrefix + "off.col.start.date", AppSettings.getKeyedResource(InterestOffsetTablePanel.RESOURCE_GROUP, "off.col.start.date"), 108, 0, true),
                new ColumnSpec2(keyPrefix + "off.col.end.date", AppSettings.getKeyedResource(InterestOffsetTablePanel.RESOURCE_GROUP, "off.col.end.date"), 108, 0, true),
                new ColumnSpec2(keyPrefix + "off.col.days", AppSettings.getKeyedResource(InterestOffsetTablePanel.RESOURCE_GROUP, "off.col.days"), 60, 0, true),
                new ColumnSpec2(keyPrefix + "off.col.adj.amount", AppSettings.getKeyedResource(InterestOffsetTablePanel.RESOURCE_GROUP, "off.col.adj.amount"), 108, 4, true),
                new ColumnSpec2(keyPrefix + "off.col.adj.estimate", AppSettings.getKeyedResource(InterestOffsetTablePanel.RESOURCE_GROUP, "off.col.adj.estimate"), 108, 4, true),
                new ColumnSpec2(keyPrefix + "off.col.off", AppSettings.getKeyedResource(InterestOffsetTablePanel.RESOURCE_GROUP, "off.col.off"), 108, 4, true),
                new ColumnSpec2(keyPrefix + "off.col.total", AppSettings.getKeyedResource(InterestOffsetTablePanel.RESOURCE_GROUP, "off.col.total"), 108, 4, true))));
    }

    @Override
    public final void setSelected(Object selected) {
        // Stores the selection without reloading, so callers must call reload afterwards to show
        // it.
        this.selected = selected;
    }

    @Override
    public final void reload() {
        if (this.selected == null) {
            this.replaceRows(new Vector());
        } else {
            // The selection is used as the row list and must be a Vector, or the cast fails.
            this.replaceRows((Vector)this.selected);
        }
    }

    @Override
    public final Object getValueAt(int row, int column) {
        // A row outside 0..rowCount-1 yields an empty string instead of throwing.
        if (row < 0 || row >= this.getRowCount()) {
            return "";
        }
        // Rows must be DateBalance objects.
        DateBalance balance = (DateBalance)this.rows.elementAt(row);
        switch (column) {
            case 0: {
                return AppSettings.formatDate(balance.getDate());
            }
            case 1: {
                return balance.getDesc();
            }
            case 2: {
                return AppSettings.formatDate(balance.getStartMs());
            }
            case 3: {
                return AppSettings.formatDate(balance.getEndMs());
            }
            case 4: {
                return String.valueOf(balance.getDays());
            }
            case 5: {
                return AppSettings.formatNumberOrZero(balance.getTotalAmount());
            }
            case 6: {
                return AppSettings.formatNumberOrZero(balance.getInterestAmount());
            }
            case 7: {
                // Unlike columns 5, 6 and 8, this column uses formatNumber rather than
                // formatNumberOrZero.
                return AppSettings.formatNumber(balance.getPeriodInterestRounded());
            }
            case 8: {
                // Column 8 is column 6 minus column 7: an interest amount of 150 with a rounded
                // period interest of 100 shows 50.
                return AppSettings.formatNumberOrZero(balance.getInterestAmount() - balance.getPeriodInterestRounded());
            }
        }
        return "";
    }
}
