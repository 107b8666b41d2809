package unnamed;

import app.io.data.AppDataVersion;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import bank.category.totals.CategoryTotalsResetter;

/**
 * The main frame. It creates the settings registry (stored under "PROP_FRM_AF" as itself), runs
 * the start-up tasks in order and calls the hooks that the application subclass supplies: the
 * models, the data models, the action subsystems, the displayer and the reports that are created
 * on first use.
 */
public abstract class MainFrame extends DialogOwner implements Observer {

    /** Name of the serialized settings file under etc/p/. */
    private static final String CONFIG_FILE = "app.cfg";

    /** Version of the workbook data that this program writes. */
    private static final int DATA_VERSION = 4;

    /** The screen the frame is placed on. */
    static final GraphicsEnvironment screen = GraphicsEnvironment.getLocalGraphicsEnvironment();

    /** The settings registry; the other names are the spellings callers use for it. */
    public final AppSettings settings;
    public final AppSettings context;
    public final AppSettings appSettings;
    protected final AppSettings registry;

    /** The workbook holder, with the data models registered in it. */
    protected final AdminProperties components;

    final ClassLoader loader = getClass().getClassLoader();

    // Set by the start-up tasks
    SplashWindow splash;
    FadingOverlayWindow overlay;
    LicenseInfo license;
    /** Set by the licence check thread: true when the term has ended, false when it failed. */
    volatile boolean succeeded;
    boolean quiet;
    JarURLConnection appConnection;
    JarURLConnection configConnection;
    protected ActionManager actions;
    protected MenuItemRegistry menuItems;
    MenuBarBuilder menuBar;
    ObserverSource observerSource;
    ObserverSource forwarder;
    WelcomeWizard welcomeWizard;
    WizardDialog upgradeDialog;
    BasePanel2 reportComponent;
    String appName;
    String fileName;

    /**
     * Creates the settings and loads the application, misc and user properties. A settings file
     * that cannot be read throws, and main reports it.
     */
    public MainFrame(String title) {
        super(title);
        AppSettings as = new AppSettings();
        this.settings = as;
        this.context = as;
        this.appSettings = as;
        this.registry = as;
        as.put("PROP_FRM_AF", this);
        try {
            as.loadAppProps();
            as.loadMiscProps();
            as.resolveUserDirs();
            // No user.props yet means this is the first start for this user.
            if (!new File(AppSettings.getAppProperty("user.app.prop.dir") + "user.props").exists()) {
                as.setStartupDone(true);
            }
            as.loadUserProps();
        } catch (BaseException e) {
            throw ErrorFactory.create("frm.cnstr", e);
        }
        AppSettings.loadDateFormatEntries();
        as.initDateFormats();
        as.initNumberFormats();
        as.initPercentFormat();
        as.initResources();
        as.initFormatPairs();
        as.initCriteriaTypes();
        this.components = new AdminProperties(as);
        this.appName = AppSettings.getAppProperty("ap5");
        this.fileName = AppSettings.getResourceString("new.filename");
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }

    /**
     * Name of the serialized settings file read by AppSettings from etc/p/.
     */
    public static String get() {
        return CONFIG_FILE;
    }

    /**
     * Runs the start-up off the event thread: look and feel, splash, installation and licence
     * checks, models, title, menus, the welcome wizard on a first start, then the main window.
     * Each task that touches Swing runs on the event thread. A failure is reported as main
     * reports one, and the program ends.
     */
    public void initialize() {
        try {
            SwingUtilities.invokeAndWait(new LookAndFeelTask(this));
            SwingUtilities.invokeAndWait(new WindowSetupTask(this));
            new StartupProcess(this).validate();
            SwingUtilities.invokeAndWait(new StartupLoader(this));
            SwingUtilities.invokeAndWait(new TitleUpdateTask(this));
            SwingUtilities.invokeAndWait(new MenuInitTask(this));
            if (this.overlay != null)
                this.overlay.dismiss();
            // A new user is welcomed first: licence agreement, then register or trial.
            if (this.settings.isStartupDone())
                SwingUtilities.invokeAndWait(new ShowMainWindowTask(this, false, false, true));
            // A cancelled welcome ends the program unsaved, and the next start is again a first start.
            if (this.welcomeWizard != null && this.welcomeWizard.isAborted()) {
                new File(AppSettings.getAppProperty("user.app.prop.dir") + "user.props").delete();
                System.exit(0);
            }
            SwingUtilities.invokeAndWait(new MainWindowStartup(this));
        } catch (Throwable t) {
            ErrorDialog.printConfigurationError(t instanceof InvocationTargetException ? t.getCause() : t);
            System.exit(-1);
        }
    }

