package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * <code>MouseListener</code> that passes the index of the selected <code>Column</code>
 * of the table to <code>ImportFileTablePanel</code>.
 *
 */
final class SelectedColumnClickListener extends MouseAdapter
{
 //******************************** Instance Variables ********************************

	/**
	 * Object owning <code>ImportFileTablePanel</code>.
	 */
	private ImportFileTablePanel owner;

 //********************************* Constructor/Initializer ********************************

	/**
	 * Main <code>SelectedColumnClickListener</code> constructor.
	 * @param importFileTblPnl Panel holding the table.
	 */
	SelectedColumnClickListener (ImportFileTablePanel importFileTblPnl)
	{
		owner = importFileTblPnl;
	}

 //************************************** Methods *************************************

	/** Triggers notification of <code>ImportFileTablePanel.notifySelectedColumn()</code> method.
	 * @param event MouseEvent generated.
	 * @see #owner
	 */
	@Override
	public final void mouseClicked (MouseEvent event)
	{
		// event type is ignored...
		int ci = owner.table.getSelectedColumn();
		
		// column 0 is ignored
		if (ci == 0)
			return;
		
		// Fired for any click; only view column 0 is filtered.
		owner.notifySelectedColumn ("BEAN_IFTP_CS", null, new Integer(ci));
	}
}
