package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Calls the owner's handleEscape, asking for confirmation first only while the owner's enableHelp
 * flag is set.
 */
final class ConfirmingPanelAction extends AbstractAction {

    private BaseDialog3 owner;

    /**
     * Create an action with confirmation
     *
     * @param owner who can confirm
     *
     */
    ConfirmingPanelAction(BaseDialog3 owner) {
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

            // A declined confirmation skips handleEscape entirely.
            if (BaseDialog3.confirmClose(owner)) {
                owner.handleEscape();
            }
        } else { // close without confirmation

            owner.handleEscape();
        }
    }
}
