/*
 * When the context holds a category manager panel under PROP_CMP_CP, calls editCategory on it;
 * otherwise does nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class RecalculateAction
        extends ActionBase {
    public final void actionPerformed(ActionEvent aevent) {
        CategoryManagerPanel pn_catman;
        if ((pn_catman = (CategoryManagerPanel)context.get( "PROP_CMP_CP")) != null)
            pn_catman.editCategory();
    }
}
