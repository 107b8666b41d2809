/*
 * Runs the application action registered under "FF_O", passing the inherited context and
 * administrator.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class FFOActionListener extends ActionBase {

    /**
     * Process the FF_O action.
     */
    @Override
    public final void actionPerformed(final ActionEvent event) {

        AppActions.runAction(context, administrator, "FF_O");
    }
}
