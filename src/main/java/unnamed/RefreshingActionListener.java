package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes an action on to the owner's help action, then updates and repaints
 * the owner.
 */

final class RefreshingActionListener implements ActionListener {

    private AboutDialog owner;

    RefreshingActionListener(AboutDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent acEv) {
        // The help action gets an event whose source is this listener and whose command is empty.
        owner.helpAction.actionPerformed(new ActionEvent(this, this.hashCode(),
                ""));
        // This runs after the help action so the buttons and display show its result.
        owner.updateButtons();
        owner.repaint();
    } //end of "actionPerformed" method
}
