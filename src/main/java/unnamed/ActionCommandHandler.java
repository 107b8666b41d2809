package unnamed;

import java.awt.event.ActionEvent;

/**
 * Generic action-command handler. Looks up the object registered under the
 * action command and refreshes it.
 */
public final class ActionCommandHandler extends ActionBase {

    @Override
	public final void actionPerformed(final ActionEvent e) {
        final String actionCommand;
        final Refreshable refresher;
        // The action command is the context key. Nothing happens when no object is registered
        // under it. A non-Refreshable entry fails the cast.
        if ((refresher =
            (Refreshable) this.context
                .get(actionCommand = e.getActionCommand())) != null)
        {
            refresher.refresh();
        }
    }
}
