package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Selects index 0 on the toolbar's selector. A selector that is not an IndexedRecord is left
 * untouched.
 */
final class FirstChoiceListener implements ActionListener {

    private ViewToolBar owner;

    /**
     * Create an action listener
     *
     * @param owner who will select a piece of data
     */
    FirstChoiceListener(ViewToolBar owner) {
        this.owner = owner;
    }

    /**
     * Process an action event.
     *
     * @param event CALLBACK!
     */
    @Override
    public final void actionPerformed(final ActionEvent event) {

        if (owner.selector instanceof IndexedRecord) {
            ((IndexedRecord) owner.selector).setIndex(0);
        }
    }
}
