/*
 * An action that, when the owning TransactionDialog's canClose check passes, clears the cancelled
 * flag, marks the dialog as shown and disposes it.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * <p>Handles OK requests for a {@link TransactionDialog}.</p>
 */
final class OkAction extends AbstractAction {

    private TransactionDialog owner;

    OkAction(final TransactionDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
	public final void actionPerformed(final ActionEvent e) {
        // A refused canClose leaves the dialog open with its flags unchanged.
        if (this.owner.canClose()) {
            this.owner.setCancelled(false);
            this.owner.setShown(true);
            this.owner.dispose();
        }
    }
}
