package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Leaving the field of a value selector selects the preset button matching the typed value, or
 * "other".
 */
final class TextFocusListener extends FocusAdapter {

    private ValueChoicePanel owner;

    TextFocusListener(ValueChoicePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void focusLost(FocusEvent event) {
        owner.selectMatching();
    }
}
