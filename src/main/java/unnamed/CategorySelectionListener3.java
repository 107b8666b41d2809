package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// Forwards the selected row of the owner's table to its selection handler
final class CategorySelectionListener3 implements ListSelectionListener  
{ 
	private LoanAccountPanel owner;
	
	CategorySelectionListener3(LoanAccountPanel owner)
	{
		this.owner = owner;
	}

	/**
	 * @see javax.swing.event.ListSelectionListener#valueChanged(ListSelectionEvent)
	 */
	public final void valueChanged(ListSelectionEvent e) 
	{
		// Intermediate events are ignored, so only the settled selection is forwarded.
		if (e.getValueIsAdjusting()) 
		{
			return;
		} 
		
		// Normal activity
		ListSelectionModel lsm =
			(ListSelectionModel)e.getSource();
		if (lsm.isSelectionEmpty()) {
			// Safety check
			if (owner.table.getRowCount() > 0) {
				// An empty selection while rows exist is ignored; null is forwarded only when the
				// table is empty.
				return;
			}
			owner.selectionHandler.forwardValue(null);
		} 
		else {
			// With several rows selected, the lowest one is forwarded.
			owner.selectionHandler.forwardValue(
					owner.table.getRowAt(lsm.getMinSelectionIndex()));
		}
	}
}
