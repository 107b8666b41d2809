package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

/**
 * Fields <code>MouseListener</code> events originating from the <code>Table</code> header
 * and passes the model index of the clicked <code>Column</code> to its owner.
 *
 */
 final class ColumnHeaderClickListener extends MouseAdapter
 {
 //******************************** Instance Variables/Constants ********************************

	/**
	 * Object owning <code>ImportFileTablePanel</code>.
	 */
	private ImportFileTablePanel owner;

 //********************************* Constructor/Initializer ********************************

	/**
	 * Main <code>ColumnHeaderClickListener</code> constructor.
	 * @param ifTblPnl Component invoking this <code>ColumnHeaderClickListener</code>.
	 */
	ColumnHeaderClickListener (ImportFileTablePanel ifTblPnl)
	{
		owner = ifTblPnl;
	}

 //************************************** Methods *************************************

	/** Records <code>Column</code> selected on <code>Column</code> header mouse click.
	 * @param event MouseEvent generated.
	 * @see #owner
	 */
	@Override
	public final void mouseClicked (MouseEvent event)
	{
		/*
		 * Selected columns are managed by their model index.
		 */
		TableColumnModel tcm = owner.table.getColumnModel();
		// Converted to the model index so a reordered column still reports its data column.
		int ci = tcm.getColumnIndexAtX (event.getX());
		if (ci < 0)
			return;
		int mi = tcm.getColumn (ci).getModelIndex();
		
		/*
		 * Clicks on model index 0 are ignored.
		 */
		if (mi < 1)
			return;
		
		// The value passed is the model index, never 0.
		owner.notifySelectedColumn ("BEAN_IFTP_CS", null, new Integer(mi));
	}
}
