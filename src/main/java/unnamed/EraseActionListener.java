package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to the owning HelpPanel's undo. The event itself is ignored.
 */
final class EraseActionListener implements ActionListener {

    private HelpPanel owner;

    /**
     * Create an undo action
     *
     * @param owner who can  undo
     *
     */
    EraseActionListener(HelpPanel owner) {
        this.owner = owner;
    }

    /**
     * Process the undo action.
     *
     *
     * @param event CALLBACK!
     */
    @Override
    public final void actionPerformed(final ActionEvent event) {
        owner.undo();
    }
}
