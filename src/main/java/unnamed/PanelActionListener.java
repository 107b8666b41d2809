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
     * A frequency chosen in the combo is stored on the owner's account and the plan is redrawn.
     */
    @Override
    public final void actionPerformed(ActionEvent actionEvent)
    {
    	PayoutPlanPanel.applyFrequency(owner);
    }
    
}
