package unnamed;

import bank.category.Category;
import bank.category.ParentCategoryListBean;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

/**
 * The parent categories of the selected list bean, one column with the name. Names are edited
 * through the parent category dialog, not in the table.
 */
public final class ParentCategoryTableData extends BaseTableData {

	public ParentCategoryTableData(ParentCategoryTablePanel panel, Object data, JTable table) {
		super(panel, table);

		setColumns(new Vector(Arrays.asList(new ColumnSpec2[]{
				new ColumnSpec2(AppSettings.getKeyedResource("bank.2", "col.parent"), 200, 2)
		})));
	}

	@Override
	public final void reload() {
		// With nothing selected the table is emptied.
		if (selected == null) {
			replaceRows(new Vector());
		} else {
			// The rows are a copy, so changes to the bean's list show only after a reload.
			replaceRows(new Vector(((ParentCategoryListBean) selected).getParentCategoryList()));
		}
	}

	@Override
	public final Object getValueAt(int row, int col) {
		if ((row < 0) || (row >= getRowCount())) return "";

		Category c = (Category) rows.elementAt(row);
		switch (col) {
		case 0: return c.getName();
		default: return "";
		}
	}
}
