package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The transactions view menu item: keeps the transactions toolbar button selected with it.
 */
final class ActivateListener implements ActionListener {

    private AccountActionsPanel owner;

    ActivateListener(AccountActionsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.selectView(1);
    }
}
