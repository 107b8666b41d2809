package unnamed;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
*<p>  </>A table cell renderer that pads the cell border and renders icons as icons and any other value as text.</p>
*/
public class BorderedCellRenderer extends javax.swing.table.DefaultTableCellRenderer {

	/**
	* The border used when a cell has focus.
	*/
	private javax.swing.border.Border focusedBorder   = new javax.swing.border.CompoundBorder(javax.swing.UIManager.getBorder("Table.focusCellHighlightBorder"), new javax.swing.border.EmptyBorder(1, 3, 1, 3));
	/**
	* The border used when a cell does not have focus.
	*/
	private javax.swing.border.Border unfocusedBorder = new javax.swing.border.CompoundBorder(noFocusBorder, new javax.swing.border.EmptyBorder(1, 3, 1, 3));

	/**
	* Wrap the border with space to give a small gap between the text in the cell and the border around the cell.
	* @param b The border that is to be wrapped with a space.
	* @return The wrapped border is returned.
	*/
	protected static javax.swing.border.Border wrapBorder(javax.swing.border.Border b) {
		// The same padding as the two border fields: 1 pixel above and below and 3 pixels left and
		// right, inside the given border.
		return new javax.swing.border.CompoundBorder(b, new javax.swing.border.EmptyBorder(1, 3, 1, 3));
	}

	/**
	* Set the value of the cell using either the icon or a straight text string.
	* @param value The value that is to be set as the icon or the string in the cell.
	*/
	@Override
	public void setValue(Object value) {
		if(value instanceof javax.swing.Icon) {
			setIcon((javax.swing.Icon)value);
			// The text is cleared so that an icon cell shows only the icon.
			super.setValue("");
		} else {
			super.setValue(value);
			try {
				// The renderer is reused for every cell, so an icon left over from an earlier icon
				// cell must be removed here.
				setIcon(null);
			} catch(Exception e) {}
		}
	}

	/**
	* Returns the renderer component, formatted with the table's font and colours and the padded border.
	* @param table A reference to the selected table.
	* @param value The value being set in the cell.
	* @param isSelected A true or false flag depending on whether the cell is selected.
	* @param hasFocus A true or false flag depending on whether the cell has focus.
	* @param row The row number of the cell being initialised.
	* @param column The column number of the cell being initialised.
	* @return The modified cell is returned.
	*/
	@Override
	public java.awt.Component getTableCellRendererComponent(JTable table, Object
															value, boolean isSelected, boolean hasFocus, int row, int column) {

		// This runs first so that the font, colours and border it sets can be replaced by the
		// lines below.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		//...then the defaults are overridden by our settings
		setFont(table.getFont());

		// Both colours are set on every call, because the shared renderer would otherwise carry
		// one cell's selection colours into the next.
		setBackground((isSelected) ? table.getSelectionBackground() : table.getBackground());
		setForeground((isSelected) ? table.getSelectionForeground() : table.getForeground());

		// The padded border is picked by focus state, so focused and unfocused cells keep the same
		// inner spacing.
		setBorder((hasFocus) ? focusedBorder : unfocusedBorder);

		setValue(value);

		return this;
	}

}
