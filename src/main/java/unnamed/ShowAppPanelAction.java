package unnamed;

import java.awt.event.ActionEvent;

/**
 * This command selects tab 3 of the application panel.
 */
public final class ShowAppPanelAction extends ActionBase {

	/**
	 * Processes this action.
	 *
	 * @param e the action event.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {

		// Nothing happens when no panel is stored under PROP_APP_PANEL. Otherwise tab 3 is shown.
		NavigationPanel panel = (NavigationPanel) this.context.get("PROP_APP_PANEL");
		if (panel != null) {
			panel.selectTab(3);
		}
	}
}
