/*
 * Popup menu that acts as its own mouse listener and shows itself at the pointer. It checks both
 * press and release because platforms differ on which event is the popup trigger.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;

public final class PopupContextMenu
    extends JPopupMenu
    implements MouseListener
{

    public final void mousePressed(MouseEvent mouseevent)
    {
        showPopupIfTriggered(mouseevent);
    }

    public final void mouseReleased(MouseEvent mouseevent)
    {
        showPopupIfTriggered(mouseevent);
    }

    private void showPopupIfTriggered(MouseEvent mouseevent)
    {
        if(mouseevent.isPopupTrigger())
            show(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
    }

    public final void mouseClicked(MouseEvent mouseevent)
    {
    }

    public final void mouseEntered(MouseEvent mouseevent)
    {
    }

    public final void mouseExited(MouseEvent mouseevent)
    {
    }
}
