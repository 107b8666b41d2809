package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener that switches the target action set to view 1
 */
final class ToggleActionListener implements ActionListener {
    private CategoryActionSet target;
    
    /**
     * constructor
     * @param actionSet the action set to switch
     */
    ToggleActionListener(CategoryActionSet actionSet) {
        target = actionSet;
    }

    /**
     * execute this when the event fires
     * @param event the ActionEvent to process
     */
    public final void actionPerformed(ActionEvent event) {
        // View index 1 is fixed here. The event itself is not read, so any source that fires it
        // switches to the same view.
        target.selectView(1);
    }
}
