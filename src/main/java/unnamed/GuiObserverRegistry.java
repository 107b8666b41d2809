package unnamed;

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
}
