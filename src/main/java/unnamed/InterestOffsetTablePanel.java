/*
 * Shows interest offset rows, supplying the model, key resolver, cell renderer and sorter through
 * the factory methods that AbstractBalanceRenderer calls. Rows are never flagged as errors and are
 * always drawn in black. When editing stops, the selected row is handed to the summary panel given
 * to the constructor, unless the application is disabled. Construction needs a report object
 * already stored in the settings.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A panel containing a table of interest offset data.
 *
 *
 *
 * @see TlColumnComparator
 */
public final class InterestOffsetTablePanel extends AbstractBalanceRenderer  {

    /**
     * Always false, so no row in this table is shown as an error.
     */
    @Override
    public final boolean isRowInError(final int row) {

        return false;
    }

    @Override // AbstractBalanceRenderer
    protected final Color colorForRow(final int row) {

        return Color.black;
    }

    @Override
    public final BaseTableData createModel(final Object loan,
    final JTable table) {

        return new OffsetTableData(this, loan, table);
    }

    @Override // AbstractBalanceRenderer
    protected final Converter createKeyResolver() {

        return new NodeValueConverter(this);
    }

    /**
     * Create the cell renderer
     *
     * @return the cell renderer
     *
     */
    @Override // AbstractBalanceRenderer
    protected final TableCellRenderer createCellRenderer() {

        return new HighlightCellRenderer2(this);
    }

    @Override
    protected final ColumnComparator createSorter() {

        return new TlColumnComparator(this);
    }

    @Override
    public final boolean usesSavedWidths() {
        return true;
    }

    @Override
    public final Dimension getPreferredSize() {

        // The width comes from the base class; the height is fixed at 400.
        return new Dimension(width, 400);
    }

    @Override
    protected final void onStop() {

        // When the application stored under "PROP_FRM_AF" reports itself disabled, the selected
        // row is not passed on.
        final AbstractLoanApplication application =
          (AbstractLoanApplication) dataStore.get("PROP_FRM_AF");

        if (application.isDisabled()) {
            return;
        }

        // Pass the current row to the summary panel:

        model.editTransaction(getSelectedItem());
    }

    /**
     * RESOURCE_GROUP copies this value once, when the class is initialised, so assigning reportKey
     * afterwards leaves RESOURCE_GROUP at "lnn.9".
     */
    static String reportKey = "lnn.9";

    /** The same key, under the name the table model reads it by. */
    static String RESOURCE_GROUP = reportKey;

    @Override
    public final String toString() {

        return "InterestOffsetTablePanel";
    }

    public InterestOffsetTablePanel(final AppSettings context,
                                  final double tolerance,
                                  final InterestSummaryPanel model) {

        super(context, tolerance);

        context.loadIcon("RedInfo16.gif");

        color = UiUtils.parseColor(context.getUserProperty
            ("user.offset.account.color"));

        this.model = model;

        // Fetch the shared report object:

        reportConfig = (ChartFactory2) context.get("PROP_ADVLNRPTFCD");

        // Construction fails here if nothing is stored under "PROP_ADVLNRPTFCD", so that object
        // must be registered before this panel is created.
        if (reportConfig == null) {
            throw new RuntimeException("CITPnl.cnstr aLRF null");
        }
    }

    /**
     * Offset account color
     */
    final Color color;

    private InterestSummaryPanel model;

    private  ChartFactory2 reportConfig;
}
