/*
 * Tabbed view comparing interest paid with estimated interest over a date range. Rows come from
 * loanData for the inherited start and end times. setRows totals them into three bold labels and
 * counts flagged rows. layoutExtraColumns places those six labels as column specs in a new row
 * under the existing columns. onLoaded scans the account's periods and shows a warning when there
 * are transactions but none in the interest category. tabComponent builds the two tabs for indices
 * 0 and 1.
 */
package unnamed;

import java.awt.FlowLayout;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import loan.data.account.LoanAccount;
import loan.data.account.LoanInterestCalculator;
import loan.data.account.LoanTransaction;

public final class InterestSummaryPanel extends TabbedPaneView {
    /**
     * These labels are created in createExtraComponent, and setRows and layoutExtraColumns
     * dereference them, so that method must run before either one.
     */
    private JLabel paidHeader;
    private JLabel estHeader;
    private JLabel diffHeader;
    private JLabel paidValue;
    private JLabel estValue;
    private JLabel diffValue;

    public InterestSummaryPanel(AppSettings appSettings) {
        super(appSettings, "lnn.9");
    }

    // Warn when the account has transactions but none of them is in the interest category
    @Override
    protected final void onLoaded() {
        LoanAccount account = (LoanAccount) getAccount();
        if (account != null) {
            boolean hasTransactions = false;
            boolean hasInterest = false;
            // An account with no periods skips the scan, leaving both flags false, so no warning
            // is shown.
            if (account.getNumOfPeriods() != 0) {
                Iterator iterator = account.getPeriodList().iterator();
                // The outer loop stops once an interest transaction is found. hasTransactions
                // becomes true at the first event seen in any period.
                while (!hasInterest && iterator.hasNext()) {
                    Period period = (Period) iterator.next();
                    if (period.getNumOfEvents() != 0) {
                        Iterator eventIterator = period.getEventList().iterator();
                        while (eventIterator.hasNext()) {
                            LoanTransaction transaction = (LoanTransaction) eventIterator.next();
                            hasTransactions = true;
                            if (LoanInterestCalculator.isInterestCategory(transaction.getCategory())) {
                                hasInterest = true;
                                // The break only leaves the event loop; the hasInterest test in
                                // the outer loop then ends the period scan.
                                break;
                            }
                        }
                    }
                }
            }
            // Example: three transactions, none in the interest category, leave hasTransactions
            // true and hasInterest false, so the dialog appears. An account with no events shows
            // nothing.
            if (hasTransactions && !hasInterest) {
                // The message gets the interest category description as its only argument, and the
                // dialog uses button text index 0.
                MessageDialog.showDialogWithButtonText(context, AppSettings.getKeyedResource(bundleName, "wrn.missing.int.trans.title"), context.formatMessage(bundleName, "wrn.missing.int.trans", new String[] {
                    AppSettings.getResourceString("int.category.desc")
                }), context.getButtonText(0));
            }
        }
    }

    // Provide translated names for interest summary tabs
    @Override
    protected final Object tabLabel(int i) {
        // Tab index i maps to the resource key "tab." + i, for example tab.0 and tab.1.
        return AppSettings.getKeyedResource(bundleName, "tab." + i);
    }

    // Install change listener on interest tab pane
    @Override
    protected final JComponent createContentPanel() {
        // The cast requires the superclass to build a JTabbedPane. The change listener is given
        // this panel.
        JTabbedPane tabbedpane = (JTabbedPane) super.createContentPanel();
        tabbedpane.addChangeListener(new InterestTabChangeListener(this));
        return tabbedpane;
    }

    // Instantiate the interest tab control for the given tab index
    @Override
    protected final JComponent tabComponent(int i) {
        // The calculator is only checked for presence. If PROP_OFSTACFCD is missing, tab creation
        // fails with a RuntimeException before either tab is built.
        AmountCalculator amountcalculator = (AmountCalculator) context.get("PROP_OFSTACFCD");
        if (amountcalculator == null)
            throw new RuntimeException("ICRM.cTP oAF null");
        // Both tabs receive the tolerance and this panel. Any index other than 0 or 1 falls
        // through to the exception below.
        switch (i) {
        case 0:
            return new CitPanel(context, toleranceValue, this);

        case 1:
            return new InterestOffsetTablePanel(context, toleranceValue, this);
        }
        throw new RuntimeException("OAFE.cTP tab > avail");
    }

    // Suppress effective-date column in interest summary
    @Override
    protected final boolean showEffectiveDate() {
        return false;
    }

    // Keep interest summary controls expanded
    protected final boolean isCollapsible() {
        return false;
    }

    // Load rows for the selected date range
    @Override
    protected final Collection loadRows() {
        // The range bounds are the inherited startDateMs and endDateMs fields.
        return loanData.getInterestEntries(startDateMs, endDateMs);
    }

    // Display the flagged-row count
    @Override
    protected final boolean showErrorCount() {
        return true;
    }

    @Override
    protected final boolean hasTable() {
        return true;
    }

    @Override
    protected final boolean hasExtraColumns() {
        return true;
    }

