/*
 * On any action event, switches the owning CategoryActionSet to view 0, whatever the event's
 * source or command.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToolbarActionListener implements ActionListener {

    ToolbarActionListener(CategoryActionSet categorytoolbarpanel) {
        this.owner = categorytoolbarpanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.selectView(0);
    }

    private CategoryActionSet owner;
}
