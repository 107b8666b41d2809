package unnamed;

import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

// Listener that updates the combo box when the category model changes
final class ComboModelUpdater implements Observer
{
	private LoanTransactionTable owner;
	
	ComboModelUpdater(LoanTransactionTable owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Replaces the whole model on each notification, so the list matches the current categories
	 * and the first one becomes selected.
	 */
	public final void update(Observable arg0, Object arg1)
	{
        // Refresh the category editor
		((JComboBox)owner.categoryEditor.getComponent()).setModel(new DefaultComboBoxModel(owner.categoryModel.getCategoryList().toArray()));
	}
}
