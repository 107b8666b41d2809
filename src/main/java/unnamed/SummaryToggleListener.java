package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The summary view button: selects the summary view (0) of the category action set.
 */
final class SummaryToggleListener implements ActionListener {

    private CategoryActionSet owner;

    SummaryToggleListener(CategoryActionSet owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.selectView(0);
    }
}