    // Create summary header/value labels for interest totals
    @Override
    protected final JComponent createExtraComponent() {
        JPanel panel = null;
        paidHeader = new JLabel(AppSettings.getKeyedResource(bundleName, "hdr.total.int.paid.txt"));
        estHeader = new JLabel(AppSettings.getKeyedResource(bundleName, "hdr.total.est.int.txt"));
        diffHeader = new JLabel(AppSettings.getKeyedResource(bundleName, "hdr.total.diff.txt"));
        paidValue = new JLabel("");
        estValue = new JLabel("");
        diffValue = new JLabel("");
        paidValue.setHorizontalAlignment(SwingConstants.LEFT);
        estValue.setHorizontalAlignment(SwingConstants.LEFT);
        // The value 2 equals SwingConstants.LEFT, so all three value labels align the same way.
        diffValue.setHorizontalAlignment(2);
        UiUtils.makeBold(paidValue);
        UiUtils.makeBold(estValue);
        UiUtils.makeBold(diffValue);
        // FlowLayout alignment 0 is FlowLayout.LEFT, with a 5 px horizontal gap and no vertical
        // gap.
        panel = new JPanel(new FlowLayout(0, 5, 0));
        panel.add(paidHeader);
        // Each value label gets 10 px of padding on the left and 35 px on the right, which
        // separates it from the next header.
        paidValue.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 35));
        panel.add(paidValue);
        panel.add(estHeader);
        estValue.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 35));
        panel.add(estValue);
        panel.add(diffHeader);
        diffValue.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 35));
        panel.add(diffValue);
        return panel;
    }

    // Update interest totals and flagged counts from current rows
    @Override
    protected final void setRows(Collection collection) {
        // The paid and estimated totals start at -0.0, which becomes the first row amount once it
        // is added. With no rows they reach the formatter as -0.0, while the difference starts at
        // plain 0.0.
        double totalPaid = -0D;
        double totalEstimated = -0D;
        double totalDifference = 0.0D;
        int error = 0;
        if (collection != null && collection.size() != 0) {
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                DateBalance row = (DateBalance) iterator.next();
                // A row can add up to two errors: one for its flags and one for a difference
                // beyond toleranceValue. Example: a flagged row beyond tolerance plus a clean row
                // gives 2.
                if (row.hasFlags())
                    error++;
                if (row.isDifferenceBeyond(toleranceValue))
                    error++;
                totalPaid += row.getTotalAmount();
                totalEstimated += row.getInterestAmount();
                totalDifference += row.getInterestDifference();
            }
        }
        paidValue.setText(AppSettings.formatNumberOrZero(totalPaid));
        estValue.setText(AppSettings.formatNumberOrZero(totalEstimated));
        diffValue.setText(AppSettings.formatNumber(totalDifference));
        // A null or empty collection sets the count to zero and all three totals to their starting
        // values.
        setErrorCount(error);
    }

    // Reserve a column for each total header and value
    @Override
    protected final int extraColumnCount() {
        // This must match the six specs that layoutExtraColumns writes.
        return 6;
    }

    // Position header/value pairs in one row below the previous column
    @Override
    protected final int layoutExtraColumns(ColumnSpec acolumnspec[], int i, int j, int k, int l) {
        // The new row's y is 8 px below the bottom of spec i-1. Example: spec i-1 at y 100 with
        // height 20 gives j1 = 128.
        int i1 = i - 1;
        int j1 = acolumnspec[i1].getY() + acolumnspec[i1].getHeight() + 8;
        // Writing starts at i+1, leaving slot i untouched. The six specs fill slots i+1 through
        // i+6, so the array needs at least i+7 entries.
        i1 = i + 1;
        acolumnspec[i1] = new ColumnSpec(paidHeader.getText(), true, 10, j1, paidHeader.getWidth() + 2, 10, 2);

        i1++;
        // Each value starts 10 px right of its header, and each following header starts flush
        // against the previous value's right edge. Example: a header at x 10 with spec width 60
        // puts its value at x 80.
        int k1 = acolumnspec[i1 - 1].getX() + acolumnspec[i1 - 1].getWidth() + 10;
        acolumnspec[i1] = new ColumnSpec(paidValue.getText(), false, k1, j1, paidValue.getWidth() + 2, 10, 2);

        i1++;
        k1 = acolumnspec[i1 - 1].getX() + acolumnspec[i1 - 1].getWidth();
        // Header specs pass true as the second argument and value specs pass false.
        acolumnspec[i1] = new ColumnSpec(estHeader.getText(), true, k1, j1, estHeader.getWidth() + 2, 10, 4);

        i1++;
        k1 = acolumnspec[i1 - 1].getX() + acolumnspec[i1 - 1].getWidth() + 10;
        acolumnspec[i1] = new ColumnSpec(estValue.getText(), false, k1, j1, estValue.getWidth() + 2, 10, 2);

        i1++;
        k1 = acolumnspec[i1 - 1].getX() + acolumnspec[i1 - 1].getWidth();
        acolumnspec[i1] = new ColumnSpec(diffHeader.getText(), true, k1, j1, diffHeader.getWidth() + 2, 10, 4);

        i1++;
        k1 = acolumnspec[i1 - 1].getX() + acolumnspec[i1 - 1].getWidth() + 10;
        acolumnspec[i1] = new ColumnSpec(diffValue.getText(), false, k1, j1, diffValue.getWidth() + 2, 10, 2);

        // Returns i+6, the index of the last spec written.
        return i1;
    }
}
