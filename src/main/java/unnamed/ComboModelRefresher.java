/*
 * On each notification, rebuilds the table cell editor's combo box model from the current category
 * list, so the editor offers the categories as they are now.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

final class ComboModelRefresher implements Observer {

	// Attribute
	private TransactionTable owner;

	ComboModelRefresher(TransactionTable posttable) {
		this.owner = posttable;
	}

	@Override
	public final void update(Observable o, Object arg) {
		((JComboBox) this.owner.cellEditor.getComponent()).setModel(new DefaultComboBoxModel(this.owner.categories.getCategoryList().toArray()));
	}
}
