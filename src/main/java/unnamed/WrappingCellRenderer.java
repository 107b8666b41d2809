/*
 * Adapts an AccountCellRenderer to TableCellRenderer. Each call has the one shared renderer
 * prepare itself with every argument except the column, then returns that renderer as the
 * component.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

final class WrappingCellRenderer implements TableCellRenderer {

	// Attributes
	private AccountCellRenderer renderer;

	public WrappingCellRenderer(SubviewsLoanAccountView view) {
		this.renderer = new AccountCellRenderer(view, false);
	}

	/**
	 * Prepares the account cell renderer for the cell and returns it.
	 */
	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {

		this.renderer.getRendererComponent(table, value, isSelected, hasFocus, row);
		return this.renderer;
	}
}
