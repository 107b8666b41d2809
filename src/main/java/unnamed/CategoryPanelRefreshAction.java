package unnamed;

import java.awt.event.ActionEvent;

/**
 * Action that asks the category list panel to add a category.
 */
public final class CategoryPanelRefreshAction
extends ActionBase {

	/**
	 * Call addCategory() on the category panel if it exists.
	 */
	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		CategoryListPanel categoryPanel;

		// The panel may not be registered in the context, and then this action silently does
		// nothing.
		categoryPanel = (CategoryListPanel) context.get("PROP_PARENT_CATEGORY_PANEL");
		if (categoryPanel != null) {
			categoryPanel.addCategory();
		}
	}
}
