package unnamed;

/**
 * Charge de mettre učá jour le Panel aprĦs qu'une autre occurence ait modifiĆ la nature de la sĆlection.
 */
public final class SelectionModel {

	// GUI components
	private TableRowListener owner;

	// attributes
	private AppSettings messages;
	private AccountGuiObserver source;
	private LoanPeriodSource current;
	// the kind of account the owner follows, null for any kind
	private Class accountType = loan.data.account.LoanAccount.class;

	// constructs a model with a panel.
	public SelectionModel(AppSettings messages, TableRowListener listener) {

		this.messages = messages;
		this.owner = listener;
	}

	/**
	 * The bank screens and the loan screens share the current account. Each screen follows the
	 * accounts of its own kind only (loan accounts unless another type is given), so an account of
	 * the other kind leaves it as it is. A null type follows any account (reports and import).
	 */
	public SelectionModel(AppSettings messages, TableRowListener listener, Class accountType) {
		this(messages, listener);
		this.accountType = accountType;
	}

	public final synchronized LoanPeriodSource getCurrent() {
		return this.current;
	}

	/**
	 * Needs load to have run first, since source is assigned only there.
	 */
	public final synchronized void forwardValue(Object current) {
		this.source.forward(current);
	}

	public final void load() {

		this.source = AccountGuiObserver.getInstance(this.messages);
		this.source.addObserver(new PanelModelObserver(this));
		// The owner is told it is ready before the initial value is applied.
		this.owner.createObservers();

		// Loads the current value
		this.setCurrent((LoanPeriodSource) this.source.getValue());
	}

	/**
	 * The same instance is a no-op. Otherwise the owner hears of the removal, then the addition,
	 * then the selection, and onItemSelected fires even for null.
	 */
	final synchronized void setCurrent(Object newCurrent) {
		if (this.current != newCurrent && (newCurrent == null || this.accountType == null || this.accountType.isInstance(newCurrent))) {
			if (this.current != null) {
				this.owner.detachAccount(this.current);
			}

			this.current = (LoanPeriodSource) newCurrent;
			if (this.current != null) {
				this.owner.attachAccount(this.current);
			}

			// selects the new current
			this.owner.onAccountChanged(this.current);
		}
	}
}
