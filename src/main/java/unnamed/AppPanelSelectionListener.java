package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
* Every time the selection changes the table is repainted and the application panel selects the matching tab.
*/
final class AppPanelSelectionListener implements javax.swing.event.ListSelectionListener {

	/**
	* A reference to the controller cell renderer.
	*/
	private AccountCellRenderer owner;

	/**
	* Store the reference to the controller cell renderer.
	* @param owner A reference to the controller cell renderer.
	* @param view The account view.
	*/
	AppPanelSelectionListener(AccountCellRenderer owner, SubviewsLoanAccountView view) {
		this.owner = owner;
	}

	/**
	* When the selection is changed the table is repainted and the application panel, if present, selects the tab of the selected index.
	* @param e The changed value event being responded to.
	*/
	@Override
	public final void valueChanged(javax.swing.event.ListSelectionEvent e) {
		owner.view.table.editCellAt(owner.view.table.getSelectedRow(), 0);
		// The table is repainted first, so it reflects the selection whether or not a navigation
		// panel exists.
		owner.view.table.repaint();
		NavigationPanel navigationPanel;
		// The navigation panel is optional. With nothing selected in the list, getSelectedIndex
		// gives -1, and that is passed on as is.
		if((navigationPanel = (NavigationPanel)owner.view.context.get("PROP_APP_PANEL")) != null) {
			navigationPanel.selectTab(owner.list.getSelectedIndex());
		}
	}

}
