/*
 * Renders loan statement table cells on top of the bordered base rendering. Columns 3 and 6 are
 * bold and shown in the balance color. Column 1 gets a red border, red text and a date tooltip
 * when the period is short or has an end gap. Column 3 gets the same marks with a balance tooltip
 * on a mismatch. Column 8 shows whether the statement has unmatched transactions, and columns 0
 * and 7 are gray. The color-only changes skip selected rows.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import loan.data.account.LoanStatement;

final class StatementCellRenderer extends BorderedCellRenderer {

	// borders
	private Border normalBorder;
	private Border errorBorder = super.wrapBorder(new LineBorder(Color.red, 1, true));

	// row renderer
	private LoanStatement stmRow;
	private Font boldFont;

	// attribute
	private LoanStatementTablePanel table;

	/**
	 * Constructs a rendering panel.
	 *
	 * @param table the loan statement table.
	 */
	public StatementCellRenderer(LoanStatementTablePanel table) {
		super();

		// saves the table
		this.table = table;

		// creates the border instances
		super.wrapBorder(new LineBorder(table.matchColor == null ? getForeground() : table.matchColor, 1, true));
		// When noMatchColor is null, the border uses the renderer's current foreground color
		// instead.
		this.normalBorder = super.wrapBorder(new LineBorder(table.noMatchColor == null ? getForeground() : table.noMatchColor, 1, true));
	}

	/**
	 * Renders the cell and marks statement errors and unmatched transactions.
	 */
	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {

		if (this.boldFont == null) {
			this.boldFont = new Font(getFont().getName(), Font.BOLD, getFont().getSize());
		}

		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
		this.stmRow = (LoanStatement) this.table.getRowAt(row);
		// One renderer instance serves every cell, so the tooltip is cleared here; otherwise an
		// error tooltip from one cell would carry over to the next.
		setToolTipText(null);

		// Check for errors and bold
		if (col == 3 || col == 6) {
			setFont(boldFont);
			if (!isSelected) {
				this.setForeground(this.table.balanceColor);
			}
		}
		if (col == 1 && this.table.isShortPeriod(this.stmRow)) {
			setBorder(this.errorBorder);
			setForeground(Color.red);
			setToolTipText(UiUtils.getCompactHtmlHeader() + AppSettings.getKeyedResource("lnn.2", "date.error.tooltip"));
		}

		if (col == 1 && this.table.matcher.isEndGap(this.stmRow)) {
			setBorder(this.errorBorder);
			setForeground(Color.red);
			setToolTipText(UiUtils.getCompactHtmlHeader() + AppSettings.getKeyedResource("lnn.2", "date.error.tooltip"));
		}

		if (col == 3 && this.table.matcher.isBalanceMismatch(this.stmRow)) {
			setBorder(this.errorBorder);
			setForeground(Color.red);
			setToolTipText(UiUtils.getCompactHtmlHeader() + AppSettings.getKeyedResource("lnn.2", "balance.error.tooltip"));
		}

		// Check for matches
		if (!isSelected && col == 8) {
			// A nonzero count of unmatched transactions gets the normalBorder outline and, when it
			// is set, the no-match color. A zero count is shown in gray.
			if (((LoanStatement) this.table.getRowAt(row)).getNumOfUnmatchedTransactions() != 0) {
				if (this.table.noMatchColor != null) {
					setForeground(this.table.noMatchColor);
				}
				setBorder(this.normalBorder);
			}
			else {
				setForeground(Color.gray);
			}
		}

		// Gray out columns 0 and 7
		if (!isSelected && (col == 0 || col == 7)) {
			setForeground(Color.gray);
		}

		return this;
	}
}
