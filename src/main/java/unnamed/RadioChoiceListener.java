package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Any action from the radio choices resets the page model and then refreshes it.
 */
final class RadioChoiceListener implements ActionListener {

    private RadioChoicePanel panel;

    RadioChoiceListener(RadioChoicePanel panel) {
        this.panel = panel;
    }

    /**
     * Reset runs before refresh, so the refresh starts from a reset page model.
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {

        // Reset the page model

        panel.pageModel.reset();

        // Then refresh it

        panel.pageModel.refresh();

    }
}
