package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

// Similar to the view category report, except that you have to choose between two view styles
public final class ViewToolBar extends ReportHeader
{	
	// Constructor
	public ViewToolBar(AppSettings s, CategoryTotalsModel m, String d)
	{
		super(s, m, d);
	}
	
	// Create the tool bar holding the summary and detail view buttons
	protected final JToolBar createToolBar()
	{
		// To locate the icon resources
		ClassLoader resources = getClass().getClassLoader();
		// The icon files are loaded from the class path under this prefix.
		String iconPrefix = AppSettings.getAppProperty("ap19");

		// Create the view summary button
		JToggleButton btnSummary = new JToggleButton(AppSettings.getResourceString("action.view.category.summary.name"));
		btnSummary.setIcon(new ImageIcon(resources.getResource(iconPrefix + "ViewSummary16.gif")));
		btnSummary.setToolTipText(AppSettings.getResourceString("action.view.category.summary.tooltip"));

		// Create the view detail button
		JToggleButton btnDetail = new JToggleButton(AppSettings.getResourceString("action.view.category.detail.name"));
		btnDetail.setIcon(new ImageIcon(resources.getResource(iconPrefix + "ViewDetail16.gif")));
		btnDetail.setToolTipText(AppSettings.getResourceString("action.view.category.detail.tooltip"));
		
		// Only one of the two views can be selected
		ButtonGroup bg = new ButtonGroup();
		bg.add(btnSummary);
		bg.add(btnDetail);
		
		context.get("PROP_MS_AMS");
		
		JToolBar toolBar = MenuBarBuilder.createToolBar();
		toolBar.add(btnSummary);
		toolBar.add(btnDetail);
		// The starting button comes from the selector only when it is an IndexedRecord: zero
		// selects summary and anything else selects detail. For any other selector, neither button
		// starts selected.
		if (selector instanceof IndexedRecord)
		{
			if (((IndexedRecord)selector).resetTotals() == 0)
			{
				btnSummary.setSelected(true);
			}
			else
			{
				btnDetail.setSelected(true);
			}
		}
		// Each button tells this report header which of the two views was chosen.
		btnSummary.addActionListener(new FirstChoiceListener(this));
		btnDetail.addActionListener(new SecondChoiceListener(this));
		
		return toolBar;
	}	
}
