package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The statements view menu item: keeps the statements toolbar button selected with it.
 */
final class DeactivateListener implements ActionListener {

    private AccountActionsPanel owner;

    DeactivateListener(AccountActionsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.selectView(0);
    }
}