    /**
     * Builds the models once the licence is known: the shared models and facades, the workbook
     * holder with its data models and the workbook data version, and an empty workbook for the
     * panels to show until one is opened.
     */
    public void initialize(AppSettings context) {
        context.restoreUserDirs(this.license);
        this.observerSource = new ObserverSource(this.license);
        this.forwarder = new ObserverSource(this.license);
        this.forwarder.addObserver(this);
        initModels();
        registerDataModels();
        this.components.setDataVersion(createAppDataVersion(DATA_VERSION, AppSettings.getAppTitle()), createDefaultSettings());
        this.components.newDocument();
    }

    /**
     * Fills the frame: menu bar with the base set of actions enabled, toolbar, the displayer in
     * the centre, about box and the window listeners.
     */
    static void initComponents(MainFrame frame) {
        frame.menuBar.setMenuLevel(0);
        frame.setJMenuBar(frame.menuBar.getMenuBar());
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add(frame.menuBar.getToolBar(), BorderLayout.NORTH);
        BasePanel2 displayer = frame.createDisplayer(frame.settings);
        frame.settings.put("PROP_APP_PANEL", displayer);
        displayer.init();
        frame.reportComponent = displayer;
        frame.getContentPane().add(displayer, BorderLayout.CENTER);
        frame.settings.put("PROP_AD_AD", new AboutDialog(frame.settings, new SplashWindow(frame.settings, frame.license.getLicenseText(frame.settings)), frame));
        frame.addWindowListener(new WindowCloseHandler(frame));
        frame.components.addPropertyChangeListener(new LayoutChangeListener(frame));
        frame.components.addPropertyChangeListener(new ToggleOwner((ReportPanelBase) frame.settings.get("PROP_MSCA_FRMEMNSTCTR")));
        frame.components.addObserver(frame);
    }

    /**
     * Another workbook was installed: its calculated totals are rebuilt on the event thread. The
     * start's signal for a licence whose term is over locks the frame, as the licence check
     * thread does when the term ends while the program runs.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (o == this.forwarder) {
            if (this.license.isExpired()) {
                setBusy(true);
                this.menuBar.execute();
            }
            return;
        }
        SwingUtilities.invokeLater(new CalcRefreshTask(this));
    }

    /**
     * Last start-up step, after the start-up dialogs: lays the frame out again and runs the
     * application's start-up prompt on the current workbook.
     */
    void finishLayout() {
        validate();
        onStartup(this.components);
    }

    /**
     * Builds the action subsystems, whose actions and menu items the menu bar then lays out.
     */
    void loadMenus() {
        createSubsystems();
    }

    /**
     * The window title: product name and version, then the text given (the workbook name).
     */
    String insertVersion(String text) {
        return this.appName + " " + AppSettings.getAppTitle() + " - " + text;
    }

    String buildTitle(String text) {
        return insertVersion(text);
    }

    void setFirstRun(boolean firstRun) {
        this.forwarder.setFirstRun(firstRun);
    }

    boolean isTrialActive() {
        return this.license != null && this.license.isTrial();
    }

    /**
     * File > New: starts a new workbook in the given holder.
     */
    public void handleAction(AdminProperties admin) {
        AppActions.initAdmin(this.settings, admin);
    }

    /**
     * Rebuilds the cached category totals of every statement.
     */
    public void refreshCalculations() {
        CategoryTotalsResetter resetter = (CategoryTotalsResetter) this.registry.get("PROP_CTOPCCH_NM");
        if (resetter != null)
            resetter.resetStatementCategoryTotals(this.settings);
    }

