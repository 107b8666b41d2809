package unnamed;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A panel containing a table of interest rate data.
 *
 *
 *
 * @see LoanInterestRateComparator
 */
public final class TableDisplayPanel extends BaseTablePanel {

    /**
     * Rows come from an InterestRateTableData built for the given loan and table.
     */
    @Override
    public final BaseTableData createModel
      (final Object loan, final JTable table) {

        return new InterestRateTableData(this, loan, table);
    }

    /**
     * Create a comparator to sort the rate table
     *
     * @return a comparator to sort the rate table
     *
     */
    @Override
    protected final ColumnComparator createSorter() {

        return new LoanInterestRateComparator(this);
    }

    @Override // BaseTablePanel
    public final boolean usesSavedWidths() {
        return true;
    }

    @Override
    protected final TableCellRenderer createCellRenderer() {
        return new BoldColumnRenderer(this);
    }

    @Override
    public final Dimension getPreferredSize() {

        // The width comes from the base class. The height is fixed at 500 pixels.
        return new Dimension(width, 500);
    }

    /**
     * Does nothing while the application is disabled. Otherwise it asks the master rate panel to
     * edit its selected rate.
     */
    @Override
    protected final void onStop() {

        // Assumes an application is stored under "PROP_FRM_AF".
        final AbstractLoanApplication application =
          (AbstractLoanApplication) dataStore.get(
            "PROP_FRM_AF");

        if (application.isDisabled()) {
            return;
        }

        final LoanInterestRatePanel masterPanel =
          (LoanInterestRatePanel) dataStore.get("PROP_LIRP_LIRP");

        // The master panel may not be registered, in which case stopping does nothing.
        if (masterPanel != null) {
            masterPanel.editSelectedRate();
        }
    }

    /**
     * Create a panel containing a table of rate changes.
     *
     * @param context AppSettings for adjusting
     * @param rowCount unused
     * @param masterPanel unused
     */
    public TableDisplayPanel(final AppSettings context,
                             final Object rowCount,
                             final JComponent masterPanel) {

        // The base class gets null for both of its other arguments.
        super(context, null, null);
    }
}
