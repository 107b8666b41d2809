/*
 * Opens a window through AppActions using this action's context and administrator.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class OpenWindowAction extends ActionBase {

	@Override
	public final void actionPerformed(ActionEvent e) {
		AppActions.openWindow(context, administrator);
	}

}
