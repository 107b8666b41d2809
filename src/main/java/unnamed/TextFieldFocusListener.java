package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Hung on a field the estimate depends on: leaving it makes the estimate panel recompute its
 * estimate.
 */
final class TextFieldFocusListener extends FocusAdapter {

    private EstimateInputPanel owner;

    TextFieldFocusListener(EstimateInputPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void focusLost(FocusEvent event) {
        owner.reset();
    }
}
