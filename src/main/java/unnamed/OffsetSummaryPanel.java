/*
 * Loan-parameter panel for offset reports, built on AbstractLoanParamsPanel with resource bundle
 * "lnn.12". Its overrides switch on day count, days-in-year, a table and extra columns, and switch
 * off tolerance, the master switch and the effective date. The chart comes from a factory in the
 * context, and rows are the loan's date balances between the panel's start and end dates. Three
 * total labels are built in createExtraComponent, filled by setRows from those balances, and
 * copied into print columns by layoutExtraColumns. That method reads the labels' text and widths,
 * so createExtraComponent must have run first.
 */
package unnamed;

import java.awt.FlowLayout;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public final class OffsetSummaryPanel extends AbstractLoanParamsPanel {
    private JLabel beforeOffsetLabel;
    private JLabel offsetSavingLabel;
    private JLabel allowableOffsetLabel;
    private JLabel beforeOffsetValue;
    private JLabel offsetSavingValue;
    private JLabel allowableOffsetValue;

    public OffsetSummaryPanel(AppSettings appSettings) {
        super(appSettings, "lnn.12");
    }

    @Override
    protected final boolean showTolerance() {
        return false;
    }

    @Override
    protected final boolean showDayCount() {
        return true;
    }

    @Override
    protected final boolean showDaysInYear() {
        return true;
    }

    @Override
    protected final boolean isMasterSwitchAllowed() {
        return false;
    }

    @Override
    protected final JComponent createContentPanel() {
        ChartFactory2 filterFactory;
        // The chart factory must be registered under "PROP_ADVLNRPTFCD"; without it the panel
        // cannot be built and a RuntimeException is raised.
        if ((filterFactory = (ChartFactory2) this.context.get("PROP_ADVLNRPTFCD")) == null) {
            throw new RuntimeException("RCRM.cTP oAF null");
        } else {
            return filterFactory.createChart(this.context, this.toleranceValue);
        }
    }

    @Override
    protected final Collection loadRows() {
        return loanData.getBalances(this.startDateMs, this.endDateMs);
    }

    @Override
    protected final boolean showEffectiveDate() {
        return false;
    }

    @Override
    public final String translate(String keyId) {
        return AppSettings.getKeyedResource(this.bundleKey, keyId);
    }

    @Override
    protected final boolean hasTable() {
        return true;
    }

    @Override
    protected final boolean hasExtraColumns() {
        return true;
    }

    @Override
    protected final JComponent createExtraComponent() {
        // These label fields are created only here; setRows and layoutExtraColumns use them
        // afterwards.
        this.beforeOffsetLabel = new JLabel(AppSettings.getKeyedResource(this.bundleKey, "hdr.total.int.before.offset.txt"));
        this.offsetSavingLabel = new JLabel(AppSettings.getKeyedResource(this.bundleKey, "hdr.total.offset.saving.txt"));
        this.allowableOffsetLabel = new JLabel(AppSettings.getKeyedResource(this.bundleKey, "hdr.total.allowable.offset.txt"));
        this.beforeOffsetValue = new JLabel("");
        this.offsetSavingValue = new JLabel("");
        this.allowableOffsetValue = new JLabel("");
        this.beforeOffsetValue.setHorizontalAlignment(SwingConstants.LEFT);
        this.offsetSavingValue.setHorizontalAlignment(SwingConstants.LEFT);
        // 2 is the value of SwingConstants.LEFT, matching the two labels above.
        this.allowableOffsetValue.setHorizontalAlignment(2);
        UiUtils.makeBold(this.beforeOffsetValue);
        UiUtils.makeBold(this.offsetSavingValue);
        UiUtils.makeBold(this.allowableOffsetValue);
        JPanel totalPanel;
        (totalPanel = new JPanel(new FlowLayout(0, 5, 0))).add(this.beforeOffsetLabel);
        this.beforeOffsetValue.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 35));
        totalPanel.add(this.beforeOffsetValue);
        totalPanel.add(this.offsetSavingLabel);
        this.offsetSavingValue.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 35));
        totalPanel.add(this.offsetSavingValue);
        totalPanel.add(this.allowableOffsetLabel);
        this.allowableOffsetValue.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 35));
        totalPanel.add(this.allowableOffsetValue);
        return totalPanel;
    }

    @Override
    protected final void setRows(Collection recoveryRows) {
        double totalBeforeOffset = -0.0;
        double totalOffsetAmt = -0.0;
        double totalAllowableOffset = 0.0;
        int dayCount = 0;
        // A null or empty collection leaves all totals at zero and the day count at 0; otherwise
        // the day count is the number of balance rows.
        if (recoveryRows != null && recoveryRows.size() != 0) {
            dayCount = recoveryRows.size();
            Iterator iter = recoveryRows.iterator();

            while (iter.hasNext()) {
                DateBalance row;
                // The first total is the sum of each row's rounded-up interest minus its period
                // interest ceiling, so it always equals the third total minus the second. Rows
                // (10, 7) and (5, 5) give 3, 12 and 15.
                double rowSaving = ((DateBalance) (row = (DateBalance) iter.next())).getInterestRoundedUp() - row.getPeriodInterestCeil();
                totalBeforeOffset += rowSaving;
                totalOffsetAmt += row.getPeriodInterestCeil();
                totalAllowableOffset += row.getInterestRoundedUp();
            }
        }

        this.beforeOffsetValue.setText(AppSettings.formatNumberOrZero(totalBeforeOffset));
        this.offsetSavingValue.setText(AppSettings.formatNumberOrZero(totalOffsetAmt));
        this.allowableOffsetValue.setText(AppSettings.formatNumberOrZero(totalAllowableOffset));
        this.dayCountField.setText(String.valueOf(dayCount));
    }

    @Override
    protected final int extraColumnCount() {
        // Must match the six ColumnSpec entries that layoutExtraColumns writes.
        return 6;
    }

    @Override
    protected final int layoutExtraColumns(ColumnSpec[] columns, int columnIndex, int styleAlpha, int styleAlpha2, int dataStyleAlpha) {
        // Entries are written to slots columnIndex+1 through columnIndex+6, and the last index is
        // returned, so the array must reach that far. The component widths read here are their
        // current on-screen sizes plus 2.
        int currentIndex = columnIndex;
        // all totals go on one line below the previous column
        int rowY = columns[currentIndex - 1].getY() + columns[currentIndex - 1].getHeight() + 8;
        ++currentIndex;
        columns[currentIndex] = new ColumnSpec(this.beforeOffsetLabel.getText(), true, 10, rowY, this.beforeOffsetLabel
                .getWidth() + 2, 10, 2);
        ++currentIndex;
        // Each value starts 10 pixels after its label: a label at x 10 that is 120 wide puts its
        // value at 140.
        int nextX = columns[currentIndex - 1].getX() + columns[currentIndex - 1].getWidth() + 10;
        columns[currentIndex] = new ColumnSpec(this.beforeOffsetValue.getText(), false, nextX, rowY, this
                .beforeOffsetValue.getWidth() + 2, 10, 2);
        ++currentIndex;
        // The next label starts right where the previous value ends, with no extra gap.
        nextX = columns[currentIndex - 1].getX() + columns[currentIndex - 1].getWidth();
        columns[currentIndex] = new ColumnSpec(this.offsetSavingLabel.getText(), true, nextX, rowY, this.offsetSavingLabel
                .getWidth() + 2, 10, 4);
        ++currentIndex;
        nextX = columns[currentIndex - 1].getX() + columns[currentIndex - 1].getWidth() + 10;
        columns[currentIndex] = new ColumnSpec(this.offsetSavingValue.getText(), false, nextX, rowY, this
                .offsetSavingValue.getWidth() + 2, 10, 2);
        ++currentIndex;
        nextX = columns[currentIndex - 1].getX() + columns[currentIndex - 1].getWidth();
        columns[currentIndex] = new ColumnSpec(this.allowableOffsetLabel.getText(), true, nextX, rowY, this.allowableOffsetLabel
                .getWidth() + 2, 10, 4);
        ++currentIndex;
        nextX = columns[currentIndex - 1].getX() + columns[currentIndex - 1].getWidth() + 10;
        columns[currentIndex] = new ColumnSpec(this.allowableOffsetValue.getText(), false, nextX, rowY,
                this.allowableOffsetValue.getWidth() + 2, 10, 2);
        return currentIndex;
    }
}
