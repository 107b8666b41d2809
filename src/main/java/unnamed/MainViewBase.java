package unnamed;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Base of the report views (the loan reports and planning tools). A view is built once, then
 * init() gives it its report window. Each time it is asked to show (reloadData, or setProperty
 * with a type code and a value, e.g. "DTE" and a DateBalance), it takes the account currently
 * selected, lets validate() check or swap it, loads it (loadAccount, refreshView) and shows the
 * window. Closing the window resets the view.
 *
 * The view is laid out as a top part and a body: subclasses put them in formPanel and
 * contentPanel, or in mainPanel and footerPanel. The resource group given to the constructor is
 * kept as baseKey, bundleName, resourcePrefix and bundleKey (and is the panel id), the title label as
 * titleLabel and headerLabel, and the message box parent as parentComponent and owner; the names
 * of each group hold the same object.
 */
public abstract class MainViewBase implements MainViewHost {

    protected AppSettings context;

    /** The view's resource group, under the three names the subclasses use. */
    protected String baseKey;
    protected String bundleName;
    protected String resourcePrefix;
    protected String bundleKey;

    /** The title line at the top of the view, under both names. */
    protected JLabel titleLabel;
    protected JLabel headerLabel;

    /** Top part and body of the view (one pair or the other is used). */
    protected JComponent formPanel;
    protected JComponent contentPanel;
    protected JPanel mainPanel;
    protected JPanel footerPanel;

    /** Parent of the view's message boxes, under both names: the report window once init ran. */
    protected Component parentComponent;
    protected Component owner;

    protected boolean multiRow = false;
    protected boolean showHeader = true;
    protected boolean showFooter = true;
    protected boolean ready = false;
    protected boolean resizable = false;
    /** Whether the report window is modal. */
    protected boolean modal = false;

    private ReportOptionsDialog window;
    private String typeCode;
    private Object selectedValue;
    private Object account;
    private String title;
    private Object model;

    public MainViewBase(AppSettings context, String key) {
        this.context = context;
        this.baseKey = key;
        this.bundleName = key;
        this.resourcePrefix = key;
        this.bundleKey = key;
        this.titleLabel = new JLabel(AppSettings.getKeyedResource(key, "header"));
        this.headerLabel = this.titleLabel;
    }

    /**
     * The account (period source) currently selected in the application.
     */
    protected abstract LoanPeriodSource getSelection();

    /**
     * Builds the report window around the view; called once, after construction.
     */
    public void init() {
        this.window = new ReportOptionsDialog(context, this);
        this.parentComponent = this.window;
        this.owner = this.window;
    }

    @Override
    public void initialize() {
        init();
    }

    /**
     * Shows the view for the selected account with no type code.
     */
    @Override
    public void reloadData() {
        setProperty(null, null);
    }

    /**
     * Shows the view for the selected account, with a type code and a value (e.g. the row a
     * report was opened from). Nothing is shown when validate() refuses the account.
     */
    @Override
    public void setProperty(String key, Object value) {
        this.typeCode = key;
        this.selectedValue = value;
        this.account = getSelection();
        if (!validate()) {
            return;
        }
        loadAccount();
        refreshView();
        this.window.show();
    }

    /**
     * Checks the account about to be shown; it may swap it through select(). True by default.
     */
    public boolean validate() {
        return true;
    }

    /**
     * Makes the view show the given account instead of the selected one.
     */
    public final void select(Object newAccount) {
        this.account = newAccount;
    }

    /**
     * Loads the account into the view; by default the display (title) is refreshed.
     */
    public void loadAccount() {
        refreshDisplay();
    }

    public void refreshDisplay() {
    }

    public void refreshView() {
    }

    /**
     * Drops the view's data; called when the report window closes.
     */
    public void reset() {
    }

    /**
     * Whether the view holds a valid result: the report window's print preview button follows it.
     */
    protected final void setResultValid(boolean valid) {
        if (this.window != null) {
            this.window.setCloseEnabled(valid);
        }
    }

    /**
     * The account the view shows, under the names the subclasses use; while the view is being
     * built (before it is first shown), the account selected.
     */
    public final Object getAccountObject() {
        return this.account != null ? this.account : getSelection();
    }

    public final Object getSelectedAccount() {
        return this.account != null ? this.account : getSelection();
    }

    public final Object getAccount() {
        return this.account != null ? this.account : getSelection();
    }

    public final String getTypeCode() {
        return this.typeCode;
    }

    public final Object getSelectedValue() {
        return this.selectedValue;
    }

    public final Object getSelectedItem() {
        return this.selectedValue;
    }

    public final String getPanelId() {
        return this.baseKey;
    }

    public String translate(String key) {
        return AppSettings.getKeyedResource(this.baseKey, key);
    }

    @Override
    public final String getLabel(String key) {
        return translate(key);
    }

    /**
     * The panel the report window puts its buttons in.
     */
    @Override
    public JPanel getPanel() {
        return new JPanel(new GridLayout(1, 0, 5, 5));
    }

    /**
     * The tooltip delays (initial, dismiss) used while the window shows; unchanged by default.
     */
    @Override
    public int[] mapSelectedRows(int[] delays) {
        return delays;
    }

    @Override
    public JComponent getContentComponent() {
        if (!this.showHeader) {
            return null;
        }
        return this.mainPanel != null ? this.mainPanel : this.formPanel;
    }

    @Override
    public JComponent getFooterComponent() {
        if (!this.showFooter) {
            return null;
        }
        return this.footerPanel != null ? this.footerPanel : this.contentPanel;
    }

    @Override
    public Frame getFrame() {
        return (Frame) this.context.get("PROP_FRM_AF");
    }

    @Override
    public boolean isActive2() {
        return this.modal;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    /**
     * The window is kept (hidden) when closed, so the view can show again.
     */
    @Override
    public boolean isDirty() {
        return true;
    }

    @Override
    public boolean canClose() {
        return true;
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onClose() {
        reset();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setModel(Object model) {
        this.model = model;
    }

    @Override
    public String getLabel() {
        return AppSettings.getContextHelp(this.baseKey);
    }

    @Override
    public boolean isActive() {
        return this.context.hasContextHelp(this.baseKey);
    }

    @Override
    public Boolean getFlag() {
        return Defaults.defaultFlag;
    }
}
