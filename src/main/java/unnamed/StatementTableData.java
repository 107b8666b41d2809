/*
 * Table model with one row for each statement of the selected Account, showing year, dates,
 * balances, charges, payments and counts. setSelected moves this model's observer between the old
 * and new account monitors under "PERIOD_LIST". reload copies the account's statement list into
 * the rows. All cells are read-only and hold formatted text or Integer values.
 */
package unnamed;

import bank.account.Account;
import bank.account.Statement;

import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;

public final class StatementTableData extends BaseTableData {
	@Override
	public final String toString() {
		return "StatementTableData (displaying " + getSelected() + ")";
	}

	public StatementTableData(Session observer, Object s, JTable table) {
		super(observer,table);

		// Each column id is this width key followed by the column's resource name, for example the
		// key plus "col.year".
		String tableId = ColumnSpec2.widthKey(observer.settings, "bank.14");
		// The nine columns are in the order getValueAt reads them. The four money columns pass 4
		// as the fourth argument, and the others pass 0.
		setColumns(new Vector(Arrays.asList(new ColumnSpec2[]
		{
				new ColumnSpec2(tableId + "col.year", 
						AppSettings.getKeyedResource("bank.14", "col.year"), 40, 0, true),

						new ColumnSpec2(tableId + "col.start.date", 
								AppSettings.getKeyedResource("bank.14", "col.start.date"), 60, 
								0, true),

								new ColumnSpec2(tableId + "col.end.date", 
										AppSettings.getKeyedResource("bank.14", "col.end.date"), 60, 
										0, true),

										new ColumnSpec2(tableId + "col.open.bal", 
												AppSettings.getKeyedResource("bank.14", "col.open.bal"), 90, 
												4, true),

												new ColumnSpec2(tableId + "col.new.charge", 
														AppSettings.getKeyedResource("bank.14", "col.new.charge"), 90, 
														4, true),

														new ColumnSpec2(tableId + "col.payment.refund", 
																AppSettings.getKeyedResource("bank.14", "col.payment.refund"), 90, 
																4, true),

																new ColumnSpec2(tableId + "col.close.bal", 
																		AppSettings.getKeyedResource("bank.14", "col.close.bal"), 90, 
																		4, true),

																		new ColumnSpec2(tableId + "col.tran", 
																				AppSettings.getKeyedResource("bank.14", "col.tran"), 60, 
																				0, true),

																				new ColumnSpec2(tableId + "col.unmatched", 
																						AppSettings.getKeyedResource("bank.14", "col.unmatched"), 60, 
																						0, true)
		}
		)
		)
				);
	}

	@Override
	public final void setSelected(Object s) {
		// The previous account's monitor is called with b before the field changes, and the new
		// account's monitor with a, both with "PERIOD_LIST" and this model's observer. A null on
		// either side skips that call.
		if (selected != null) {
			((Account)selected).getMonitor().b("PERIOD_LIST", getObserver());
		}

		selected = s;

		if (selected != null) {
			((Account)selected).getMonitor().a("PERIOD_LIST", getObserver());
		}
	}

	@Override
	public final void reload() {
		// Without an account, the rows are cleared.
		if (selected == null) {
			replaceRows(new Vector());
		} else {
			replaceRows(new Vector(((Account)selected).getStatementList()));
		}
	}

	@Override
	public final Object getValueAt(int row, int col) {
		// Rows outside 0 to getRowCount() - 1 give an empty string instead of failing.
		if ((row < 0) || (row >= getRowCount())) {
			return "";
		}

		Statement s = (Statement)rows.elementAt(row);
		switch (col){
		// The year and the two counts are returned as Integer. Dates are formatted from their
		// millisecond values with AppSettings.getDateFormat, and money with
		// AppSettings.getNumberFormat, so columns 1 to 6 hold strings.
		case 0: return new Integer(s.getYear());
		case 1: return AppSettings.getDateFormat().format(new Date(s.getStartDateMs()));
		case 2: return AppSettings.getDateFormat().format(new Date(s.getEndDateMs()));
		case 3: return AppSettings.getNumberFormat().format(s.getOpeningBalance());
		case 4: return AppSettings.getNumberFormat().format(s.getNewCharges());
		case 5: return AppSettings.getNumberFormat().format(s.getPaymentsAndRefunds());
		case 6: return AppSettings.getNumberFormat().format(s.getClosingBalance());
		case 7: return new Integer(s.getNumOfEventsCount());
		case 8: return new Integer(s.getNumOfUnmatchedTransactions());
		default: return "";
		}
	}

	@Override
	public final boolean isCellEditable(int row, int col) {
		// Every cell is read-only, whatever the row or column.
		return false;
	}
}
