/*
 * An action that closes its owning TransactionDialog, but only after the dialog's canClose check
 * agrees; when that check refuses, the dialog stays open and nothing changes.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction extends AbstractAction {

    private TransactionDialog owner;

    CancelAction(final TransactionDialog owner) {
        super();
        this.owner = owner;
    }

    /**
     * <p>Handles cancel requests for a {@link TransactionDialog}.</p>
     */
    @Override
	public final void actionPerformed(final ActionEvent evt) {
        // canClose is the gate, so a veto leaves the dialog open.
        if (this.owner.canClose()) {
           this.owner.setCancelled(false);
            this.owner.dispose();
        }
    }
}
