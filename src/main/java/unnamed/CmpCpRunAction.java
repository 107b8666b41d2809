package unnamed;

import java.awt.event.ActionEvent;

/**
 * Action that asks the category manager panel to add a category.
 */
public final class CmpCpRunAction
extends ActionBase {

	/**
	 * Call addCategory() on the category manager panel if it exists.
	 */
	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		CategoryManagerPanel categoryPanel;

		categoryPanel = (CategoryManagerPanel) context.get("PROP_CMP_CP");
		if (categoryPanel != null) {
			categoryPanel.addCategory();
		}
	}
}
