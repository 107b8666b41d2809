/*
 * Forwards every action event, whatever its source or command, to accept() on the PasswordDialog
 * it was built with.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Accept the dialog
 */
final class DelegatingActionListener implements ActionListener  {

    private PasswordDialog parent;

    DelegatingActionListener(PasswordDialog parent) {
        this.parent = parent;
    }

    public final void actionPerformed(ActionEvent ae) {
        parent.accept();
    }
}
