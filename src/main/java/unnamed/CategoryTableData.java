/*
 * Table model listing the categories of the selected CategoryListBean, with the parent category in
 * column 0 and the name in column 1. reload copies the bean's category list into the rows. Editing
 * column 0 replaces a category's parent and reports the change to the owning CategoryTablePanel.
 */
package unnamed;

import bank.category.Category;
import bank.category.CategoryListBean;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

public final class CategoryTableData extends BaseTableData {
	private CategoryTablePanel maintainer;

	public CategoryTableData(CategoryTablePanel maintainer, Object s, JTable table) {
		super(maintainer, table);

		this.maintainer = maintainer;

		// The columns are 100 and 150 wide, with headers taken from the bank.0 resources.
		setColumns(new Vector(Arrays.asList(new ColumnSpec2[]{
				new ColumnSpec2(AppSettings.getKeyedResource("bank.0", "col.parent"), 100, 2),
				new ColumnSpec2(AppSettings.getKeyedResource("bank.0", "col.category"), 150, 2)
		})));
	}

	@Override
	public final void reload() {
		// With nothing selected, the table is emptied rather than left holding old rows.
		if (selected == null) {
			replaceRows(new Vector());
		} else {
			replaceRows(new Vector(((CategoryListBean)selected).getCategoryList()));
		}
	}

	@Override
	public final Object getValueAt(int row, int col) {
		// Rows outside 0 to getRowCount() - 1 give an empty string instead of failing.
		if ((row < 0) || (row >= getRowCount())) return "";

		Category c = (Category)rows.elementAt(row);
		switch (col){
		case 0: return c.getParentCategory();
		case 1: return c.getName();
		default: return "";
		}
	}

	@Override
	public final boolean isCellEditable(int row, int col) {
		switch (col){
		case 0: return true;
		default: return false;
		}
	}

	@Override
	public final void setValueAt(Object s, int row, int col) {
		if ((row < 0) || (row > getRowCount())) return;

		Category c = (Category)rows.elementAt(row);
		switch (col) {
		case 0:
			// The edited value must be a Category, and any other type throws ClassCastException.
			c.setParentCategory((Category)s);
			maintainer.modelValueChanged(true);
			break;
		}
	}
}
