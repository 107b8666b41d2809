/*
 * Specialises the main frame for loan data. It supplies the loan data-version and upgrade objects
 * and registers the category, bank account and loan account list models. It creates, initialises
 * and starts the menu subsystems, and builds report windows on demand. Everything is shared
 * through the string-keyed `this.registry`, and components are registered with `this.components`.
 * At startup it may show a new-workbook prompt and then queue the add-loan-account runner, unless
 * the frame is locked. `describeAccounts` appends a numbered listing of the loan accounts to the
 * base description.
 */
package unnamed;

import app.io.data.AppDataVersion;

import data.outofsynch.OutOfSynchList;

import java.util.Date;
import java.util.Iterator;

import javax.swing.SwingUtilities;

import lnn.data.HLnnMAppDataVersion;
import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountList;
import loan.data.account.LoanAccountListData;

import bank.category.CategoryListBean;
import bank.category.ParentCategoryListBean;

public abstract class AbstractLoanApplication extends MainFrame {
    public AbstractLoanApplication(String title) {
        super(title);
    }

    @Override // unnamed.MainFrame
    public final AppDataVersion createAppDataVersion(int targetVersion, String helpUrl) {
        return new HLnnMAppDataVersion(targetVersion, helpUrl);
    }

    @Override // unnamed.MainFrame
    public final DataVersionHandler createDefaultSettings() {
        return new LoanDataUpgrader();
    }

    @Override // unnamed.MainFrame
    public final void onStartup(AdminModel adminModel) {
        // Base startup runs before the prompt, which reads `this.registry`.
        super.onStartup(adminModel);
        String promptName = "app.0";
        String promptPrefix = "new.workbook.";
        // A frame the licence has locked does not lead into adding a loan account.
        if (!isLocked() && PromptDialog.isPromptShown(this.registry, promptName, promptPrefix)) {
            // The resource key is the prefix plus a suffix, giving
            // "new.workbook.prompt.intro.txt", looked up under the prompt name "app.0".
            String intro = AppSettings.getKeyedResource(promptName, String.valueOf(promptPrefix) + "prompt.intro.txt");
            PromptDialog pd = new PromptDialog(this.registry, promptName, promptPrefix, intro);
            pd.show();
            // `isCancelled` is read as soon as `show` returns; only a prompt that was not
            // cancelled leads on to adding a loan account.
            if (!pd.isCancelled()) {
                // `invokeLater` queues the runner on the Swing event thread, so it runs after
                // `onStartup` has returned rather than inside it.
                SwingUtilities.invokeLater(new LanaActionRunner(this));
            }
        }
    }

    @Override // unnamed.MainFrame
    public final void initModels() {
        // Base models come first; the CategoryAssigner is then stored under "PROP_AM_AM", built
        // from the same registry.
        super.initModels();
        this.registry.put("PROP_AM_AM", new CategoryAssigner(this.registry));
    }

    @Override // unnamed.MainFrame
    public final synchronized void createReport(String name) {
        if ("PROP_CM_CM".equals(name)) {
            this.registry.put("PROP_CM_CM", new MainFrame3(this.registry, this));
        } else if ("PROP_PARENT_CATEGORY_MAINTENANCE".equals(name)) {
            this.registry.put("PROP_PARENT_CATEGORY_MAINTENANCE", new BankCategoryDialog(this.registry, this));
        } else if ("PROP_AMD_AMD".equals(name)) {
            this.registry.put("PROP_AMD_AMD", new ExecuteDialog(this.registry, this));
        } else if ("PROP_TL_TL".equals(name)) {
            // The four actions are looked up by keys that LoanAccountWorkspace.registerActions
            // adds: add account, add statement, view statements and view transactions.
            this.registry.put("PROP_TL_TL", new DetachedWindow(this.registry, this, false, this.actions.getActionByKey("LAMS_LANA"), this.actions.getActionByKey("LAMS_LSNA"), this.actions.getActionByKey("LAMS_VLSA"), this.actions.getActionByKey("LAMS_VLTA")));
        } else if ("PROP_CTCD_PERDCMD".equals(name)) {
            this.registry.put("PROP_CTCD_PERDCMD", new AccountDialog2(this.registry, this));
        } else if ("PROP_YCD_YCD".equals(name)) {
            this.registry.put("PROP_YCD_YCD", new MainFrame2(this.registry, this));
        } else if ("PROP_YT_YRTLS".equals(name)) {
            this.registry.put("PROP_YT_YRTLS", new AppPanelDialog(this.registry, this));
        } else if ("PROP_INTCHK_RPT".equals(name)) {
            InterestSummaryPanel d = new InterestSummaryPanel(this.registry);
            d.init();
            this.registry.put("PROP_INTCHK_RPT", d);
        } else if ("PROP_BALCHK_RPT".equals(name)) {
            RecordSummaryPanel rsp = new RecordSummaryPanel(this.registry);
            rsp.init();
            this.registry.put("PROP_BALCHK_RPT", rsp);
        } else if ("PROP_RFNDCLCTR_RPT".equals(name)) {
            RefundCalculatorPanel rcp = new RefundCalculatorPanel(this.registry);
            rcp.init();
            this.registry.put("PROP_RFNDCLCTR_RPT", rcp);
        } else if ("PROP_DLYINT_RPT".equals(name)) {
            OffsetSummaryPanel osp = new OffsetSummaryPanel(this.registry);
            osp.init();
            this.registry.put("PROP_DLYINT_RPT", osp);
        } else if ("PROP_PYTPLN_RPT".equals(name)) {
            LoanSummaryTabPanel lstp = new LoanSummaryTabPanel(this.registry);
            lstp.init();
            this.registry.put("PROP_PYTPLN_RPT", lstp);
        } else if ("PROP_INTRTERSE_RPT".equals(name)) {
            LoanAccountDetailsPanel ladp = new LoanAccountDetailsPanel(this.registry);
            ladp.init();
            this.registry.put("PROP_INTRTERSE_RPT", ladp);
        } else if ("PROP_INCRPYMNT_RPT".equals(name)) {
            ConfigPanel c = new ConfigPanel(this.registry);
            c.init();
            this.registry.put("PROP_INCRPYMNT_RPT", c);
        } else {
            super.createReport(name);
        }
    }

