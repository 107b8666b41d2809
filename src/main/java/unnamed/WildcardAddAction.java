package unnamed;

import java.awt.event.ActionEvent;

/**
 * Asks the wildcard panel, if one is registered, to add a wildcard to its category.
 */
public final class WildcardAddAction extends ActionBase {
	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		WildcardPanel wildcardPanel;
		if ((wildcardPanel = (WildcardPanel) context.get("PROP_WP_WP")) != null) {
			wildcardPanel.addEntry();
		}
	}
}
