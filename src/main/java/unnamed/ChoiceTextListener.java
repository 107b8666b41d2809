package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Any edit of the field of a value selector selects the preset button matching the new text, or
 * "other".
 */
final class ChoiceTextListener implements DocumentListener {

    private ValueChoicePanel owner;

    ChoiceTextListener(ValueChoicePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void insertUpdate(DocumentEvent e) {
        owner.selectMatching();
    }

    @Override
    public final void removeUpdate(DocumentEvent e) {
        owner.selectMatching();
    }

    @Override
    public final void changedUpdate(DocumentEvent e) {
        owner.selectMatching();
    }
}
