package unnamed;

import java.awt.event.ActionEvent;

/**
 * Action to select the tab with index 2 on the application panel.
 */
public final class OpenAppPanelPageTwoAction
extends ActionBase {

	/**
	 * Select tab 2 if the application panel exists.
	 */
	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		NavigationPanel appPanel;

		// The lookup is null when no panel is registered; index 2 is the third tab.
		appPanel = (NavigationPanel) context.get("PROP_APP_PANEL");
		if (appPanel != null) {
			appPanel.selectTab(2);
		}
	}
}
