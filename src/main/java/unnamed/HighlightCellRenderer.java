package unnamed;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

/**
 * The highlight cell renderer.
 */
public final class HighlightCellRenderer extends TransactionCellRenderer {

	// Attribute
	private Font boldFont;
	private DailyInterestTablePanel owner;

	/**
	 * Constructs the cell renderer for the interest pane.
	 */
	protected HighlightCellRenderer(DailyInterestTablePanel owner) {
		super(owner);

		this.owner = owner;
	}

	/**
	 * Renders the cell with bold and highlighted columns.
	 */
	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {

		// Built once, from the font in effect at the first render.
		if (this.boldFont == null) {
			this.boldFont = new Font(getFont().getName(), Font.BOLD, getFont().getSize());
		}

		// perform default rendering
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);

		// Bold columns
		if (col == 4 || col == 8 || col == 9) {
			setFont(boldFont);
		}

		// Check for match color
		if (!isSelected && (col == 2 || col == 6)) {
			// For unselected rows, columns 2 and 6 take the owner's colour when it is set and
			// otherwise keep the default foreground.
			setForeground(this.owner.color == null ? getForeground() : this.owner.color);
		}

		return this;
	}
}
