package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FocusLostAdapter3 extends FocusAdapter
{
	
	private PayoutPlanPanel owner;
	
    /**
     * The summary panel argument is ignored; leaving the field stores a changed target term on the
     * owner's account.
     */
    FocusLostAdapter3(PayoutPlanPanel payoutplanpanel, LoanSummaryPanel2 loansummarypanel2)
    {
    	super();
    	owner = payoutplanpanel;
    }

    @Override
    public final void focusLost(FocusEvent focusEvent)
    {
    	PayoutPlanPanel.applyTargetTerm(owner);
    }
}
