package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The transactions toolbar button: keeps the transactions view menu item selected with it.
 */
final class ViewerOwnerOnListener implements ActionListener {

    private AccountActionsPanel owner;

    ViewerOwnerOnListener(AccountActionsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.selectView(1);
    }
}
