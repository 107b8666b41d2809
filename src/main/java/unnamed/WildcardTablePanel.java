/*
 * Table panel with a fixed 400 by 150 size whose first column is edited through a combo of the
 * display criteria types; its model is a CellEditor and its sorter a WildcardComparator. When its
 * data is a CategoryTablePanel, selection changes there reach a CategorySelectionListener2. onStop
 * calls editEntry on the WildcardPanel stored under PROP_WP_WP, if one is present.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public final class WildcardTablePanel extends BaseTablePanel {
	private DefaultCellEditor typeEditor;

	public WildcardTablePanel(AppSettings context, Object data, Object extra) {
		super(context, data, extra);
	}

	@Override
	public final void afterInit() {
		super.afterInit();
		if (this.data instanceof CategoryTablePanel) {
			((CategoryTablePanel) this.data).getTable().getSelectionModel()
					.addListSelectionListener(new CategorySelectionListener2(this));
		}

	}

	@Override
	protected final TableCellEditor createCellEditor(int index) {
		// The combo lists the values of getDisplayCriteriaTypes in that map's iteration order and
		// cannot be typed into; each call replaces typeEditor, and every other column gets null
		// from here.
		if (index == 0) {
			this.typeEditor = new DefaultCellEditor(
					new JComboBox(AppSettings.getDisplayCriteriaTypes().values().toArray()));
			((JComboBox) this.typeEditor.getComponent()).setEditable(false);
			return this.typeEditor;
		} else {
			return null;
		}
	}

	@Override
	public final BaseTableData createModel(Object value, JTable table) {
		return new CellEditor(this, value, table);
	}

	@Override
	protected final ColumnComparator createSorter() {
		return new WildcardComparator(this);
	}

	@Override
	public final Dimension getMinimumSize() {
		return new Dimension(400, 150);
	}

	@Override
	public final Dimension getPreferredSize() {
		return new Dimension(400, 150);
	}

	@Override
	public final String toString() {
		return "WildcardTablePanel";
	}

	@Override
	protected final void onStop() {
		WildcardPanel panel;
		if ((panel = (WildcardPanel) this.dataStore.get("PROP_WP_WP")) != null) {
			panel.editEntry();
		}

	}
}
