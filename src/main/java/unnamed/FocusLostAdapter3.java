package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FocusLostAdapter3 extends FocusAdapter
{
	
	private PayoutPlanPanel owner;
	
    /**
     * The summary panel argument is ignored; leaving the field makes the owner re-read the target
     * term.
     */
    FocusLostAdapter3(PayoutPlanPanel payoutplanpanel, LoanSummaryPanel2 loansummarypanel2)
    {
    	super();
    	owner = payoutplanpanel;
    }

    @Override
    public final void focusLost(FocusEvent focusEvent)
    {
    	owner.readTargetTerm();
    }
}
