package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * Watches changes to the loan summary
 */
final class ViewObserver implements Observer
{
	
	private LoanSummaryPanel2 model;
	
	ViewObserver(LoanSummaryPanel2 panel) {this.model = panel; }
	
	/**
	 * Refreshes subpanels when underlying model changes
	 */
	public final void update(Observable observed, Object obj)
	{
		// Any notification refreshes all subpanels; the observable and argument are ignored.
		model.refreshSubPanels();
	}
}
