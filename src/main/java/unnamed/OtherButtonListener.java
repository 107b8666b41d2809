package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "other value" button of a value selector: the field keeps its text and gets the focus, so
 * another value can be typed.
 */
final class OtherButtonListener implements ActionListener {

    private ValueChoicePanel owner;

    OtherButtonListener(ValueChoicePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.textField.requestFocusInWindow();
    }
}
