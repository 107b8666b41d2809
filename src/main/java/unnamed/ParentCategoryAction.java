package unnamed;

import java.awt.event.ActionEvent;

/**
 * Asks the parent category panel, if one is registered, to edit its category.
 */
public final class ParentCategoryAction extends ActionBase
{
    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        CategoryListPanel categoryPanel;
        
        // The panel is looked up on every action, so an unregistered key does nothing.
        if ((categoryPanel = (CategoryListPanel) context.get("PROP_PARENT_CATEGORY_PANEL")) != null)
        {
            categoryPanel.editCategory();
        }
    }
}
