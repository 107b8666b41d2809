package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;

/**
 * View > Toolbar: shows or hides the main toolbar as the check item says.
 */
public final class DisplayToolbarAction extends ActionBase {

	@Override
	public final void actionPerformed(ActionEvent event) {
		MenuBarBuilder menuBar = (MenuBarBuilder) context.get("PROP_MS_AMS");
		JToolBar toolBar;
		if (menuBar == null || (toolBar = menuBar.getToolBar()) == null) {
			return;
		}
		// The check item has already changed its state when the action runs.
		AbstractButton item = menuBar.getItem("DisplayToolbar");
		toolBar.setVisible(item == null ? !toolBar.isVisible() : item.isSelected());
		toolBar.getParent().validate();
	}
}
