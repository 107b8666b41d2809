package unnamed;

import java.util.Observable;

/**
 * The product gui observer.
 */
public final class GuiObserverRegistry extends ObservableValue {

	/**
	 * Accesses the gui observer singleton.
	 *
	 * @param messages the application settings to obtain the property name and observable.
	 * @return the gui observer.
	 */
	public static synchronized GuiObserverRegistry getInstance(AppSettings messages) {

		// check for app bound observable
		GuiObserverRegistry result = (GuiObserverRegistry) getObservable(messages, "PROP_PRD_GO_NM");

		// not found, create
		if (result == null) {
			// Created and registered under PROP_PRD_GO_NM so that later calls with the same
			// settings get this instance. Synchronized so concurrent first calls create only one.
			result = new GuiObserverRegistry();
			setObservable(messages, "PROP_PRD_GO_NM", result);
		}

		// check not null
		if (result == null) {
			throw new RuntimeException("get PROP_PRD_GO_NM Gui Obs = " + result);
		}

		return result;
	}

	/**
	 * Makes the given period the selected one; observers hear of it if it changed.
	 */
	public final void select(Object period) {
		setValue(period);
	}

	/** The selected period, under the names its readers use. */
	public final Object getSelection() {
		return getValue();
	}

	public final Object getSelectedPeriod() {
		return getValue();
	}

	public final Object getCurrentPeriod() {
		return getValue();
	}

	/**
	 * A new notifier whose notifications select their argument, under the names its users use.
	 */
	public final Observable getObservable() {
		return newChangeNotifier();
	}

	public final Observable getPeriodObservable() {
		return newChangeNotifier();
	}
}
