package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Any action from the radio choices makes the wizard re-check its Next and Finish buttons.
 */
final class RadioChoiceListener implements ActionListener {

    private RadioChoicePanel panel;

    RadioChoiceListener(RadioChoicePanel panel) {
        this.panel = panel;
    }

    /**
     * Next is checked before Finish.
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {

        // Next button

        panel.owner.updateNextButton();

        // Then the Finish button

        panel.owner.updateFinishButton();

    }
}
