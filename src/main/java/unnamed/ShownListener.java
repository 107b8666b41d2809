package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Refreshes the loan panel when the component is shown
 * @see LoanSummaryPanel2
 */
final class ShownListener extends ComponentAdapter
{
	
	private LoanPanel owner;
	
	ShownListener(LoanPanel loanPanel, LoanSummaryPanel2 summarypanel) {
		super();
		owner = loanPanel;
	}
	
	public final void componentShown(ComponentEvent e)
	{
		// The loan panel refreshes every time this component becomes visible, not just the first
		// time.
		owner.refresh();
	}
}
