package unnamed;

import java.awt.event.ActionEvent;

/**
 * Action to select the first tab of the application panel.
 */
public final class OpenAppPanelAction
extends ActionBase {

	/**
	 * Select tab 0 if the application panel exists.
	 */
	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		NavigationPanel appPanel;

		// The lookup is null when no panel is registered, and then the action does nothing.
		appPanel = (NavigationPanel) context.get("PROP_APP_PANEL");
		if (appPanel != null) {
			appPanel.selectTab(0);
		}
	}
}
