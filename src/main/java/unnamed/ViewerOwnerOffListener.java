package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The statements toolbar button: keeps the statements view menu item selected with it.
 */
final class ViewerOwnerOffListener implements ActionListener {

    private AccountActionsPanel owner;

    ViewerOwnerOffListener(AccountActionsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.selectView(0);
    }
}
