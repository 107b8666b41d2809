/*
 * Configures four import columns and builds LoanTransaction rows from parsed cell text. Parsed
 * values are held in fields: refresh resets them, setCell fills one column at a time and createRow
 * turns the current values into a transaction. Each row's cells therefore have to be set between a
 * refresh and that row's createRow. populate checks the date order of a parsed list, turns a
 * falling list around and records whether the result is ascending.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

import loan.data.account.LoanAccount;
import loan.data.account.LoanTransaction;

public final class LoanTransactionsPanel extends ColumnInfo implements TableRowListener {
	private double loanAmount;
	private double loanAmount2;
	private long date;
	private String description;
	private double extraAmount;
	private boolean ascending;
	private boolean reversed;
	private SelectionModel loader;

	public LoanTransactionsPanel(AppSettings context, String panelName, String settingsKey) {
		super(context, panelName, settingsKey);
		this.ascending = false;
		this.reversed = false;

		// The cast and the isOffsetAccount call require the loaded current item to be a
		// LoanAccount; any exception, including one from load, is rethrown as a RuntimeException
		// carrying its message.
		try {
			this.loader = new SelectionModel(context, this);
			this.loader.load();
			((LoanAccount) this.loader.getCurrent()).isOffsetAccount();
		} catch (Exception e) {
			throw new RuntimeException("ILTP.cnstr aGO " + e.getMessage());
		}

		LoanTransactionsPanel panel = this;
		this.title = "Transactions";
		// The parallel arrays below are indexed by column: 0 amount, 1 second amount, 2 date, 3
		// description; only the second amount is optional.
		this.columnNames = new String[] { "Amount", "Amount 2", "Date", "Description" };
		String[] columnDescriptions = { "Transaction Amount", "Second Transaction Amount (Optional)",
				"Transaction Date", "Transaction Description" };
		panel.columnKeys = new String[] { "loan.amount.instr", "loan.amount2.instr", "date.instr", "desc.instr" };
		panel.localizeColumnNames();
		panel.optional = new boolean[] { false, true, false, false };
		panel.fieldCount = 3;
		panel.columnTypes = new int[] { 0, 0, 1, 2 };
		panel.columnSigns = new int[] { 1, 1, 0, 0 };
		panel.currencies = new String[] { "", "", "", "" };
		// Only the date column has a parser, using day-month-year order with "/" separators.
		panel.dateFilters = new DateOrderFormat[] { null, null, new DateOrderFormat("DMY", "/"), null };
		// -1 means a column is unmapped, and createRow treats an unmapped second amount as absent.
		panel.columnPositions = new int[] { -1, -1, -1, -1 };
		panel.loadSettings();
	}

	public final boolean isAscending() {
		return this.ascending;
	}

	public final boolean isReversed() {
		return this.reversed;
	}

	/**
	 * Compares neighbouring dates and skips equal ones. Example: 5, 3, 3, 1 is falling throughout,
	 * so the list becomes 1, 3, 3, 5 and ascending is true, while 1, 5, 3 is mixed and ascending
	 * is false. Fewer than two distinct dates leave the order unknown, which also gives false.
	 */
	@Override
	public final void populate(List transactions) {
		// -1 unknown, 0 rising dates, 1 falling dates, 2 mixed
		int order = -1;
		long lastDate = -1L;
		for (LoanTransaction transaction : (List<LoanTransaction>) transactions) {
			if (lastDate == -1L) {
				lastDate = transaction.getDate();
				continue;
			}
			int direction;
			if (transaction.getDate() > lastDate) {
				direction = 0;
			} else {
				if (transaction.getDate() >= lastDate) {
					continue;
				}
				direction = 1;
			}
			lastDate = transaction.getDate();
			if (order == -1) {
				order = direction;
				continue;
			}
			if (order != direction) {
				order = 2;
				break;
			}
		}

		if (order == 1) {
			// Reverses the caller's list in place.
			Collections.reverse(transactions);
			order = 0;
		}

		boolean inOrder;
		if (order == 0) {
			inOrder = true;
		} else {
			inOrder = false;
		}

		this.ascending = inOrder;
		this.resources.get("PROP_AOMDEFCD");
		// reversed is set only for an ascending list while GlobalFlags.enabled is false; every
		// other case clears it.
		if (this.ascending && !GlobalFlags.enabled) {
			this.reversed = true;
			return;
		}
		this.reversed = false;
	}

	/**
	 * Resets every parsed value, so a column left unset in the next row yields 0 or an empty
	 * description instead of the previous row's value.
	 */
	@Override
	public final void refresh() {
		this.loanAmount = 0.0D;
		this.loanAmount2 = 0.0D;
		this.date = 0L;
		this.description = "";
		this.extraAmount = 0.0D;
	}

	/**
	 * Failures in the amount and date columns throw MessageArgsException with a localized tooltip
	 * and details text; for dates, the details include the expected pattern in upper case. Column
	 * 3 is stored unchecked, and other indexes are ignored.
	 */
	@Override
	public final void setCell(int column, String text) throws MessageArgsException {
		switch (column) {
		case 0:
			try {
				this.loanAmount = parseAmount(this.currencies[column], text) * (double) this.columnSigns[column];
				return;
			} catch (Exception e) {
				String[] messages;
				(messages = new String[2])[0] = AppSettings.getKeyedResource(this.bundleName, "error.cell.amount.tooltip");
				messages[1] = AppSettings.getKeyedResource(this.bundleName, "error.cell.amount.details");
				throw new MessageArgsException(messages);
			}
		case 1:
			try {
				this.loanAmount2 = parseAmount(this.currencies[column], text) * (double) this.columnSigns[column];
				return;
			} catch (Exception e) {
				String[] messages;
				(messages = new String[2])[0] = AppSettings.getKeyedResource(this.bundleName, "error.cell.amount.tooltip");
				messages[1] = AppSettings.getKeyedResource(this.bundleName, "error.cell.amount.details");
				throw new MessageArgsException(messages);
			}
		case 3:
			this.description = text;
			break;
		case 2:
			try {
				this.date = this.dateFilters[column].parseDate(text).getTime();
			} catch (Exception e) {
				String[] messages;
				(messages = new String[2])[0] = AppSettings.getKeyedResource(this.bundleName, "error.cell.date.tooltip");
				messages[1] = this.resources.formatMessage(this.bundleName, "error.cell.date.details",
						new String[] { this.dateFilters[column].getDisplayPattern().toUpperCase() });
				throw new MessageArgsException(messages);
			}
		default:
			break;
		}
	}

	@Override
	public final Object createRow() {
		double loanAmount = this.loanAmount;
		// fall back to the second amount column when the first is zero
		if (AppSettings.isZero(this.loanAmount) && this.columnPositions[1] != -1
				&& !AppSettings.isZero(this.loanAmount2)) {
			// Example: amount 0 with a mapped second amount of 150 gives a transaction of 150; the
			// zero test uses AppSettings.isZero.
			loanAmount = this.loanAmount2;
		}
		return new LoanTransaction(this.date, loanAmount, this.description, 0.0D);
	}

	@Override
	public final void createObservers() {
	}

	@Override
	public final void attachAccount(LoanPeriodSource source) {
	}

	@Override
	public final void detachAccount(LoanPeriodSource source) {
	}

	@Override
	public final void onAccountChanged(LoanPeriodSource source) {
	}
}
