package unnamed;

public abstract class HeaderedPanel extends MainViewBase implements TableRowListener
{
	// Holds the current selection
	private SelectionModel selectionHolder;
	
	// Constructor.
	public HeaderedPanel(AppSettings resources, String baseKey)
	{
		super(resources, baseKey);
		// The holder is created and loaded before any selection can be forwarded to it.
		selectionHolder = new SelectionModel(resources, this);
		selectionHolder.load();
	}
	
	// Refreshes the display by updating the title
	public void refreshDisplay()
	{
		updateTitle();
	}
	
	// Update the title: the header shows the name of the current selection
	protected final void updateTitle()
	{
		String s;
		LoanPeriodSource selection = getSelection();
		if (selection == null)
		{
			s = "";
		}
		else
		{
			s = selection.getDisplayName();
		}
		// With no selection, the header shows only the keyed "header" text.
		headerLabel.setText(AppSettings.getKeyedResource(baseKey, "header") + s);
	}
	
	// Returns the current selection, or null if there is no selection holder
	protected final LoanPeriodSource getSelection()
	{
		// Null only before the constructor assigns the holder.
		if (selectionHolder == null)
		{
			return null;
		}
		else
		{
			return selectionHolder.getCurrent();
		}
	}
	
	/**
	 * Only selection changes matter here; the other list events are ignored.
	 */
	public final void createObservers()
	{
	}
	
	public final void attachAccount(LoanPeriodSource source)
	{
	}
	
	public final void detachAccount(LoanPeriodSource source)
	{
	}
	
	public final void onAccountChanged(LoanPeriodSource source)
	{
		selectionHolder.forwardValue(source);
	}
}
