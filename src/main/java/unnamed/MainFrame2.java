/*
 * Dialog showing a YearlyComparisonData model for the period currently chosen in its
 * SelectionModel, with that period's display name added to the header tag.
 */
package unnamed;

import java.awt.Frame;

public final class MainFrame2 extends DetailDialog implements TableRowListener
{
	@Override
	public final String getPanelId() { return "app.17"; }

	private SelectionModel panel;

	public MainFrame2(AppSettings context, Frame parent)
	{
		super
		(context, 
				parent, 
				null, 
				AppSettings.getKeyedResource("app.17",  "title"),
				AppSettings.getKeyedResource("app.17", "header"));

		panel = new SelectionModel(context, this, null);
		panel.load();
	}

	@Override
	public final void prepare() 
	{
		// panel is null if prepare runs before the constructor assigns it. In that case year is
		// null, the tag is just the header and the model gets a null period.
		LoanPeriodSource year = (panel == null ? null : panel.getCurrent());

		setTag(AppSettings.getKeyedResource("app.17", "header") + 
				(year == null ? "" : year.getDisplayName()));

		model = new YearlyComparisonData(year);
	}

	/**
	 * The observer and account hooks all do nothing.
	 */
	@Override
	public final void createObservers() {}

	@Override
	public final void attachAccount(LoanPeriodSource s) {}

	@Override
	public final void detachAccount(LoanPeriodSource s) {}

	@Override
	public final void onAccountChanged(LoanPeriodSource s) {}
}
