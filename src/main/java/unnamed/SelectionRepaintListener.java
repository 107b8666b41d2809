package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
* Trigger a repaint in the table whenever the user selects an item.
*/
final class SelectionRepaintListener implements javax.swing.event.ListSelectionListener {

	/**
	* A reference to the controller cell renderer.
	*/
	private AccountCellRenderer owner;

	/**
	* Store the reference to the controller cell renderer.
	* @param owner A reference to the controller cell renderer.
	* @param view The account view.
	*/
	SelectionRepaintListener(AccountCellRenderer owner, SubviewsLoanAccountView view) {
		this.owner = owner;
	}

	/**
	* When the selection updates the table cell is edited and the table is repainted.
	* @param e The selection event being responded to.
	*/
	@Override
	public final void valueChanged(javax.swing.event.ListSelectionEvent e) {

		owner.view.table.editCellAt(owner.view.table.getSelectedRow(), 0);
		// The whole table is repainted so that cells drawn by the renderer reflect the new
		// selection.
		owner.view.table.repaint();
	}
}
