package unnamed;

/**
 * Lays out loan configuration controls
 */
public final class ConfigPanel extends LoanTermPanelBase
{
	
	public ConfigPanel(AppSettings appContext)
	{
		super(appContext, "lnn.19");
	}
	
	/**
	 * Assigns a layout string
	 */
	@Override
	protected final void buildLayout()
	{
		content = reportConfig.createDetailPanel(context);
	}
	
	/**
	 * Populates the layout with its controls
	 */
	@Override
	public final void onLayoutReady()
	{
		reportConfig.applyDetail(content, summary);
	}
	
	/**
	 * Resets the flags and also shows the target repayment control
	 */
	@Override
	protected final void resetVisibilityFlags()
	{
		super.resetVisibilityFlags();
		// Runs after the base reset, so this panel always shows the target repayment control
		// whatever the base flags say.
		showTargetRepayment = true;
	}
	
	/**
	 * Synchronises fields with the underlying loan
	 */
	@Override
	public final void refreshView()
	{
		// Adds nothing to the base refresh; kept only as an override.
		super.refreshView();
	}
	
	public final void dispose()
	{
		// Do nothing
	}
}
