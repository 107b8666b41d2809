package unnamed;

import java.util.Observable;
import java.util.Observer;

/** Intercepts table events to trigger controller processing */
final class TableObserver implements Observer
{
	
	private BaseTablePanel panel;
	
	TableObserver(BaseTablePanel aPanel) {this.panel = aPanel; }
	
	/**
	 * Simply causes triggering of the Ready event handler
	 */
	public final void update(Observable observed, Object obj)
	{
		// Every notification fires onReady, whatever the source or argument.
		panel.onReady();
	}
}
