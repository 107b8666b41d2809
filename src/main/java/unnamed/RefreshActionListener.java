package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refresh action listener
 *
 * <p>Forwards the action event to the target panel.
 */
final class RefreshActionListener implements ActionListener {

    /**
     * Target panel of the listener
     */
    private FileLayoutPanel target;

    /**
     * Constructor
     *
     * @param target  target panel
     */
    RefreshActionListener(final FileLayoutPanel target) {
        this.target = target;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(final ActionEvent event) {
        // The event's details are ignored. Every event re-applies the start row on the target
        // panel.
        this.target.applyStartRow();
    }

}
