package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.TransferHandler;

public final class CopyAction extends ActionBase {
	private Action copyAction;

	public CopyAction() {
		super();
		this.copyAction = TransferHandler.getCopyAction();
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		// Only menu items are handled. The item's parent must be a JPopupMenu.
		Component source = (Component) event.getSource();
		if (source instanceof JMenuItem) {
			JMenuItem menuItem = (JMenuItem) source;
			JPopupMenu popupMenu = (JPopupMenu) menuItem.getParent();
			Component invoker, target;
			invoker = target = popupMenu.getInvoker();
			// Invoked from a menu, the copy goes to the permanent focus owner rather than the menu
			// (an open menu bar menu holds the focus for its keys).
			// Without an enclosing window nothing is copied.
			if (invoker instanceof JMenu) {
				Container topLevelAncestor = ((JMenu) invoker).getTopLevelAncestor();
				if (!(topLevelAncestor instanceof Window)) {
					return;
				}
				target = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
			}
			Action copyAction = this.copyAction;
			// The event is re-sourced because TransferHandler's copy action acts on the event's
			// source component.
			ActionEvent newEvent = new ActionEvent(target, event.getID(), event.getActionCommand(), event.getWhen(), event
					.getModifiers());
			copyAction.actionPerformed(newEvent);
		}
	}
}
