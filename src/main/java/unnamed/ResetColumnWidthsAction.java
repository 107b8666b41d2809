package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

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
			comp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		}
		BaseTablePanel panel = (BaseTablePanel) SwingUtilities.getAncestorOfClass(BaseTablePanel.class, comp);
		if (panel == null) {
			return;
		}
		// The widths of the column specs, the ones a table starts with before any are saved.
		panel.applyColumnWidths();
		panel.getTable().doLayout();
		panel.saveColumnWidths();
	}
}
