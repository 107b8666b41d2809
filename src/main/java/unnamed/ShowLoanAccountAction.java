package unnamed;

import java.awt.event.ActionEvent;

/**
 * Asks the loan account panel to add a new account.
 */
public final class ShowLoanAccountAction extends ActionBase {

    /**
     * Constructor for ShowLoanAccountAction
     */
    public ShowLoanAccountAction() {
        super();
    }

    /**
     * @see java.awt.event.ActionListener
     */
    @Override
	public final void actionPerformed(final ActionEvent e) {
        LoanAccountPanel lap;
        
        // Unlike the other show actions, nothing is loaded on demand. A missing panel means
        // nothing happens.
        if ((lap =
            (LoanAccountPanel) this.context.get("PROP_LAP_LAP")) != null)
        {
             lap.addAccount2();
        }
    }
}
