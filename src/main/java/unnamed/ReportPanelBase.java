package unnamed;

/**
 * Base of the action subsystems (main menu, accounts, categories, reports, loan workspace). The
 * frame constructs every subsystem, then initialises each (actions, menu items, toolbars), then
 * starts each (models and listeners), so a step can use what the other subsystems registered in
 * the step before. Subclasses override the steps they need; the steps go by two sets of names.
 */
public abstract class ReportPanelBase {
    protected AppSettings context;

    /** The action manager and the menu item registry, under both names the subclasses use. */
    protected ActionManager actionManager;
    protected ActionManager actions;
    protected MenuItemRegistry menuItemRegistry;
    protected MenuItemRegistry menuItems;

    /**
     * Toolbars are made by the static MenuBarBuilder.createToolBar, so that they all look the
     * same; the menu bar builder itself is not needed for it.
     */
    protected MenuBarBuilder toolBarFactory;
    protected MenuBarBuilder menuBuilder;

    public ReportPanelBase(AppSettings context, MenuItemRegistry menuItems, ActionManager actionManager) {
        this.context = context;
        this.actionManager = actionManager;
        this.actions = actionManager;
        this.menuItemRegistry = menuItems;
        this.menuItems = menuItems;
    }

    /**
     * Registers the actions, then the menu items and toolbars built on them.
     */
    public void initialize() {
        createActions();
        registerActions();
        createMenuItems();
        registerMenuItems();
        initViewLabels();
        createToolBars();
        noop();
        buildPopupMenu();
        buildComponents();
    }

    /**
     * Creates the models and listeners, once every subsystem is initialised.
     */
    public void start() {
        createModels();
        initImporter();
        initModels();
        addListeners();
        afterInit();
    }

    public final void buildMenus() {
        initialize();
    }

    public final void finishSetup() {
        start();
    }

    public final javax.swing.Action getAction(String key) {
        return this.actionManager.getActionByKey(key);
    }

    protected void createActions() {
    }

    protected void registerActions() {
    }

    protected void createMenuItems() {
    }

    protected void registerMenuItems() {
    }

    protected void initViewLabels() {
    }

    protected void createToolBars() {
    }

    protected void noop() {
    }

    protected void buildPopupMenu() {
    }

    protected void buildComponents() {
    }

    protected void createModels() {
    }

    protected void initImporter() {
    }

    protected void initModels() {
    }

    protected void addListeners() {
    }

    protected void afterInit() {
    }
}
