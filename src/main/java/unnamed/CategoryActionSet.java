/*
 * Builds the category-maintenance actions, menu items, tool bars and popup menu for a report
 * panel, using the actions, menuItems and toolBarFactory members from ReportPanelBase. Actions are
 * registered under APA_ keys and then looked up by those keys to build controls. So createActions
 * must run before createMenuItems and createToolBars, and createToolBars before addListeners. The
 * summary and detail views appear twice, as toggle buttons on the main tool bar and as radio items
 * in the popup, and selectView keeps the two groups matching.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

public final class CategoryActionSet extends ReportPanelBase {
	/**
	 * Resolves the .gif icon resources named in createActions.
	 */
	private ClassLoader resourceLoader = getClass().getClassLoader();
	private JToolBar mainToolBar;
	private PopupContextMenu maintainPanel;
	private JToolBar categoryToolBar;
	private JToolBar wildcardToolBar;
	private JToolBar parentToolBar;
	/**
	 * Groups the tool bar toggles so that only one of them is selected at a time. The popup radio
	 * items have their own group, viewMenuGroup, and neither group updates the other.
	 */
	private ButtonGroup viewGroup;
	private JToggleButton summaryButton;
	private JToggleButton detailButton;
	private ButtonGroup viewMenuGroup;
	private JRadioButtonMenuItem summaryMenuItem;
	private JRadioButtonMenuItem detailMenuItem;

	public CategoryActionSet(AppSettings context, MenuItemRegistry menuItems, ActionManager actions) {
		super(context, menuItems, actions);
	}

	/**
	 * getMainToolBar and getToolBar return the same bar, which stays null until createToolBars
	 * runs.
	 */
	public final JToolBar getMainToolBar()           { return mainToolBar; }
	public final JToolBar getToolBar()               { return mainToolBar; }
	/**
	 * getPopupListener and getMaintainPanel return the same popup menu.
	 */
	public final PopupContextMenu getPopupListener() { return maintainPanel; }
	public final PopupContextMenu getMaintainPanel()           { return maintainPanel; }
	public final JToolBar getCategoryToolBar()       { return categoryToolBar; }
	public final JToolBar getWildcardToolBar()       { return wildcardToolBar; }
	public final JToolBar getParentToolBar()         { return parentToolBar; }

	@Override
	protected final void createActions() {
		// Each action is wrapped with its lookup key, a resource name for its text and an icon.
		// Only the two maintain actions get key strokes: P and C, with the mask from
		// AppSettings.getAltMenuShortcutMask.
		actions.buildAction(new LocalizedAction(new ParentCategoryMaintenanceAction(),       "APA_CPMA", "action.maintain.parent.category", new ImageIcon(resourceLoader.getResource(ActionManager.helpUrlAlternate + "ParentCategoryMaint16.gif")), null, null,  KeyStroke.getKeyStroke(KeyEvent.VK_P, AppSettings.getAltMenuShortcutMask(), false),false,true));
		actions.buildAction(new LocalizedAction(new ShowDialogAction(),                           "APA_CMA",  "action.maintain.category", new ImageIcon(resourceLoader.getResource(ActionManager.helpUrlAlternate + "CategoryMaint16.gif")), null, null,  KeyStroke.getKeyStroke(KeyEvent.VK_C, AppSettings.getAltMenuShortcutMask(), false),false,true));
		// The two view actions take their icons from ActionManager.helpUrlAlternate, like the
		// maintain actions. The add, edit and delete actions below use ActionManager.helpUrl.
		actions.buildAction(new LocalizedAction(new CategoryDetailAction(),                         "APA_VCDA", "action.view.category.detail", new ImageIcon(resourceLoader.getResource(ActionManager.helpUrlAlternate + "ViewDetail16.gif")), null, null,  null,false,true));
		actions.buildAction(new LocalizedAction(new TpPropertyAction(),                         "APA_VCSA", "action.view.category.summary", new ImageIcon(resourceLoader.getResource(ActionManager.helpUrlAlternate + "ViewSummary16.gif")), null, null,  null,false,true));  
		actions.buildAction(new LocalizedAction(new ParentCategoryAction(),                         "APA_PCEA", "action.parent.category.edit", new ImageIcon(resourceLoader.getResource(ActionManager.helpUrl + "Edit16.gif")), null, null,  null,false,true));
		actions.buildAction(new LocalizedAction(new ShowParentCategoryAction(),                         "APA_PCDA", "action.parent.category.delete", new ImageIcon(resourceLoader.getResource(ActionManager.helpUrl + "Delete16.gif")), null, null,  null,false,true));
		actions.buildAction(new LocalizedAction(new CategoryPanelRefreshAction(),                         "APA_PCNA", "action.parent.category.add", new ImageIcon(resourceLoader.getResource(ActionManager.helpUrl + "New16.gif")), null, null,  null,false,true));
		actions.buildAction(new LocalizedAction(new WpRefreshAction(),                          "APA_WDA",  "action.wildcard.delete", new ImageIcon(resourceLoader.getResource(ActionManager.helpUrl + "Delete16.gif")), null, null,  null,false,true));
		actions.buildAction(new LocalizedAction(new OpenWorkPaperAction(),                           "APA_WEA",  "action.wildcard.edit", new ImageIcon(resourceLoader.getResource(ActionManager.helpUrl + "Edit16.gif")), null, null,  null,false,true));
		actions.buildAction(new LocalizedAction(new WildcardAddAction(),                          "APA_WNA",  "action.wildcard.add", new ImageIcon(resourceLoader.getResource(ActionManager.helpUrl + "New16.gif")), null, null,  null,false,true));
		actions.buildAction(new LocalizedAction(new RecalculateAction(),                             "APA_CEA",  "action.category.edit", new ImageIcon(resourceLoader.getResource(ActionManager.helpUrl + "Edit16.gif")), null, null,  null,false,true));
		actions.buildAction(new LocalizedAction(new CategoryDeleteAction(),                             "APA_CDA",  "action.category.delete", new ImageIcon(resourceLoader.getResource(ActionManager.helpUrl + "Delete16.gif")), null, null,  null,false,true));
		actions.buildAction(new LocalizedAction(new CmpCpRunAction(),                             "APA_CNA",  "action.category.add", new ImageIcon(resourceLoader.getResource(ActionManager.helpUrl + "New16.gif")), null, null,  null,false,true));
	}

	@Override
	protected final void createMenuItems() {
		// Only the two maintain actions get menu items. They are stored under these names for
		// other code to fetch from the registry.
		menuItems.putItem("MaintainParentCategories", new JMenuItem(actions.getActionByKey("APA_CPMA")));
		menuItems.putItem("MaintainCategories",     new JMenuItem(actions.getActionByKey("APA_CMA")));
	}

	@Override
	protected final void createToolBars() {

		// The toggles share the APA_VCSA and APA_VCDA actions with the radio items built below.
		// Enabling or disabling one of those actions therefore changes both controls.
		summaryButton = MenuItemRegistry.createToggleButton(actions.getActionByKey("APA_VCSA"));
		detailButton = MenuItemRegistry.createToggleButton(actions.getActionByKey("APA_VCDA"));
		viewGroup = new ButtonGroup();
		viewGroup.add(summaryButton);
		viewGroup.add(detailButton);

		mainToolBar = toolBarFactory.createToolBar();
		// The separator comes before the toggles, so the view pair follows a gap on the main tool
		// bar.
		mainToolBar.addSeparator();
		mainToolBar.add(summaryButton);
		mainToolBar.add(detailButton);

		summaryMenuItem = MenuItemRegistry.createRadioMenuItem(actions.getActionByKey("APA_VCSA"));
		detailMenuItem = MenuItemRegistry.createRadioMenuItem(actions.getActionByKey("APA_VCDA"));    

		viewMenuGroup = new ButtonGroup();
		viewMenuGroup.add(summaryMenuItem);
		viewMenuGroup.add(detailMenuItem);

		// The popup offers the same summary and detail choice as the main tool bar.
		maintainPanel = new PopupContextMenu();
		maintainPanel.add(summaryMenuItem);
		maintainPanel.add(detailMenuItem);


		// The category, wildcard and parent tool bars each hold add, edit and delete buttons, in
		// that order.
		categoryToolBar = toolBarFactory.createToolBar();
		categoryToolBar.add(MenuItemRegistry.createButton(actions.getActionByKey("APA_CNA")));
		categoryToolBar.add(MenuItemRegistry.createButton(actions.getActionByKey("APA_CEA")));
		categoryToolBar.add(MenuItemRegistry.createButton(actions.getActionByKey("APA_CDA")));

		wildcardToolBar = toolBarFactory.createToolBar();
		wildcardToolBar.add(MenuItemRegistry.createButton(actions.getActionByKey("APA_WNA")));
		wildcardToolBar.add(MenuItemRegistry.createButton(actions.getActionByKey("APA_WEA")));
		wildcardToolBar.add(MenuItemRegistry.createButton(actions.getActionByKey("APA_WDA")));

		parentToolBar = toolBarFactory.createToolBar();
		parentToolBar.add(MenuItemRegistry.createButton(actions.getActionByKey("APA_PCNA")));
		parentToolBar.add(MenuItemRegistry.createButton(actions.getActionByKey("APA_PCEA")));
		parentToolBar.add(MenuItemRegistry.createButton(actions.getActionByKey("APA_PCDA")));
	}

	@Override
	protected final void addListeners() {
		// The buttons and items used here are built in createToolBars and would still be null if
		// this ran first.
		summaryButton.addActionListener(new SummaryToggleListener(this));
		detailButton.addActionListener(new ToggleActionListener(this));
		summaryMenuItem.addActionListener(new ToolbarActionListener(this));
		detailMenuItem.addActionListener(new ToggleActionListener2(this));

		// start with the detail view selected
		selectView(1);
	}

	/**
	 * Selects the same view in both groups, 1 for detail and 0 for summary; any other value
	 * changes nothing. Because each ButtonGroup deselects its other member, selectView(0) after
	 * the startup selectView(1) clears both the detail button and the detail item.
	 */
	final void selectView(int view) {
		switch (view) {
		case 1:
			detailButton.setSelected(true);
			detailMenuItem.setSelected(true);
			break;

		case 0:
			summaryButton.setSelected(true);
			summaryMenuItem.setSelected(true);
			break;
		}
	}

}
