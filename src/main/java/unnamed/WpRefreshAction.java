package unnamed;

import java.awt.event.ActionEvent;

/**
 * Action that asks the wildcard panel to delete an entry.
 */
public final class WpRefreshAction
extends ActionBase {

	/**
	 * Call deleteEntry() on the wildcard panel if it exists.
	 */
	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		WildcardPanel wildcardPanel;

		// Null when no panel is stored under this key, and then nothing is deleted.
		wildcardPanel = (WildcardPanel) context.get("PROP_WP_WP");
		if (wildcardPanel != null) {
			wildcardPanel.deleteEntry();
		}
	}
}
