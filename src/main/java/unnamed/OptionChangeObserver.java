/*
 * On each notification, re-sorts the options panel and refreshes its headers, but only while the
 * model has OPTION_STMSRTORD set; otherwise it ignores the notification.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

final class OptionChangeObserver implements Observer {

	// Attribute
	private OptionsPanel state;

	/**
	 * Creates a new option observer.
	 */
	OptionChangeObserver(OptionsPanel state) {

		this.state = state;
	}

	////////////////////////////////////////////////////////
	//
	//  INTERFACE OBSERVER
	//
	////////////////////////////////////////////////////////

	@Override
	public final void update(Observable o, Object arg) {
		if (this.state.model.isOptionSet("OPTION_STMSRTORD")) {
			this.state.applySortOrder();
			this.state.refreshHeaders();
		}
	}
}
