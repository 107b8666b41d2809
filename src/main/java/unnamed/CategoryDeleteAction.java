/*
 * Asks the category manager panel stored in the shared context under "PROP_CMP_CP" to delete its
 * category, and does nothing when no panel is stored.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class CategoryDeleteAction extends ActionBase
{
    
    @Override
    public final void actionPerformed(ActionEvent actionevent)
    {
        CategoryManagerPanel categorymanagerpanel;
        if((categorymanagerpanel = (CategoryManagerPanel)context.get("PROP_CMP_CP")) != null)
        {
            categorymanagerpanel.deleteCategory();
        }
    }
}
