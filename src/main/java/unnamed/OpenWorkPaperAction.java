package unnamed;

import java.awt.event.ActionEvent;

/**
 * Asks the wildcard panel, if one is registered, to edit the selected wildcard of its category.
 */
public final class OpenWorkPaperAction extends ActionBase {
	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		WildcardPanel wildcardPanel;
		if ((wildcardPanel = (WildcardPanel) context.get("PROP_WP_WP")) != null) {
			wildcardPanel.editEntry();
		}
	}
}
