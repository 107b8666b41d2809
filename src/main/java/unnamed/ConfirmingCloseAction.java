package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Calls the owner's onCancelRequest, asking for confirmation first only while the owner's
 * enableHelp flag is set.
 */
final class ConfirmingCloseAction extends AbstractAction {

    private BaseDialog3 owner;

    /**
     * Create an action with confirmation
     *
     * @param owner who can confirm
     *
     */
    ConfirmingCloseAction(BaseDialog3 owner) {
        this.owner = owner;
    }

    /**
     * Process the action event.
     *
     *
     * @param event CALLBACK!
     */
    @Override
    public final void actionPerformed(final ActionEvent event) {

        if (owner.enableHelp) {

            // A declined confirmation skips onCancelRequest entirely.
            if (BaseDialog3.confirmClose(owner)) {
                owner.onCancelRequest();
            }
        } else { // close without confirmation

            owner.onCancelRequest();
        }
    }
}