    @Override // unnamed.MainFrame
    public final String describeAccounts() {
        LoanAccountList loanAccountList;
        OutOfSynchList loanAccounts;
        StringBuffer buf = new StringBuffer();
        int j = 1;
        buf.append(AppActions.describe(this.registry, this.components));
        LoanAccountListData lald = (LoanAccountListData) this.registry.get("PROP_51_LACCL_DMC_NM");
        // The two assignments inside the condition fetch each level once; the loop runs only when
        // both are non-null.
        if (!((loanAccountList = lald.getLoanAccountList()) == null || (loanAccounts = loanAccountList.getAccountList()) == null)) {
            Iterator i = loanAccounts.iterator();
            while (i.hasNext()) {
                // `number` takes `j` before the increment, so numbering starts at 1.
                int number = j;
                j++;
                LoanAccount lA = (LoanAccount) i.next();
                StringBuffer entry = new StringBuffer("\n[");
                entry.append(number).append("]");
                entry.append(" [").append(lA.getName()).append("]");
                entry.append(" [").append(lA.getLenderName()).append("]");
                entry.append(" [").append(new Date(lA.getStartDateMs())).append("]");
                buf.append(entry.toString());
            }
        }
        return buf.toString();
    }

    @Override // unnamed.MainFrame
    public final BasePanel2 createDisplayer(AppSettings context) {
        return new NavigationPanel(context);
    }

    @Override // unnamed.MainFrame
    protected final void registerDataModels() {
        super.registerDataModels();
        this.components.register("PROP_20_PCTGL_DMC_NM", new ParentCategoryListBean(this.registry, this.components));
        this.components.register("PROP_21_CTGL_DMC_NM", new CategoryListBean(this.registry, this.components));
        this.components.register("PROP_50_ACCL_DMC_NM", new bank.account.AccountListBean(this.registry, this.components));
        LoanAccountListData lald = new LoanAccountListData(this.registry, this.components);
        this.components.register("PROP_51_LACCL_DMC_NM", lald);
        this.registry.put("PROP_ACCLST_HLD", lald);
    }

    @Override // unnamed.MainFrame
    protected final void createSubsystems() {
        CategoryActionSet _cas;
        _cas = new CategoryActionSet(this.registry, this.menuItems, this.actions);
        this.registry.put("PROP_MSCA_CMS", _cas);
        ImportTransactionsPlugin itp = new ImportTransactionsPlugin(this.registry, this.menuItems, this.actions);
        this.registry.put("PROP_MSCA_TRLDMS", itp);
        AutoMatchActionSet atmChangeAdmin = new AutoMatchActionSet(this.registry, this.menuItems, this.actions);
        this.registry.put("PROP_MSCA_ATMCHMS", atmChangeAdmin);
        ReportMenuController rmc = new ReportMenuController(this.registry, this.menuItems, this.actions);
        this.registry.put("PROP_MSCA_RPTMS", rmc);
        ReportMenu rMS = new ReportMenu(this.registry, this.menuItems, this.actions);
        this.registry.put("PROP_MSCA_LNRPTMS", rMS);
        LoanAccountWorkspace lApM = new LoanAccountWorkspace(this.registry, this.menuItems, this.actions);
        this.registry.put("PROP_MSCA_LAMS", lApM);
        // The bank account screens: their popups use the import, auto-match and category actions.
        AccountActionsPanel aap = new AccountActionsPanel(this.registry, this.menuItems, this.actions);
        this.registry.put("PROP_MSCA_AMS", aap);
        // Initialisation follows the construction order and finishes for every subsystem before
        // any `start` call.
        _cas.initialize();
        itp.initialize();
        atmChangeAdmin.initialize();
        rmc.initialize();
        rMS.initialize();
        lApM.initialize();
        aap.initialize();
        _cas.start();
        itp.start();
        atmChangeAdmin.start();
        rmc.start();
        rMS.start();
        lApM.start();
        aap.start();
    }
}
