package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelActionListener implements ActionListener
{

	private PayoutPlanPanel owner;
	
	/**
	 * The summary panel argument is not kept; only the plan panel is used.
	 */
	PanelActionListener(PayoutPlanPanel payoutplanpanel, LoanSummaryPanel2 loansummarypanel2)
    {
		owner = payoutplanpanel;
    }

    /**
     * Any action from the source refreshes the owner's plan.
     */
    @Override
    public final void actionPerformed(ActionEvent actionEvent)
    {
    	owner.refreshPlan();
    }
    
}
