package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to the owning HelpPanel's redo. The event itself is ignored.
 */
final class DrawActionListener implements ActionListener {

    private HelpPanel owner;

    /**
     * Create a redo action
     *
     * @param owner who can redo
     *
     */
    DrawActionListener(HelpPanel owner) {
        this.owner = owner;
    }

    /**
     * Process the redo action.
     *
     *
     * @param event CALLBACK!
     */
    @Override
    public final void actionPerformed(final ActionEvent event) {
        owner.redo();
    }
}
