/*
 * Panel that lists loan accounts and lets the user add, edit and delete them. The account list
 * data, the toolbar, the popup menu and the main frame all come from the shared AppSettings
 * context. A SelectionModel follows the table's selection and is where getSelectedAccount reads
 * the current account. Each change goes through a LoanAccountDialog or a confirmation box and is
 * applied to the account list only when the user accepts. The table is then reselected to show the
 * result.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountListData;

/**
 * Panel listing loan accounts, with add, edit and delete operations.
 */
public final class LoanAccountPanel extends JPanel
    implements TableRowListener
{
    /**
     * Context.
     */
    AppSettings context;

    /**
     * The account list data looked up in the context; every add, edit and delete goes through its
     * LoanAccountList.
     */
    private LoanAccountListData accountManager;

    /**
     * The account table view.
     */
    SubviewsLoanAccountView table;

    /**
     * Tracks the selection in the table.
     */
    SelectionModel selectionHandler;

    /**
     * Navigation panel fetched lazily by onAccountChanged and cached once found.
     */
    private NavigationPanel appPanel;

    /**
     * Creates me.
     *
     * @param p_ac The application settings.
     */
    public LoanAccountPanel(final AppSettings p_ac) {
        super();

        this.context = p_ac;

        this.accountManager = (LoanAccountListData)
            this.context.get("PROP_51_LACCL_DMC_NM");
        
        LoanAccountPanel self;
        self = this;

        // The account view is built before the header and selection handler because they both
        // reference it.
        self.table = new SubviewsLoanAccountView(
            self.context, self.accountManager, null);

        // Create the header.
        JLabel 	headerLabel;
        
        (headerLabel =
            new JLabel(AppSettings.getKeyedResource("lnn.0", "header"))).setIcon(
                self.context.loadLargeIcon("ViewLoanAccount24.gif"));

        final Font titleFont = headerLabel.getFont();

        // The title font is scaled by the user's "user.title.size" factor and truncated to an int.
        // For example, a 13-point font with factor 1.3 gives 16.9, which becomes 16.
        headerLabel.setFont(new Font(titleFont.getName(), Font.BOLD, (int)
            (titleFont.getSize() *
                self.context.getUserPropertyDouble("user.title.size"))));

        final JToolBar toolBar;
        final PopupContextMenu popupMenu;
        final LoanAccountWorkspace workspace;
        
        // The workspace in the context supplies both the toolbar placed in the header and the
        // popup menu used below.
        toolBar = (workspace = (LoanAccountWorkspace)
            self.context.get("PROP_MSCA_LAMS"))
                .getAccountToolBar();

        // The same popup goes on the table and its scroll pane, so a click below the rows opens it too.
        popupMenu = workspace.getAccountPopup();
        self.table.getTable().addMouseListener(popupMenu);
        self.table.getScrollPane().addMouseListener(popupMenu);

        final FormPanel2 titlePanel;
        
        (titlePanel = new FormPanel2(headerLabel, toolBar)).setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 30), titlePanel.getBorder() == null?BorderFactory.createEmptyBorder(0, 0, 0, 0):titlePanel.getBorder()));

        self.setLayout(new BorderLayout());
        self.add(titlePanel, BorderLayout.NORTH);
        self.add(self.table, BorderLayout.CENTER);

        // The handler is loaded and then fed from the table's selection source, and
        // getSelectedAccount depends on it.
        self.selectionHandler = new SelectionModel(context, this);
        self.selectionHandler.load();
        self.selectionHandler.forwardValue(
            self.table.getSelectionSource());
    }

    /**
     * Toggles between balance and interest  columns.
     */
    public final void toggleStatus() {
        // Flips the view's subviews flag, switching which column set the account table shows.
        this.table.setShowSubviews(!this.table.isShowSubviews());
    }

    /**
     * Adds a new account.
     */
    public final void addAccount2() {
        final AppSettings context = this.context;
        LoanAccountDialog dlg;
        LoanAccount account;
        (dlg = new LoanAccountDialog(context, (AbstractLoanApplication)
            context.get("PROP_FRM_AF"),
                AppSettings.getResourceString("entry.dlg.add.mode"), 0,
                this.accountManager.getLoanAccountList().getAccountList()
                    .getList())).show();
        // A cancelled dialog adds nothing; otherwise the new account is added and selected in the
        // table.
        if (!dlg.isCancelled()) {
            account = dlg.getAccount();
            this.accountManager.getLoanAccountList().addAccount(account);
            this.table.selectAccount(account);
            final String propertyPrefix;
            // The follow-up prompt appears only when isPromptShown allows it for the "lnn.0"
            // prefix and "new.account." key.
            if (PromptDialog
                .isPromptShown(
                    context,
                    propertyPrefix = "lnn.0",
                    "new.account."))
            {
                final PromptDialog dlg2;
                (dlg2 = new PromptDialog(context, propertyPrefix, "new.account.",
                    AppSettings.getKeyedResource(propertyPrefix,
                        "new.account.prompt.intro.txt"))).show();
                if (!dlg2.isCancelled()) {
                    // The runner is queued with invokeLater so it runs after the current event
                    // handling and dialogs have finished.
                    SwingUtilities
                        .invokeLater(new AmsActionRunner(this));
                }
            }
        }
    }

    /**
     * Edits the account currently selected.
     */
    public final void editAccount() {
        this.table.getSelectedRow();
        final LoanAccount account;
        // With no current selection, editing does nothing.
        if ((account = getSelectedAccount()) == null) {
            return;
        }
        final LoanAccountDialog dlg;
        (dlg = new LoanAccountDialog(this.context,
            (AbstractLoanApplication) this.context.get("PROP_FRM_AF"),
                AppSettings.getResourceString("entry.dlg.edit.mode"), 1,
                this.accountManager.getLoanAccountList().getAccountList()
                    .getList())).loadFromAccount(account);
        dlg.show();
        if (!dlg.isCancelled()) {
            dlg.saveToAccount(account);
            // The account's monitor is refreshed after saving so views tied to it pick up the
            // edited values.
            account.getMonitor().refresh();
            this.table.selectAccount(account);
        }
    }

    /**
     * Deletes the selected account.
     */
    public final void deleteAccount2() {
        // The row index is captured before deletion so the same index can be reselected
        // afterwards, moving the selection to the row that takes the deleted one's place.
        int row = this.table.getSelectedRow();
        final LoanAccount account;
        if ((account = getSelectedAccount()) == null) {
            return;
        }
        // The confirmation message includes the account's toString text, and only a YES answer
        // deletes it.
        if (JOptionPane.showConfirmDialog(
            (AbstractLoanApplication) this.context.get("PROP_FRM_AF"),
                this.context
                    .formatMessage("lnn.0", "dlg.confirm.delete",
                        new String[] { account.toString() })
                            , AppSettings.
                                getKeyedResource("lnn.0", "dlg.confirm.delete.title"),
                                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
        {
            this.accountManager.getLoanAccountList().deleteAccount(account);
            this.table.selectRow(row);
        }
    }

    @Override
	public final String toString() {
        return "LoanAccountPanel";
    }

    /**
     * Gets the currently selected account, based upon whatever the selection
     * handler says.
     *
     * @return the selected account, or null
     */
    private LoanAccount getSelectedAccount() {
        // Returns null until the selection handler exists, which guards calls made during
        // construction.
        return this.selectionHandler == null?
            null:(LoanAccount) this.selectionHandler.getCurrent();
    }

    @Override
	public final void createObservers() {
        // Observers hook the table's row selection to a CategorySelectionListener3 bound to this
        // panel.
        this.table.getTable().getSelectionModel()
            .addListSelectionListener(new CategorySelectionListener3(this));
    }

    /**
     * Attach and detach are deliberate no-ops; only onAccountChanged reacts to a source.
     */
    @Override
	public final void attachAccount(final LoanPeriodSource p_obj) { }

    @Override
	public final void detachAccount(final LoanPeriodSource p_obj) { }

    @Override
	public final void onAccountChanged(final LoanPeriodSource p_obj) {
        // The table is pointed at the new source and then the navigation panel switches to tab 0.
        this.table.setSource(p_obj);
        // The lookup is retried on each call until the context holds a navigation panel; while it
        // is missing, the tab switch is skipped.
        if (this.appPanel == null) {
            this.appPanel =
                (NavigationPanel) this.context.get("PROP_APP_PANEL");
        }
        if (this.appPanel != null) {
            this.appPanel.selectTab(0);
        }
    }
}
