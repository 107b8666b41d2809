package unnamed;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

/**
 * Table model of the daily interest report. Each row is the DateBalance of one day: the loan's
 * balance, rate and interest, the offset account's balance, rate and interest, the part of it
 * saved on the loan, and the interest left. Columns 4, 8 and 9 are the three report totals.
 */
public final class LoanBalanceTableData
extends BaseTableData {

    public LoanBalanceTableData(DailyInterestTablePanel panel, Object data, JTable table) {
        super(panel, table);
        String group = DailyInterestTablePanel.reportKey;
        // Every column's width key starts with this prefix, built from the panel context and
        // resource group.
        String keyPrefix = ColumnSpec2.widthKey(panel.dataStore, group);
        // This column order must match the switch in getValueAt.
        this.setColumns(new Vector(Arrays.asList(
                new ColumnSpec2(keyPrefix + "dly.col.date", AppSettings.getKeyedResource(group, "dly.col.date"), 108, 0, true),
                new ColumnSpec2(keyPrefix + "dly.col.balance", AppSettings.getKeyedResource(group, "dly.col.balance"), 108, 4, true),
                new ColumnSpec2(keyPrefix + "dly.col.rate", AppSettings.getKeyedResource(group, "dly.col.rate"), 80, 4, true),
                new ColumnSpec2(keyPrefix + "dly.col.daily.rate", AppSettings.getKeyedResource(group, "dly.col.daily.rate"), 90, 4, true),
                new ColumnSpec2(keyPrefix + "dly.col.interest", AppSettings.getKeyedResource(group, "dly.col.interest"), 108, 4, true),
                new ColumnSpec2(keyPrefix + "dly.col.off.balance", AppSettings.getKeyedResource(group, "dly.col.off.balance"), 108, 4, true),
                new ColumnSpec2(keyPrefix + "dly.col.off.rate", AppSettings.getKeyedResource(group, "dly.col.off.rate"), 80, 4, true),
                new ColumnSpec2(keyPrefix + "dly.col.off.interest", AppSettings.getKeyedResource(group, "dly.col.off.interest"), 108, 4, true),
                new ColumnSpec2(keyPrefix + "dly.col.off.saving", AppSettings.getKeyedResource(group, "dly.col.off.saving"), 108, 4, true),
                new ColumnSpec2(keyPrefix + "dly.col.net.interest", AppSettings.getKeyedResource(group, "dly.col.net.interest"), 108, 4, true))));
    }

    @Override
    public final void setSelected(Object selected) {
        this.selected = selected;
    }

    @Override
    public final void reload() {
        if (this.selected == null) {
            this.replaceRows(new Vector());
        } else {
            // The selection is the Vector of daily DateBalance rows.
            this.replaceRows((Vector) this.selected);
        }
    }

    @Override
    public final Object getValueAt(int row, int column) {
        // A row index outside the table yields an empty cell rather than an exception.
        if (row < 0 || row >= this.getRowCount()) {
            return "";
        }
        DateBalance day = (DateBalance) this.rows.elementAt(row);
        switch (column) {
            case 0: {
                return AppSettings.formatDate(day.getDateMs());
            }
            case 1: {
                return AppSettings.formatNumber(day.getRawBalance());
            }
            case 2: {
                return AppSettings.formatPercent(day.getDailyRate());
            }
            case 3: {
                return AppSettings.formatPercentPrecise(day.getEstimateAdj());
            }
            case 4: {
                // interest before offset, as the report total adds it up
                return AppSettings.formatNumberOrZero(day.getInterestRoundedUp() - day.getPeriodInterestCeil());
            }
            case 5: {
                return AppSettings.formatNumberOrZero(day.getInterestDue());
            }
            case 6: {
                return AppSettings.formatPercent(day.getRateAdj());
            }
            case 7: {
                return AppSettings.formatNumberOrZero(day.getInterestPaid());
            }
            case 8: {
                return AppSettings.formatNumberOrZero(day.getPeriodInterestCeil());
            }
            case 9: {
                return AppSettings.formatNumberOrZero(day.getInterestRoundedUp());
            }
        }
        return "";
    }
}
