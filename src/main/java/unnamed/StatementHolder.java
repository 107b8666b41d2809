package unnamed;

/**
 * Holds the currently selected statement and updates associated
 * classes as the selection changes.
 */
public final class StatementHolder 
{
	/**
	 * App settings.
	 */
	private AppSettings context;
	
	/**
	 * Callback.
	 */
	private PanelListener statementView;

	/**
	 * The observable source of the selected statement.
	 */
	private GuiObserverRegistry statementSource;
	
	/**
	 * The current active Period.
	 */
	private Period currentStatement;
	
	/**
	 * The kind of statement the view follows (see SelectionModel): loan statements unless given.
	 */
	private Class statementType = loan.data.account.LoanStatement.class;
	
	public StatementHolder(AppSettings context, PanelListener statementView) 
	{
		this.context = context;
		this.statementView = statementView;
	}
	
	public StatementHolder(AppSettings context, PanelListener statementView, Class statementType) 
	{
		this(context, statementView);
		this.statementType = statementType;
	}
	
	public final synchronized Period getStatement() 
	{
		return currentStatement;
	}
	
	/**
	 * Passes the selection on to the statement source.
	 */
	public final synchronized void setSelection(Object object) 
	{
		// statementSource is set only by start(), which must run first.
		statementSource.select(object);
	}
	
	/** The same, under the names the account and period listeners use. */
	public final void setValue(Object object) 
	{
		setSelection(object);
	}
	
	public final void setPeriod(Object object) 
	{
		setSelection(object);
	}
	
	/**
	 * Start method.
	 */
	public final void start() 
	{
		// The observer is registered before the initial update, so no selection change is missed
		// after start.
		this.statementSource = GuiObserverRegistry.getInstance(context);
		statementSource.addObserver(new ModelObserver(this));
		statementView.addSelectionListener();
		updateStatement(statementSource.getSelection());
	}
	
	/**
	 * Update the Statement view.
	 * @param object (Period) currently active.
	 */
	final synchronized void updateStatement(Object object) 
	{
		// Compared by identity; selecting the same Period again fires no callbacks. The old
		// statement is detached before the new one is attached, and statementChanged fires even
		// when the new value is null.
		if (currentStatement != object && (object == null || statementType.isInstance(object))) 
		{
			if (currentStatement != null)
				statementView.onItemRemoved(currentStatement);
			currentStatement = (Period) object;
			if (currentStatement != null)
				statementView.onItemAdded(currentStatement);
				
			statementView.onStatementChanged(currentStatement);
		}
	}
	
}
