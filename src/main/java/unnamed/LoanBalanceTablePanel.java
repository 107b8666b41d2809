package unnamed;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import loan.data.account.LoanBalanceOpenTransaction;
import loan.data.account.LoanTransaction;
import loan.data.account.TransactionSortOrder;

/**
 * Balance checkup table panel.
 */
public final class LoanBalanceTablePanel
extends AbstractBalanceRenderer {

	/**
	 * This prefix applies to every message key in this class, including the date and balance error
	 * texts.
	 */
	static String resourcePrefix = "lnn.10";

	private DefaultCellEditor sortOrderEditor;
	RecordSummaryPanel summaryPanel;
	ChartFactory2 advLoanReportFcd;

	/**
	 * Create a Loan Balance checker table panel from the context.
	 */
	public LoanBalanceTablePanel(AppSettings context,
				     double curDate,
				     RecordSummaryPanel summaryPanel) {
		super(context, curDate);
		this.summaryPanel = summaryPanel;

		// The factory must be present at construction; a missing one fails here with a
		// RuntimeException.
		advLoanReportFcd = (ChartFactory2) context.get("PROP_ADVLNRPTFCD");
		if (advLoanReportFcd == null) {
			throw new RuntimeException("CBTP.cnstr aLRF null");
		}
	}

	/**
	 * Refresh the table rows from the loan transaction selected
	 * in the summary panel.
	 */
	public final void refreshLoanRows() {
		Object selectedObject;

		// Only transaction rows are recalculated.
		if (! "TRN".equals(summaryPanel.getTypeCode())) {
			return;
		}

		// Can only do this if a loan transaction is selected
		selectedObject = summaryPanel.getSelectedValue();
		// instanceof also rejects null, so an empty selection leaves the rows unchanged.
		if (! (selectedObject instanceof LoanTransaction)) {
			return;
		}

		// Selects the row that holds the selected transaction.
		selectItem(keyResolver.revert(selectedObject));
	}

	/**
	 * Don't highlight any rows in error.
	 */
	@Override
	public final boolean isRowInError(int rowIndex) {
		return false;
	}

	/**
	 * Create the key resolver specific to this class.
	 */
	@Override
	protected final Converter createKeyResolver() {
		return new NodeValueConverter(this);
	}

	/**
	 * Select the correct colors for when we're an undercharge,
	 * overcharge, equal or error situation.
	 */
	@Override
	protected final void assignColors() {
		// Undercharge and overcharge both use the error colours; only equal rows get the no-error
		// colours.
		rendererUnderchargeIconColor = errorIconColor;
		rendererUnderchargeTextColor = errorTextColor;
		rendererOverchargeIconColor = errorIconColor;
		rendererOverchargeTextColor = errorTextColor;
		rendererEqualIconColor = noErrorIconColor;
		rendererEqualTextColor = noErrorTextColor;
		rendererErrorIconColor = errorIconColor;
		rendererErrorTextColor = errorTextColor;
	}

	/**
	 * Get the font color of a given row by the underlying object.
	 *
	 * Column 7 contains a SignIcon Object.
	 * We need to make sure the color is the same.
	 */
	@Override
	protected final Color colorForRow(int rowIndex) {
		SignIcon icon;
		// Column 7 must hold a SignIcon or null, or the cast throws. The text colour follows the
		// icon's border so the two match.
		icon = (SignIcon) tableModel.getValueAt(rowIndex, 7);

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
		return new TransactionTableData(this, source, table);
	}

	/**
	 * Create the sorter for this table.
	 */
	@Override
	protected final ColumnComparator createSorter() {
		return new LoanTransactionRowComparator(this);
	}

	/**
	 * Use saved widths.
	 */
	@Override
	public final boolean usesSavedWidths() {
		return true;
	}

	/**
	 * Create a cell renderer.
	 */
	@Override
	protected final TableCellRenderer createCellRenderer() {
		return new BalanceCellRenderer(this);
	}

	/**
	 * Create a combo box editor for column 1.
	 */
	@Override
	protected final TableCellEditor createCellEditor(int column) {
		JComboBox sortOrderCombo;

		// Only column 1 gets an editor; every other column gets null.
		if (column == 1) {
			sortOrderCombo = new JComboBox(TransactionSortOrder.getSortOrderValues());
			sortOrderCombo.setEditable(false);

			fixComboRenderer(sortOrderCombo);

			// Each call builds a new combo and editor and overwrites the stored one.
			sortOrderEditor = new DefaultCellEditor(sortOrderCombo);
			return sortOrderEditor;
		} else {
			return null;
		}
	}

	/**
	 * Get a good filling up size for the table.
	 */
	@Override
	public final Dimension getPreferredSize() {
		// Width comes from the base class; the height is fixed at 400.
		return new Dimension(width, 400);
	}

	/**
	 * Called when the user starts editing a cell: checks the frame,
	 * then validates the selected row.
	 */
	@Override
	protected final void onStart() {
		AbstractLoanApplication application;

		application = (AbstractLoanApplication) context.get("PROP_FRM_AF");

		// The frame must be registered under this key, or this throws. A ready application skips
		// validation.
		if (application.isReady()) {
			return;
		}
		// Both outcomes return. The call is made only so an invalid row shows its error dialog.
		if (validateLoanDates()) {
			return;
		}
	}

	/**
	 * Called when the user is done editing a cell: checks the frame,
	 * validates the selected row and, if it is valid, passes it
	 * to the summary panel.
	 */
	@Override
	protected final void onStop() {
		AbstractLoanApplication application;

		application = (AbstractLoanApplication) context.get("PROP_FRM_AF");

		if (application.isReady()) {
			return;
		}
		// An invalid row has already shown a dialog and is not passed on to the summary panel.
		if (validateLoanDates()) {
			return;
		}
		summaryPanel.editTransaction(getSelectedItem());
	}

	/**
	 * Validate the selected item.  If we have a date
	 * error or balance error, display a dialog now.
	 */
	private boolean validateLoanDates() {
		DateBalance balance;
		LoanTransaction loanTransaction;
		double statementBalance;
		double balanceAmount;
		double diffAmount;
		String diffAmountTxt;
		String errorKey;
		int selectedColumn;
		int daysBetweenDates;

		// The selected item must be a DateBalance, or the cast throws.
		balance = (DateBalance) getSelectedItem();
		loanTransaction = balance.getTransaction();

		// Only opening balance rows are checked.
		if (! (loanTransaction instanceof LoanBalanceOpenTransaction)) {
			return false;
		}

		selectedColumn = table.getSelectedColumn();

		// Date column edited on a row with an interest date
		if (selectedColumn == 0 && balance.hasInterestDate()) {
			long interestDateMs;
			long transactionDateMs;

			transactionDateMs = loanTransaction.getDate();
			interestDateMs = balance.getInterestDateMs();

			if (balance.isAdjusted()) {
				errorKey = "date.error.first.st.txt";
				// Adjusted rows report the full day count. If daysBetween gives 5, they show 5,
				// while other rows show 4.
				daysBetweenDates = DateUtil.daysBetween(interestDateMs,
									transactionDateMs);
			} else {
				errorKey = "date.error.txt";
				daysBetweenDates = DateUtil.daysBetween(interestDateMs,
									transactionDateMs) - 1;
			}

			// Pick the singular or plural text for the number of days.
			MessageDialog.showDialog(context,
						 AppSettings.getKeyedResource(resourcePrefix,
									     "date.error.title"),
						 context.formatMessage(resourcePrefix,
								       errorKey,
								       new String[] {
									AppSettings.formatDate(transactionDateMs),
									AppSettings.formatDate(interestDateMs),
									TextUtils.selectIfFirst(AppSettings.getKeyedResource(resourcePrefix,
															    "date.error.single"),
												context.formatMessage(resourcePrefix,
														      "date.error.plural",
														      new String[] {
															String.valueOf(daysBetweenDates)
														      }),
												daysBetweenDates,
												1)
								       }));
			// true means a dialog was shown and the caller must stop.
			return true;
		}

		// Balance column edited on a row with an override
		if (selectedColumn == 5 && balance.hasOverride()) {
			statementBalance = balance.getStatementBalance();
			balanceAmount = balance.getOverride();
			// For example, statement 100.00 and override 120.50 give -20.50 before rounding and
			// formatting.
			diffAmount = statementBalance - balanceAmount;
			diffAmountTxt = AppSettings.formatNumberAbs(AppSettings.roundNumber(diffAmount));

			// Adjusted rows use the first-statement message; the values shown are the same.
			if (balance.isAdjusted()) {
				errorKey = "balance.error.first.st.txt";
			} else {
				errorKey = "balance.error.txt";
			}
			MessageDialog.showDialog(context,
						 AppSettings.getKeyedResource(resourcePrefix,
									     "balance.error.title"),
						 context.formatMessage(resourcePrefix,
								       errorKey,
								       new String[] {
									AppSettings.formatNumber(statementBalance),
									AppSettings.formatNumber(balanceAmount),
									diffAmountTxt
								       }));
			return true;
		}

		// No error.
		return false;
	}

	/**
	 * Return a debugging string.
	 */
	@Override
	public final String toString() {
		return "BCTPnl";
	}
}
