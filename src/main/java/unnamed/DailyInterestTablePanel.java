package unnamed;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A panel containing a table of daily interest data.
 *
 *
 *
 * @see DailyInterestColumnComparator
 */
public final class DailyInterestTablePanel extends AbstractBalanceRenderer  {

    /**
     * No row in this table is ever flagged as an error.
     */
    @Override
    public final boolean isRowInError(final int row) {

        return false;
    }

    /**
     * Every row is drawn in black.
     */
    @Override
    protected final Color colorForRow(final int row) {

        return Color.black;
    }

    @Override
    public final BaseTableData createModel(final Object loan,
                                        final JTable table) {

        return new LoanBalanceTableData(this, loan, table);
    }

    /**
     * Create the cell renderer
     *
     * @return the cell renderer
     *
     */
    @Override // AbstractBalanceRenderer
    protected final TableCellRenderer createCellRenderer() {

        return new HighlightCellRenderer(this);
    }

    @Override
    protected final ColumnComparator createSorter() {

        return new DailyInterestColumnComparator(this);
    }

    /**
     * Tells the base class to restore saved column widths.
     */
    @Override
    public final boolean usesSavedWidths() {
        return true;
    }

    @Override
    public final Dimension getPreferredSize() {

        // The width comes from the base class. The height is fixed at 400 pixels.
        return new Dimension(width, 400);
    }

    /**
     * Static, so all instances share one key.
     */
    static String reportKey = "lnn.12";

    @Override
    public final String toString() {

        // A fixed name, the same for every instance.
        return "DailyInterestTablePanel";
    }

    /**
     * Create a panel containing a table of daily interest.
     *
     * @param context AppSettings for user properties and resources
     * @param toleranceRatio the tolerance ratio
     */
    public DailyInterestTablePanel(final AppSettings context,
                                   final double toleranceRatio) {
        super(context, toleranceRatio);

        context.loadIcon("RedInfo16.gif");

        // The interest transaction color comes from the user property "user.int.tran.color".
        color = UiUtils.parseColor(context.getUserProperty
          ("user.int.tran.color"));

        UiUtils.parseColor(context.getUserProperty
            ("user.offset.account.color"));
    }

    final Color color;
}
