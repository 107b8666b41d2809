/*
 * Renders table cells through BorderedCellRenderer, then switches the font to bold when the last
 * int argument is 3. TableCellRenderer defines that argument as the column index.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

final class BoldColumnRenderer extends BorderedCellRenderer {
	private BoldColumnRenderer(TableDisplayPanel owner, byte b) {}

	@Override
	public final Component getTableCellRendererComponent(JTable column, Object row, boolean modelIndex, boolean converted, int selected, int estimate) {
		super.getTableCellRendererComponent(column, row, modelIndex, converted, selected, estimate);
		if (estimate == 3) {
			Font f = getFont();
			setFont(new Font(f.getName(), Font.BOLD, f.getSize()));
		}
		return this;
	}

	BoldColumnRenderer(TableDisplayPanel owner) {
		this(owner, (byte) 0);
	}
}
