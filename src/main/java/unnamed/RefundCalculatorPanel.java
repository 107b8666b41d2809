package unnamed;

import java.awt.FlowLayout;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel for the refund calculator, with a table and a row of totals.
 */
public final class RefundCalculatorPanel
extends AbstractLoanParamsPanel {

	private JLabel diffLabel;
	private JLabel intDiffLabel;
	private JLabel totalLabel;
	private JLabel diffValue;
	private JLabel intDiffValue;
	private JLabel totalValue;

	/**
	 * Create a new panel with a backing context.
	 */
	public RefundCalculatorPanel(AppSettings newContext) {
		// This is the same resource prefix RefundCalculatorTablePanel uses.
		super(newContext, "lnn.14");
	}

	/**
	 * Create the totals table for this panel from the chart factory.
	 * Throws a runtime exception if the factory is missing.
	 */
	@Override
	protected final JComponent createContentPanel() {
		ChartFactory2 facade;

		facade = (ChartFactory2) context.get("PROP_ADVLNRPTFCD");
		// Fails immediately with a RuntimeException when the factory is not registered.
		if (facade == null) {
			throw new RuntimeException("RCRM.cTP oAF null");
		}
		return facade.createChartWithOptions(context, toleranceValue, this);
	}

	/**
	 * Get the row data that this panel uses to init the table.
	 */
	@Override
	protected final Collection loadRows() {
		// Rows are rebuilt from the panel's start, end and effective dates and its tolerance.
		return loanData.getAdjustedEntries(startDateMs,
					 endDateMs,
					 toleranceValue,
					 effectiveDateMs);
	}

	/**
	 * Add the main mouse listener to the table here.
	 */
	@Override
	protected final void addTableMouseListener() {
		PopupContextMenu menuElement;

		// The report menu must be registered under this key, or this throws. The refund menu
		// itself may be null.
		menuElement = ((ReportMenu) context.get("PROP_MSCA_LNRPTMS")).getRefundCheckMenu();

		// Only BaseTablePanel tables expose getTable(); other table components get no listener.
		if ((menuElement != null) &&
		    (tablePanel instanceof BaseTablePanel)) {
			((BaseTablePanel) tablePanel).getTable().addMouseListener(menuElement);
		}
	}

	/**
	 * Don't use saved widths.
	 */
	protected final boolean usesSavedWidths() {
		return false;
	}

	/**
	 * Get the resource value for the given key.
	 */
	@Override
	public final String translate(String aKey) {
		return AppSettings.getKeyedResource(resourcePrefix, aKey);
	}

	/**
	 * This class has a table component.
	 */
	@Override
	protected final boolean hasTable() {
		return true;
	}

	/**
	 * This panel has a set of totals to display.
	 */
	@Override
	protected final boolean hasExtraColumns() {
		return true;
	}

	/**
	 * Create the extra label panel for this table.
	 */
	@Override
	protected final JComponent createExtraComponent() {
		JPanel totalPanel;

		diffLabel = new JLabel(AppSettings.getKeyedResource(resourcePrefix,
							"hdr.total.diff.txt"));

		intDiffLabel = new JLabel(AppSettings.getKeyedResource(resourcePrefix,
							       "hdr.total.int.diff.txt"));

		totalLabel = new JLabel(AppSettings.getKeyedResource(resourcePrefix,
							     "hdr.total.refund.txt"));

		// Value labels, filled in by updateTotals().
		diffValue = new JLabel("");

		intDiffValue = new JLabel("");

		totalValue = new JLabel("");

		diffValue.setHorizontalAlignment(JLabel.LEFT);
		intDiffValue.setHorizontalAlignment(JLabel.LEFT);
		totalValue.setHorizontalAlignment(JLabel.LEFT);

		UiUtils.makeBold(diffValue);
		UiUtils.makeBold(intDiffValue);
		UiUtils.makeBold(totalValue);

		// Left-aligned flow with a 5-pixel horizontal gap and no vertical gap.
		totalPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		totalPanel.add(diffLabel);
		// Each value gets 10 pixels before it and 35 after, which separates it from the next
		// label.
		diffValue.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 35));
		totalPanel.add(diffValue);
		totalPanel.add(intDiffLabel);
		intDiffValue.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 35));
		totalPanel.add(intDiffValue);
		totalPanel.add(totalLabel);
		totalValue.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 35));
		totalPanel.add(totalValue);

		return totalPanel;
	}

	/**
	 * Update the totals based on the row model.
	 */
	@Override
	protected final void setRows(Collection rowModel) {
		double totalDiff;
		double totalIntDiff;
		double totalAmt;
		Iterator entireChain;

		// Starting at zero means a null or empty row model shows three zeros.
		totalDiff = 0;
		totalIntDiff = 0;
		totalAmt = 0;

		if ((rowModel != null) &&
		    (rowModel.size() != 0)) {

			entireChain = rowModel.iterator();
			while (entireChain.hasNext()) {
				// Every row must be a DateBalance, or the cast throws.
				DateBalance curChain = (DateBalance) entireChain.next();
				totalDiff += curChain.getInterestDifference();
				totalIntDiff += curChain.getAccruedInterest();
				totalAmt += curChain.getTotalDifference();
			}
		}

		diffValue.setText(AppSettings.formatNumber(totalDiff));
		intDiffValue.setText(AppSettings.formatNumber(totalIntDiff));
		totalValue.setText(AppSettings.formatNumber(totalAmt));
	}

	/**
	 * The number of extra columns this panel lays out.
	 */
	@Override
	protected final int extraColumnCount() {
		int rval;

		// Must equal the six entries layoutExtraColumns() writes, three label and value pairs.
		rval = 6;
		return rval;
	}

	/**
	 * Lay out the total labels and values as extra columns,
	 * one line below the entry before the given index.
	 */
	@Override
	protected final int layoutExtraColumns(ColumnSpec[] columnModel,
					       int columnIndex,
					       int columnY,
					       int rowY,
					       int rowHeight) {
		int balanceY;
		int accrualHdrColumnX;
		int balanceHdrColumnX;

		// Y position below the entry before the given index.
		balanceY = columnModel[columnIndex - 1].getY() + columnModel[columnIndex - 1].getHeight() + 8;

		// Pre-increment skips the entry at columnIndex itself. Called with 10, this writes 11 to
		// 16 and returns 16, so the array needs that room.
		columnModel[++columnIndex] = new ColumnSpec(diffLabel.getText(),
							    true,
							    10,
							    balanceY,
							    diffLabel.getWidth() + 2,
							    10,
							    2);
		// Widths come from the live labels, so before layout each entry is only 2 pixels wide.
		accrualHdrColumnX = columnModel[columnIndex].getX() + columnModel[columnIndex].getWidth() + 10;
		columnModel[++columnIndex] = new ColumnSpec(diffValue.getText(),
							    false,
							    accrualHdrColumnX,
							    balanceY,
							    diffValue.getWidth() + 2,
							    10,
							    2);

		// No gap after a value: its width already includes its 10 and 35 pixel empty border.
		accrualHdrColumnX = columnModel[columnIndex].getX() + columnModel[columnIndex].getWidth();
		columnModel[++columnIndex] = new ColumnSpec(intDiffLabel.getText(),
							    true,
							    accrualHdrColumnX,
							    balanceY,
							    intDiffLabel.getWidth() + 2,
							    10,
							    4);
		balanceHdrColumnX = columnModel[columnIndex].getX() + columnModel[columnIndex].getWidth() + 10;
		columnModel[++columnIndex] = new ColumnSpec(intDiffValue.getText(),
							    false,
							    balanceHdrColumnX,
							    balanceY,
							    intDiffValue.getWidth() + 2,
							    10,
							    2);

		balanceHdrColumnX = columnModel[columnIndex].getX() + columnModel[columnIndex].getWidth();
		columnModel[++columnIndex] = new ColumnSpec(totalLabel.getText(),
							    true,
							    balanceHdrColumnX,
							    balanceY,
							    totalLabel.getWidth() + 2,
							    10,
							    4);
		accrualHdrColumnX = columnModel[columnIndex].getX() + columnModel[columnIndex].getWidth() + 10;
		columnModel[++columnIndex] = new ColumnSpec(totalValue.getText(),
							    false,
							    accrualHdrColumnX,
							    balanceY,
							    totalValue.getWidth() + 2,
							    10,
							    2);

		// Index of the last entry written.
		return columnIndex;
	}
}
