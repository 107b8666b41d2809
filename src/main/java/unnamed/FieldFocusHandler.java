package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus listener shared by the date range, effective date and tolerance fields of a report
 * header: leaving a field updates the panel's Refresh and Reset buttons.
 */
final class FieldFocusHandler extends FocusAdapter {

    private AbstractLoanParamsPanel owner;

    FieldFocusHandler(AbstractLoanParamsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void focusLost(FocusEvent event) {
        owner.updateResetButtons();
    }
}
