/*
 * Sends clicks on the panel's table to the panel: a double click calls onStop, any other click
 * onStart.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;

/** Intercepts table events to trigger controller processing */
final class TableMouseListener extends MouseAdapter
{
	
	private BaseTablePanel panel;
	
	TableMouseListener(BaseTablePanel aPanel)
	{
		super();
		panel = aPanel;
	}
	
	public final void mouseClicked(MouseEvent theEvent)
	{
		// Ensure that a row is selected
		if(theEvent.isMetaDown())
		{
			int row = panel.table.rowAtPoint(new Point(theEvent.getX(),
				theEvent.getY()));
			ListSelectionModel selModel = panel.table.getSelectionModel();
			int first = selModel.getMinSelectionIndex();
			int last = selModel.getMaxSelectionIndex();
			
			// A meta-button click outside the selected range selects only the clicked row; e.g.
			// with rows 2..5 selected, clicking row 7 selects row 7, while clicking row 3 keeps
			// 2..5.
			if(row < first || row > last)
			{
				// Selection needs changing
				selModel.setSelectionInterval(row, row);
			}
		}
		
		if(theEvent.getClickCount() > 1) panel.onStop();
		else panel.onStart();
	}
}
