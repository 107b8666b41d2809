package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/** Listener for the action of selecting all rows in a JTable.
 *
 */
public final class SelectAllTableAction extends ActionBase
{
    //~ Methods ..............................................................................................

    /** Selects all rows of the table that invoked the menu, or of the focused table for a menu bar menu.
     *
     * @param selectEvent Select event.
     */
    @Override
    public final void actionPerformed(ActionEvent selectEvent)
    {
        // The event source is assumed to be a Component.
        Component component = (Component) (selectEvent.getSource());

        // We should get here only because of the Select All action in the popup menu
        // associated with the table.
        if (component instanceof JMenuItem)
        {
            // A menu item's parent is assumed to be a JPopupMenu; its invoker is the component
            // that opened the menu.
            Component comp = ((JPopupMenu) (component.getParent())).getInvoker();

            // For a menu bar menu the invoker is the JMenu itself, so the table is taken from the
            // permanent focus owner (an open menu holds the focus for its keys).
            if (comp instanceof JMenu)
            {
                Component top = ((JMenu) comp).getTopLevelAncestor();

                if (!(top instanceof Window))
                {
                    // Without an enclosing window there is no focus owner to act on.
                    return;
                }

                comp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
            }

            // Any target other than a JTable is ignored.
            if (comp instanceof JTable)
            {
                JTable table = (JTable) comp;
                table.selectAll();
                comp.repaint();
            }
        }
    }
}
