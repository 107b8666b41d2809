package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Handle the selection change on the table and pass the
 * selected row on to the owner.
 */
final class CategorySelectionListener2
implements ListSelectionListener {

	private WildcardTablePanel owner;

	/**
	 * Should be owned by a table panel.
	 */
	CategorySelectionListener2(WildcardTablePanel owner) {
		this.owner = owner;
	}

	/**
	 * Listen to selection changes, and update the
	 * owner's selected value.
	 */
	@Override
	public final void valueChanged(ListSelectionEvent event) {
		ListSelectionModel model;
		int rowIndex;

		// Ignore multiple events
		if (event.getValueIsAdjusting()) {
			// Skips the intermediate events of a drag, so the owner is updated once per finished
			// change.
			return;
		}
		model = (ListSelectionModel) event.getSource();

		// Set the selection to null
		if (model.isSelectionEmpty()) {
			owner.setSelected((Object) null);
		} else {
			// Set the selection to the row under the first selected index.
			rowIndex = model.getMinSelectionIndex();
			// owner.data must be a CategoryTablePanel, or the cast throws.
			owner.setSelected(((CategoryTablePanel)
						   owner.data).getRowAt(rowIndex));
		}
	}
}
