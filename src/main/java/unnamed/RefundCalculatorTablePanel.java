package unnamed;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Refund calculator table panel.
 */
public final class RefundCalculatorTablePanel
extends AbstractBalanceRenderer {

	static String resourcePrefix = "lnn.14";

	/** The same prefix, under the name the table model reads it by. */
	static String bundleName = resourcePrefix;

	private RefundCalculatorPanel refundModel;
	private ChartFactory2 advReportFcd;

	/**
	 * Create a Loan Refund Calculator table panel from the context.
	 */
	public RefundCalculatorTablePanel(AppSettings context,
					  double curDate,
					  RefundCalculatorPanel refundModel) {
		super(context, curDate);
		// The info icon is loaded through the context as soon as the panel is built.
		context.loadIcon("BlueInfo16.gif");
		this.refundModel = refundModel;

		// The factory must be present; a missing one fails construction with a RuntimeException.
		advReportFcd = (ChartFactory2) context.get("PROP_ADVLNRPTFCD");
		if (advReportFcd == null) {
			throw new RuntimeException("CRCTPnl.cnstr aLRF null");
		}
	}

	/**
	 * Only rows 7 and 10 are shown in error.
	 */
	@Override
	public final boolean isRowInError(int rowIndex) {
		// Marking depends only on the position, so whatever row sits at index 7 or 10 is flagged.
		if ((rowIndex == 7) ||
		    (rowIndex == 10)) {
			return true;
		}
		return false;
	}

	/**
	 * Get the font color of a given row by the underlying object.
	 *
	 * Column 9 contains a SignIcon Object.
	 * We need to make sure the color is the same.
	 */
	@Override
	protected final Color colorForRow(int rowIndex) {
		SignIcon icon;
		// Here the SignIcon sits in column 9, unlike column 7 in the balance panel. A non-SignIcon
		// value makes the cast throw.
		icon = (SignIcon) tableModel.getValueAt(rowIndex, 9);

		if (icon != null) {
			return icon.getBorderColor();
		}
		return Color.black;
	}

	/**
	 * Create the model for this table.
	 */
	@Override
	public final BaseTableData createModel(Object source, JTable table) {
		return new DetailTableModel(this, source, table);
	}

	/**
	 * Create the key resolver specific to this class.
	 */
	@Override
	protected final Converter createKeyResolver() {
		return new NodeValueConverter(this);
	}

	/**
	 * Create a cell renderer.
	 */
	@Override
	protected final TableCellRenderer createCellRenderer() {
		return new SelfRenderingCellRenderer(this);
	}

	/**
	 * Create the sorter for this table.
	 */
	@Override
	protected final ColumnComparator createSorter() {
		return new RowSortComparator(this);
	}

	/**
	 * Use saved widths.
	 */
	@Override
	public final boolean usesSavedWidths() {
		return true;
	}

	/**
	 * Called when the user is done editing a cell: checks the frame,
	 * then passes the selected row to the refund panel.
	 */
	@Override
	protected final void onStop() {
		AbstractLoanApplication application;

		application = (AbstractLoanApplication) context.get("PROP_FRM_AF");

		// There is no date or balance validation here. A ready application skips passing the row
		// on.
		if (application.isReady()) {
			return;
		}
		refundModel.editTransaction(getSelectedItem());
	}

	/**
	 * Get a good filling up size for the table.
	 */
	@Override
	public final Dimension getPreferredSize() {
		return new Dimension(width, 400);
	}

	/**
	 * Return a debugging string.
	 */
	@Override
	public final String toString() {
		return "RefundCalculatorTablePanel";
	}
}
