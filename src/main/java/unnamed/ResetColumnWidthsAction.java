package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

/**
 * Resets the columns of the table that opened the popup menu (or, from the menu bar, of the
 * focused table) to their default widths, and saves them.
 */
public final class ResetColumnWidthsAction extends ActionBase {

	@Override
	public final void actionPerformed(ActionEvent event) {
		Component comp = (Component) event.getSource();
		if (!(comp instanceof JMenuItem)) {
			return;
		}
		comp = ((JPopupMenu) comp.getParent()).getInvoker();
		if (comp instanceof JMenu) {
			Container top = ((JMenu) comp).getTopLevelAncestor();
			if (!(top instanceof Window)) {
				return;
			}
			comp = ((Window) top).getFocusOwner();
		}
		BaseTablePanel panel = (BaseTablePanel) SwingUtilities.getAncestorOfClass(BaseTablePanel.class, comp);
		if (panel == null) {
			return;
		}
		JTable table = panel.getTable();
		TableColumnModel columns = table.getColumnModel();
		Vector specs = panel.tableModel.getColumns();
		for (int i = 0; i < specs.size(); i++) {
			ColumnSpec2 spec = (ColumnSpec2) specs.get(i);
			if (spec.getTitle() != null && spec.isVisible()) {
				columns.getColumn(columns.getColumnIndex(spec.getTitle())).setPreferredWidth(spec.getDefaultWidth());
			}
		}
		table.doLayout();
		panel.saveColumnWidths();
	}
}
