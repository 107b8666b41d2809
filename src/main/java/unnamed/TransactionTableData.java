package unnamed;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import loan.data.account.LoanBalanceTransaction;
import loan.data.account.LoanInterestTransaction;
import loan.data.account.LoanTransaction;

/**
 * Table model of the balance check. Each row is the DateBalance of one loan transaction: its date,
 * same-day sort order, description and amount, the balance the statement shows, the balance the
 * transactions give when they differ, a movement icon and the difference. The column order matches
 * LoanTransactionRowComparator and the column indexes LoanBalanceTablePanel uses (1 sort order
 * editor, 5 statement balance, 7 icon).
 */
public final class TransactionTableData extends BaseTableData {

	private LoanBalanceTablePanel panel;

	public TransactionTableData(LoanBalanceTablePanel panel, Object data, JTable table) {
		super(panel, table);
		this.panel = panel;
		String group = LoanBalanceTablePanel.resourcePrefix;
		String prefix = ColumnSpec2.widthKey(panel.dataStore, group);
		// Column positions here must match the cases in getValueAt.
		setColumns(new Vector(Arrays.asList(new ColumnSpec2[] {
				new ColumnSpec2(prefix + "col.date", AppSettings.getKeyedResource(group, "col.date"), 90, SwingConstants.CENTER, true),
				new ColumnSpec2(prefix + "col.sort.order", AppSettings.getKeyedResource(group, "col.sort.order"), 60, SwingConstants.LEFT, true, false),
				new ColumnSpec2(prefix + "col.desc", AppSettings.getKeyedResource(group, "col.desc"), 210, 300, SwingConstants.LEFT, true),
				new ColumnSpec2(prefix + "col.amount.neg", AppSettings.getKeyedResource(group, "col.amount.neg"), 90, SwingConstants.RIGHT, true),
				new ColumnSpec2(prefix + "col.amount.pos", AppSettings.getKeyedResource(group, "col.amount.pos"), 90, SwingConstants.RIGHT, true),
				new ColumnSpec2(prefix + "col.st.balance", AppSettings.getKeyedResource(group, "col.st.balance"), 100, SwingConstants.RIGHT, true),
				new ColumnSpec2(prefix + "col.balance", AppSettings.getKeyedResource(group, "col.balance"), 100, SwingConstants.RIGHT, true),
				new ColumnSpec2(prefix + "col.movement", AppSettings.getKeyedResource(group, "col.movement"), 25, SwingConstants.CENTER, true, false),
				new ColumnSpec2(prefix + "col.diff", AppSettings.getKeyedResource(group, "col.diff"), 90, SwingConstants.RIGHT, true) })));
	}

	@Override
	public final void reload() {
		// The selection is the Vector of DateBalance rows; none shows an empty table.
		if (selected == null) {
			replaceRows(new Vector());
		} else {
			replaceRows((Vector) selected);
		}
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex) {
		if ((rowIndex < 0) || (rowIndex >= getRowCount())) {
			return "";
		}
		DateBalance line = (DateBalance) rows.elementAt(rowIndex);
		LoanTransaction tran = line.getTransaction();
		switch (columnIndex) {
		case 0:
			return AppSettings.formatDate(line.getDate());
		case 1:
			return new Integer(tran == null ? 0 : tran.getSortOrder());
		case 2:
			return line.getDesc();
		case 3:
			// Opening and closing balance rows carry a balance, not an amount; rate change rows neither.
			if (tran instanceof LoanBalanceTransaction || tran instanceof LoanInterestTransaction) {
				return "";
			}
			return AppSettings.isNegative(line.getAmount()) ? AppSettings.formatNumberOrZero(line.getAmount()) : "";
		case 4:
			if (tran instanceof LoanBalanceTransaction || tran instanceof LoanInterestTransaction) {
				return "";
			}
			return AppSettings.isNotNegative(line.getAmount()) ? AppSettings.formatNumber(line.getAmount()) : "";
		case 5:
			// A rate change row has no balance of its own (the calculator gives it 0).
			return tran instanceof LoanInterestTransaction ? "" : AppSettings.formatNumber(line.getStatementBalance());
		case 6:
			// The balance the transactions give is shown only where it differs from the statement.
			return line.isBalanced() ? "" : AppSettings.formatNumber(line.getBaseTotal());
		case 7:
			double d = line.getDifference();
			if (d < -panel.scale) return panel.underchargeRenderer;
			if (d > panel.scale) return panel.overchargeRenderer;
			return panel.equalRenderer;
		case 8:
			return line.isBalanced() ? "" : AppSettings.formatNumber(line.getDifference());
		default:
			return "";
		}
	}

	/**
	 * Only the sort order of a row's own transaction can be edited; interest and balance rows are
	 * generated.
	 */
	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		Object tran = ((DateBalance) getRow(rowIndex)).getTransaction();
		if (tran == null || tran instanceof LoanInterestTransaction || tran instanceof LoanBalanceTransaction) {
			return false;
		}
		return columnIndex == 1;
	}

	/**
	 * A new sort order changes the order of the day's transactions, so the balances are worked
	 * out again.
	 */
	@Override
	public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if ((rowIndex < 0) || (rowIndex >= getRowCount()) || (columnIndex != 1)) {
			return;
		}
		LoanTransaction tran = ((DateBalance) rows.elementAt(rowIndex)).getTransaction();
		tran.setSortOrder(((Integer) aValue).intValue());
		tran.getMonitor().fireChange();
		panel.summaryPanel.reloadTransactions();
	}
}
