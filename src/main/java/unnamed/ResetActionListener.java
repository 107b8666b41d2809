package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Reset button of a report header: puts the default values back into the fields.
 */
final class ResetActionListener implements ActionListener {

    private AbstractLoanParamsPanel owner;

    ResetActionListener(AbstractLoanParamsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.resetDefaults();
    }
}
