/*
 * Calls deleteCategory on the category panel stored in the context, and does nothing when no panel
 * is stored.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class ShowParentCategoryAction extends ActionBase {
  @Override
  public final void actionPerformed(ActionEvent e) {
    CategoryListPanel categoryPanel =
      (CategoryListPanel) context.get("PROP_PARENT_CATEGORY_PANEL");

    if (categoryPanel != null) {
      categoryPanel.deleteCategory();
    }
  }
}
