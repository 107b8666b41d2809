package unnamed;

import java.awt.event.ActionEvent;

/**
 * Forwards the action to the loan account panel, if there is one.
 *
 */
public final class LapAction extends ActionBase {

    /**
     * Forwards the action to the loan account panel
     *
     * @param e Description of Parameter
     */
    @Override
    public final void actionPerformed(ActionEvent e) {

        LoanAccountPanel lap;
        // Does nothing when no loan account panel is stored under PROP_LAP_LAP in the context.
        if ((lap = (LoanAccountPanel) context.get("PROP_LAP_LAP")) != null) {
            lap.deleteAccount2();
        }
    }
}