    /*
     * Hooks of the application subclass.
     */

    public abstract AppDataVersion createAppDataVersion(int targetVersion, String versionName);

    public abstract DataVersionHandler createDefaultSettings();

    public abstract String describeAccounts();

    public abstract BasePanel2 createDisplayer(AppSettings context);

    protected abstract void createSubsystems();

    /**
     * Runs once the main window is up, with the current workbook.
     */
    public void onStartup(AdminModel adminModel) {
    }

    /**
     * The shared models and facades that panels and actions look up in the registry.
     */
    public void initModels() {
        this.registry.put("PROP_ADM_ADM", this.components);
        this.registry.put("PROP_ADM_FC", new JFileChooser());
        this.registry.put("PR_GNRCTBLE_SVCLWDTHSLST", new ArrayList());
        this.registry.put("PROP_GUIOM_GOM_NAME", new NamedRegistry());
        this.registry.put("PROP_PRNTPRVFCD", new ActionFactory2());
        this.registry.put("PROP_CHRTFCD", new ActionFactory());
        this.registry.put("PROP_ADVLNRPTFCD", new LoanInterestFactory());
        this.registry.put("PROP_PLNNGRPTFCD", new PayoutPlanPanelFactory());
        this.registry.put("PROP_OFSTACFCD", new AmountCalculator());
        this.registry.put("PROP_ATMTCHNGXTRFCD", new ReportPanel());
        this.registry.put("PROP_CTOPCCH_NM", new CategoryTotalsResetter());
    }

    /**
     * The data models of the workbook; the subclass registers its own after these.
     */
    protected void registerDataModels() {
    }

    /**
     * Creates the dialog or panel kept under the given key; callers look there first. The
     * subclass creates its reports and hands other keys here.
     */
    public synchronized void createReport(String name) {
        if ("PROP_TPOTDD_TPOTDD".equals(name)) {
            this.registry.put(name, new TipOfTheDayPanel(this.settings, this));
        } else if ("PROP_RGSENDLG".equals(name)) {
            this.registry.put(name, new LicenseDialog(this.settings, this));
        } else if ("PROP_HD_HD".equals(name)) {
            this.registry.put(name, new Defaults(this.settings, this));
        } else if ("PROP_OED_OD".equals(name)) {
            this.registry.put(name, new FormatOptionsPanel(this.settings, this));
        } else if ("PROP_GTTNGSTRTDLG".equals(name)) {
            this.registry.put(name, new CommandDialog(this.settings, this));
        } else if ("PROP_CHKFRNWRLSDLG".equals(name)) {
            this.registry.put(name, new ReminderDialog(this.settings, this));
        } else if ("PROP_BYT_BYRTLS".equals(name)) {
            this.registry.put(name, new BankAccountDialog(this.settings, this));
        } else if ("PROP_BYCD_BYRCMP".equals(name)) {
            this.registry.put(name, new AccountHeaderDialog(this.settings, this));
        } else if ("PROP_BSC_BSTCMP".equals(name)) {
            this.registry.put(name, new AccountScreen(this.settings, this));
        }
    }

    /*
     * The names callers use for createReport.
     */

    public final void showPanel(String name) {
        createReport(name);
    }

    public final void showView(String name) {
        createReport(name);
    }

    public final void createPanel(String name) {
        createReport(name);
    }

    public final void createComponent(String name) {
        createReport(name);
    }

    public final void createWindow(String name) {
        createReport(name);
    }

    public final void createProperty(String name) {
        createReport(name);
    }

    public final void loadScreen(String name) {
        createReport(name);
    }

    public final void loadComponent(String name) {
        createReport(name);
    }

    public final void loadProperty(String name) {
        createReport(name);
    }

    public final void open(String name) {
        createReport(name);
    }

    public final void openPanel(String name) {
        createReport(name);
    }

    public final void openDialog(String name) {
        createReport(name);
    }

    public final void register(String name) {
        createReport(name);
    }
}
