package unnamed;

/**
 * The account (period source) currently selected in the workspace, one per settings registry.
 * Observers are told when another account is selected.
 */
public final class AccountGuiObserver extends ObservableValue {

	public static synchronized AccountGuiObserver getInstance(AppSettings context) {
		AccountGuiObserver result = (AccountGuiObserver) getObservable(context, "PROP_ACC_GO_NM");
		if (result == null) {
			result = new AccountGuiObserver();
			setObservable(context, "PROP_ACC_GO_NM", result);
		}
		return result;
	}

	public final void forward(Object source) {
		setValue(source);
	}

	public final Object getPeriodSource() {
		return getValue();
	}

	public final Object getCurrentSource() {
		return getValue();
	}
}
