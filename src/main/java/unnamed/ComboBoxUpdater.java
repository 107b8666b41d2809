/*
 * Keeps a category table's combo-box cell editor in step with the parent category list whenever it
 * is notified.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

final class ComboBoxUpdater implements Observer {
	private CategoryTablePanel owner;

	ComboBoxUpdater(CategoryTablePanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void update(Observable observable, Object arg) {
		// The selected cell's value is read before the model is swapped so it can be reselected
		// afterwards; with no selected row or column it is null, leaving nothing selected.
		Object value = owner.table.getSelectedRow() < 0 || owner.table.getSelectedColumn() < 0 ? null
				: owner.table.getValueAt(owner.table.getSelectedRow(), owner.table.getSelectedColumn());
		((JComboBox) owner.categoryEditor.getComponent()).setModel(new DefaultComboBoxModel<>(owner.categoryList.getParentCategoryList()
				.toArray()));
		((JComboBox) owner.categoryEditor.getComponent()).setSelectedItem(value);
	}
}
