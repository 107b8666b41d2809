package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The "Add More" button of a new loan transaction: closes the dialog as OK does and flags it busy,
 * so the transaction panel adds the transaction and opens the dialog again.
 */
final class NewTransactionAction extends AbstractAction {

    private LoanTransactionDialog dialog;

    NewTransactionAction(LoanTransactionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Nothing happens when canClose refuses. The flags are written before dispose so the
        // panel can read them afterwards.
        if (this.dialog.canClose()) {
            this.dialog.setCancelled(false);
            this.dialog.setBusy(true);
            this.dialog.dispose();
        }
    }
}
