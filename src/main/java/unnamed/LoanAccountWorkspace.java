/*
 * Builds the loan-account screen's controls and keeps them in step with the data. It registers the
 * view, account, statement, transaction and interest-rate actions and four toolbars, each with its
 * own popup. It adds two icon lists that switch between four views: summary (0), statements (1),
 * transactions (2) and interest rates (3). `selectView` keeps the radio menu items, both lists and
 * every toolbar's toggle buttons on the same view. The account list model, a SelectionModel and a
 * StatementHolder are wired to this object, and callbacks enable or disable actions from the
 * counts of accounts, statements, rates and transactions. The setup methods need a set order:
 * registerActions, then initViewLabels, then buildComponents, then initModels, since each looks up
 * what the previous one made.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountList;
import loan.data.account.LoanAccountListData;
import loan.data.account.LoanStatement;

public final class LoanAccountWorkspace extends ReportPanelBase implements PanelListener, TableRowListener {
    /**
     * Resolves the icon resources named in `registerActions` from the classpath.
     */
    private ClassLoader classLoader = getClass().getClassLoader();
    /**
     * Required collaborator read from the context in the constructor.
     */
    private PrintPreviewButtonFactory provider;
    private JToolBar accountToolBar;
    private PopupContextMenu accountPopup;
    private JToolBar viewToolBar;
    private PopupContextMenu viewPopup;
    private JToolBar interestRateToolBar;
    private PopupContextMenu interestRatePopup;
    private JToolBar statementToolBar;
    private PopupContextMenu statementPopup;
    private JToolBar transactionToolBar;
    private PopupContextMenu transactionPopup;
    /**
     * These five arrays have four slots, one per toolbar built by `buildToolBarGroup` and indexed
     * by `toolBarIndex`.
     */
    private ButtonGroup[] buttonGroups;
    private JToggleButton[] summaryButtons;
    private JToggleButton[] statementButtons;
    private JToggleButton[] transactionButtons;
    private JToggleButton[] interestRateButtons;
    /**
     * Starts at -1 and is incremented before use, so the first toolbar gets slot 0.
     * `buildComponents` calls `buildToolBarGroup` four times and fills slots 0 to 3; a fifth call
     * would throw ArrayIndexOutOfBoundsException.
     */
    private int toolBarIndex = -1;
    /**
     * Groups the four view radio menu items so that selecting one deselects the others.
     */
    private ButtonGroup viewGroup;
    private JRadioButtonMenuItem summaryItem;
    private JRadioButtonMenuItem statementsItem;
    private JRadioButtonMenuItem transactionsItem;
    private JRadioButtonMenuItem interestRatesItem;
    /**
     * Both lists hold the same four labels in view order, so a list index equals the view number
     * used by `selectView`.
     */
    private JList primaryIconList;
    private JList secondaryIconList;
    /**
     * Package-private; set in `initModels` and read by `updateAccountActions`.
     */
    LoanAccountListData accountListModel;
    private SelectionModel currentAccountModel;
    /**
     * The observers are created in `createObservers` and `addSelectionListener`, and the attach
     * and remove callbacks pass these same instances to the monitors.
     */
    private Observer statementObserver;
    private Observer interestRateObserver;
    private StatementHolder currentStatementModel;
    private Observer transactionObserver;

    /**
     * These getters return null until `buildComponents` has run.
     */
    public final JToolBar getAccountToolBar() {
        return this.accountToolBar;
    }

    public final PopupContextMenu getAccountPopup() {
        return this.accountPopup;
    }

    public final JToolBar getViewToolBar() {
        return this.viewToolBar;
    }

    public final PopupContextMenu getViewPopup() {
        return this.viewPopup;
    }

    public final JToolBar getInterestRateToolBar() {
        return this.interestRateToolBar;
    }

    public final PopupContextMenu getInterestRatePopup() {
        return this.interestRatePopup;
    }

    public final JToolBar getStatementToolBar() {
        return this.statementToolBar;
    }

    public final PopupContextMenu getStatementPopup() {
        return this.statementPopup;
    }

    public final JToolBar getTransactionToolBar() {
        return this.transactionToolBar;
    }

    public final PopupContextMenu getTransactionPopup() {
        return this.transactionPopup;
    }

    public final JList getPrimaryIconList() {
        return this.primaryIconList;
    }

    public final JList getSecondaryIconList() {
        return this.secondaryIconList;
    }

    /**
     * The field initialiser for `classLoader` runs before this body. The arrays are sized for the
     * four toolbars.
     */
    public LoanAccountWorkspace(AppSettings context, MenuItemRegistry menuItemRegistry, ActionManager actionManager) {
        super(context, menuItemRegistry, actionManager);
        this.buttonGroups = new ButtonGroup[4];
        this.summaryButtons = new JToggleButton[4];
        this.statementButtons = new JToggleButton[4];
        this.transactionButtons = new JToggleButton[4];
        this.interestRateButtons = new JToggleButton[4];
        // The cast throws ClassCastException if the context holds another type under this key; a
        // missing entry stops construction with a RuntimeException.
        this.provider = (PrintPreviewButtonFactory) context.get("PROP_PRNTPRVFCD");
        if (this.provider == null) {
            throw new RuntimeException("LAMS.cnstr pPF null");
        }
    }

    @Override // unnamed.ReportPanelBase
    protected final void registerActions() {
        this.actions.addAction(new LocalizedAction(new OpenAppPanelPageTwoAction(), "LAMS_VLTA", "action.view.loan.transaction", new ImageIcon(this.classLoader.getResource(String.valueOf(ActionManager.helpUrlAlternate) + "ViewLoanTransaction16.gif")), null, null, KeyStroke.getKeyStroke(KeyEvent.VK_T, AppSettings.getAltMenuShortcutMask(), false), false, true));
        this.actions.addAction(new LocalizedAction(new OpenAppPanelAction(), "LAMS_VWLNSMMYACT", "action.view.loan.summary", new ImageIcon(this.classLoader.getResource(String.valueOf(ActionManager.helpUrlAlternate) + "ViewLoanSummary16.gif")), null, null, KeyStroke.getKeyStroke(KeyEvent.VK_S, AppSettings.getAltMenuShortcutMask(), false), false, true));
        this.actions.addAction(new LocalizedAction(new ViewLoanStatementHandler(), "LAMS_VLSA", "action.view.loan.statement", new ImageIcon(this.classLoader.getResource(String.valueOf(ActionManager.helpUrlAlternate) + "ViewLoanStatement16.gif")), null, null, KeyStroke.getKeyStroke(KeyEvent.VK_M, AppSettings.getAltMenuShortcutMask(), false), false, true));
        this.actions.addAction(new LocalizedAction(new ShowAppPanelAction(), "LAMS_VLIRA", "action.view.loan.interest.rate", new ImageIcon(this.classLoader.getResource(String.valueOf(ActionManager.helpUrlAlternate) + "ViewLoanInterestRate16.gif")), null, null, KeyStroke.getKeyStroke(KeyEvent.VK_R, AppSettings.getAltMenuShortcutMask(), false), false, true));
        this.actions.addAction(new LocalizedAction(new ViewLoanAccountHandler(), "LAMS_VLAA", "action.view.loan.account", null, null, null, KeyStroke.getKeyStroke(KeyEvent.VK_A, AppSettings.getAltMenuShortcutMask(), false), false, true));
        this.actions.addAction(new LocalizedAction(new ShowLapAction(), "LAMS_VLASBVWSA", "action.view.loan.account.subviews", null, null, null, null, false, true));
        this.actions.addAction(new LocalizedAction(new PanelOpenAction(), "LAMS_HDELNACCACT", "action.hide.loan.account", null, null, null, null, false, true));
        // The print actions delegate by registry key ("PROP_LTP_LTP", "PROP_LSP_LSP",
        // "PROP_LIRP_LIRP") rather than holding a panel.
        this.actions.addAction(new LocalizedAction(new LazyDelegatingAction("PROP_LTP_LTP"), "LAMS_LTrPrA", "action.loan.transaction.print", new ImageIcon(this.classLoader.getResource(String.valueOf(ActionManager.helpUrl) + "Print16.gif")), null, null, null, false, false));
        this.actions.addAction(new LocalizedAction(new ActionCommandHandler(), "LAMS_LTEA", "action.loan.transaction.edit", new ImageIcon(this.classLoader.getResource(String.valueOf(ActionManager.helpUrl) + "Edit16.gif")), null, "PROP_LTP_LTP", null, false, false));
        this.actions.addAction(new LocalizedAction(new LtpRunAction(), "LAMS_LTDA", "action.loan.transaction.delete", new ImageIcon(this.classLoader.getResource(String.valueOf(ActionManager.helpUrl) + "Delete16.gif")), null, null, null, false, false));
        this.actions.addAction(new LocalizedAction(new AddLoanTransactionHandler(), "LAMS_LTNA", "action.loan.transaction.add", new ImageIcon(this.classLoader.getResource(String.valueOf(ActionManager.helpUrl) + "Add16.gif")), null, null, null, false, false));
        this.actions.addAction(new LocalizedAction(new LazyDelegatingAction("PROP_LSP_LSP"), "LAMS_LStPrA", "action.loan.statement.print", new ImageIcon(this.classLoader.getResource(String.valueOf(ActionManager.helpUrl) + "Print16.gif")), null, null, null, false, false));
        this.actions.addAction(new LocalizedAction(new LoanSummaryAction(), "LAMS_LSEA", "action.loan.statement.edit", new ImageIcon(this.classLoader.getResource(String.valueOf(ActionManager.helpUrl) + "Edit16.gif")), null, null, null, false, false));
        this.actions.addAction(new LocalizedAction(new ShowLspAction(), "LAMS_LSDA", "action.loan.statement.delete", new ImageIcon(this.classLoader.getResource(String.valueOf(ActionManager.helpUrl) + "Delete16.gif")), null, null, null, false, false));
        this.actions.addAction(new LocalizedAction(new ListSearchAction(), "LAMS_LSNA", "action.loan.statement.add", new ImageIcon(this.classLoader.getResource(String.valueOf(ActionManager.helpUrl) + "Add16.gif")), null, null, null, false, false));
        this.actions.addAction(new LocalizedAction(new LazyDelegatingAction("PROP_LIRP_LIRP"), "LAMS_LIRtPrA", "action.loan.interest.rate.print", new ImageIcon(this.classLoader.getResource(String.valueOf(ActionManager.helpUrl) + "Print16.gif")), null, null, null, false, false));
        this.actions.addAction(new LocalizedAction(new OpenLirpAction(), "LAMS_LIRNA", "action.loan.interest.rate.add", new ImageIcon(this.classLoader.getResource(String.valueOf(ActionManager.helpUrl) + "Add16.gif")), null, null, null, false, false));
        this.actions.addAction(new LocalizedAction(new ReportRunAction(), "LAMS_LIRDA", "action.loan.interest.rate.delete", new ImageIcon(this.classLoader.getResource(String.valueOf(ActionManager.helpUrl) + "Delete16.gif")), null, null, null, false, false));
        this.actions.addAction(new LocalizedAction(new LirpRunAction(), "LAMS_LIREA", "action.loan.interest.rate.edit", new ImageIcon(this.classLoader.getResource(String.valueOf(ActionManager.helpUrl) + "Edit16.gif")), null, null, null, false, false));
        this.actions.addAction(new LocalizedAction(new ReportAction(), "LAMS_LIRCPA", "action.loan.interest.rate.copy", new ImageIcon(this.classLoader.getResource(String.valueOf(ActionManager.helpUrl) + "Copy16.gif")), null, null, null, false, false));
        this.actions.addAction(new LocalizedAction(new LapAction(), "LAMS_LADA", "action.loan.account.delete", new ImageIcon(this.classLoader.getResource(String.valueOf(ActionManager.helpUrl) + "Delete16.gif")), null, null, null, false, false));
        this.actions.addAction(new LocalizedAction(new EditLoanAccountHandler(), "LAMS_LAEA", "action.loan.account.edit", new ImageIcon(this.classLoader.getResource(String.valueOf(ActionManager.helpUrl) + "Edit16.gif")), null, null, null, false, false));
        this.actions.addAction(new LocalizedAction(new ShowLoanAccountAction(), "LAMS_LANA", "action.loan.account.add", new ImageIcon(this.classLoader.getResource(String.valueOf(ActionManager.helpUrl) + "Add16.gif")), null, null, null, false, true));
    }

    @Override // unnamed.ReportPanelBase
    protected final void initViewLabels() {
        this.menuItems.put("ToolBarViewLoanSummary", MenuItemRegistry.createToggleButton(this.actions.getActionByKey("LAMS_VWLNSMMYACT")));
        this.menuItems.put("ToolBarViewLoanStatements", MenuItemRegistry.createToggleButton(this.actions.getActionByKey("LAMS_VLSA")));
        this.menuItems.put("ToolBarViewLoanTransactions", MenuItemRegistry.createToggleButton(this.actions.getActionByKey("LAMS_VLTA")));
        this.menuItems.put("ToolBarViewLoanInterestRates", MenuItemRegistry.createToggleButton(this.actions.getActionByKey("LAMS_VLIRA")));
        // Hidden because each toolbar gets its own toggle buttons from `buildToolBarGroup`.
        this.menuItems.get("ToolBarViewLoanInterestRates").setVisible(false);
        this.menuItems.get("ToolBarViewLoanSummary").setVisible(false);
        this.menuItems.get("ToolBarViewLoanStatements").setVisible(false);
        this.menuItems.get("ToolBarViewLoanTransactions").setVisible(false);
        this.menuItems.put("DisplayLoanAccounts", MenuItemRegistry.createCheckBoxMenuItem(this.actions.getActionByKey("LAMS_VLAA"), true));
        this.menuItems.put("DisplayLoanAccountSubviews", MenuItemRegistry.createCheckBoxMenuItem(this.actions.getActionByKey("LAMS_VLASBVWSA"), true));
        this.menuItems.put("ViewLoanSummary", MenuItemRegistry.createRadioMenuItem(this.actions.getActionByKey("LAMS_VWLNSMMYACT")));
        this.menuItems.put("ViewLoanInterestRates", MenuItemRegistry.createRadioMenuItem(this.actions.getActionByKey("LAMS_VLIRA")));
        this.menuItems.put("ViewLoanStatements", MenuItemRegistry.createRadioMenuItem(this.actions.getActionByKey("LAMS_VLSA")));
        this.menuItems.put("ViewLoanTransactions", MenuItemRegistry.createRadioMenuItem(this.actions.getActionByKey("LAMS_VLTA")));
    }

    @Override // unnamed.ReportPanelBase
    protected final void buildComponents() {
        this.interestRatesItem = (JRadioButtonMenuItem) this.menuItems.get("ViewLoanInterestRates");
        this.summaryItem = (JRadioButtonMenuItem) this.menuItems.get("ViewLoanSummary");
        this.statementsItem = (JRadioButtonMenuItem) this.menuItems.get("ViewLoanStatements");
        this.transactionsItem = (JRadioButtonMenuItem) this.menuItems.get("ViewLoanTransactions");
        this.viewGroup = new ButtonGroup();
        this.viewGroup.add(this.summaryItem);
        this.viewGroup.add(this.interestRatesItem);
        this.viewGroup.add(this.statementsItem);
        this.viewGroup.add(this.transactionsItem);
        Color color = Color.blue;
        // The label order (summary, statements, transactions, interest rates) fixes the index
        // meaning that `selectView` relies on; the secondary list must keep the same order.
        this.primaryIconList = new JList(new JLabel[]{MenuItemRegistry.createLabel(this.actions.getActionByKey("LAMS_VWLNSMMYACT"), color), MenuItemRegistry.createLabel(this.actions.getActionByKey("LAMS_VLSA"), color), MenuItemRegistry.createLabel(this.actions.getActionByKey("LAMS_VLTA"), color), MenuItemRegistry.createLabel(this.actions.getActionByKey("LAMS_VLIRA"), color)});
        this.secondaryIconList = new JList(new JLabel[]{MenuItemRegistry.createLabel(this.actions.getActionByKey("LAMS_VWLNSMMYACT"), color), MenuItemRegistry.createLabel(this.actions.getActionByKey("LAMS_VLSA"), color), MenuItemRegistry.createLabel(this.actions.getActionByKey("LAMS_VLTA"), color), MenuItemRegistry.createLabel(this.actions.getActionByKey("LAMS_VLIRA"), color)});
        this.primaryIconList.setCellRenderer(new LabelListCellRenderer());
        this.secondaryIconList.setCellRenderer(new LabelListCellRenderer());
        this.accountToolBar = this.menuBuilder.createToolBar();
        this.accountToolBar.add(MenuItemRegistry.createButton(this.actions.getActionByKey("LAMS_LANA")));
        this.accountToolBar.add(MenuItemRegistry.createButton(this.actions.getActionByKey("LAMS_LAEA")));
        this.accountToolBar.add(MenuItemRegistry.createButton(this.actions.getActionByKey("LAMS_LADA")));
        this.accountPopup = new PopupContextMenu();
        this.accountPopup.add(this.actions.getActionByKey("LAMS_LANA"));
        this.accountPopup.add(this.actions.getActionByKey("LAMS_LAEA"));
        this.accountPopup.add(this.actions.getActionByKey("LAMS_LADA"));
        this.viewToolBar = this.menuBuilder.createToolBar();
        // The view toolbar takes slot 0, then interest rates 1, statements 2 and transactions 3,
        // in call order.
        buildToolBarGroup(this.viewToolBar);
        this.viewPopup = new PopupContextMenu();
        // The view popup offers only statements, transactions and interest rates.
        this.viewPopup.add(this.actions.getActionByKey("LAMS_VLSA"));
        this.viewPopup.add(this.actions.getActionByKey("LAMS_VLTA"));
        this.viewPopup.add(this.actions.getActionByKey("LAMS_VLIRA"));
        this.interestRateToolBar = this.menuBuilder.createToolBar();
        buildToolBarGroup(this.interestRateToolBar);
        this.interestRateToolBar.addSeparator();
        this.interestRateToolBar.add(MenuItemRegistry.createIconButton(this.actions.getActionByKey("LAMS_LIRtPrA")));
        this.interestRateToolBar.addSeparator();
        this.interestRateToolBar.add(MenuItemRegistry.createButton(this.actions.getActionByKey("LAMS_LIRNA")));
        this.interestRateToolBar.add(MenuItemRegistry.createButton(this.actions.getActionByKey("LAMS_LIREA")));
        this.interestRateToolBar.add(MenuItemRegistry.createButton(this.actions.getActionByKey("LAMS_LIRDA")));
        this.interestRateToolBar.add(MenuItemRegistry.createButton(this.actions.getActionByKey("LAMS_LIRCPA")));
        this.interestRatePopup = new PopupContextMenu();
        this.interestRatePopup.add(this.actions.getActionByKey("LAMS_LIRtPrA"));
        this.interestRatePopup.addSeparator();
        this.interestRatePopup.add(this.actions.getActionByKey("LAMS_LIRNA"));
        this.interestRatePopup.add(this.actions.getActionByKey("LAMS_LIREA"));
        this.interestRatePopup.add(this.actions.getActionByKey("LAMS_LIRDA"));
        this.interestRatePopup.add(this.actions.getActionByKey("LAMS_LIRCPA"));
        this.interestRatePopup.addSeparator();
        // "MA_POPTBLRSTCLWDTHS" and the "APA_" keys below are not registered by this class; they
        // must already be in the shared ActionManager when this method runs.
        this.interestRatePopup.add(this.actions.getActionByKey("MA_POPTBLRSTCLWDTHS"));
        this.statementToolBar = this.menuBuilder.createToolBar();
        buildToolBarGroup(this.statementToolBar);
        this.statementToolBar.addSeparator();
        this.statementToolBar.add(MenuItemRegistry.createIconButton(this.actions.getActionByKey("LAMS_LStPrA")));
        this.statementToolBar.addSeparator();
        this.statementToolBar.add(MenuItemRegistry.createButton(this.actions.getActionByKey("LAMS_LSNA")));
        this.statementToolBar.add(MenuItemRegistry.createButton(this.actions.getActionByKey("LAMS_LSEA")));
        this.statementToolBar.add(MenuItemRegistry.createButton(this.actions.getActionByKey("LAMS_LSDA")));
        this.statementPopup = new PopupContextMenu();
        this.statementPopup.add(this.actions.getActionByKey("LAMS_LStPrA"));
        this.statementPopup.addSeparator();
        this.statementPopup.add(this.actions.getActionByKey("LAMS_LSNA"));
        this.statementPopup.add(this.actions.getActionByKey("LAMS_LSEA"));
        this.statementPopup.add(this.actions.getActionByKey("LAMS_LSDA"));
        this.statementPopup.addSeparator();
        this.statementPopup.add(this.actions.getActionByKey("MA_POPTBLRSTCLWDTHS"));
        this.transactionToolBar = this.menuBuilder.createToolBar();
        buildToolBarGroup(this.transactionToolBar);
        this.transactionToolBar.addSeparator();
        this.transactionToolBar.add(MenuItemRegistry.createIconButton(this.actions.getActionByKey("LAMS_LTrPrA")));
        this.transactionToolBar.addSeparator();
        this.transactionToolBar.add(MenuItemRegistry.createButton(this.actions.getActionByKey("LAMS_LTNA")));
        this.transactionToolBar.add(MenuItemRegistry.createButton(this.actions.getActionByKey("LAMS_LTEA")));
        this.transactionToolBar.add(MenuItemRegistry.createButton(this.actions.getActionByKey("LAMS_LTDA")));
        this.transactionToolBar.addSeparator();
        this.transactionPopup = new PopupContextMenu();
        this.transactionPopup.add(this.actions.getActionByKey("LAMS_LTrPrA"));
        this.transactionPopup.addSeparator();
        this.transactionPopup.add(this.actions.getActionByKey("LAMS_LTNA"));
        this.transactionPopup.add(this.actions.getActionByKey("LAMS_LTEA"));
        this.transactionPopup.add(this.actions.getActionByKey("LAMS_LTDA"));
        this.transactionPopup.addSeparator();
        this.transactionPopup.add(this.actions.getActionByKey("APA_CAMA"));
        this.transactionPopup.add(this.actions.getActionByKey("APA_CMA"));
        this.transactionPopup.addSeparator();
        this.transactionPopup.add(this.actions.getActionByKey("APA_BALCHKA"));
        this.transactionPopup.add(this.actions.getActionByKey("APA_INTCHKA"));
        this.transactionPopup.add(this.actions.getActionByKey("APA_RFNDCLACTA"));
        this.transactionPopup.addSeparator();
        this.transactionPopup.add(this.actions.getActionByKey("MA_POPTBLRSTCLWDTHS"));
    }

    /**
     * Adds four icon-only toggle buttons in view order, with their text cleared, and puts them in
     * a fresh ButtonGroup so only one per toolbar is selected. It also records each button in its
     * per-view array at the current slot, so `selectView` can select the matching button on every
     * toolbar.
     */
    private void buildToolBarGroup(JToolBar toolBar) {
        this.toolBarIndex++;
        this.buttonGroups[this.toolBarIndex] = new ButtonGroup();
        JToggleButton summaryButton = MenuItemRegistry.createToggleButton(this.actions.getActionByKey("LAMS_VWLNSMMYACT"));
        summaryButton.setText("");
        toolBar.add(summaryButton);
        this.buttonGroups[this.toolBarIndex].add(summaryButton);
        this.summaryButtons[this.toolBarIndex] = summaryButton;
        JToggleButton statementButton = MenuItemRegistry.createToggleButton(this.actions.getActionByKey("LAMS_VLSA"));
        statementButton.setText("");
        toolBar.add(statementButton);
        this.buttonGroups[this.toolBarIndex].add(statementButton);
        this.statementButtons[this.toolBarIndex] = statementButton;
        JToggleButton transactionButton = MenuItemRegistry.createToggleButton(this.actions.getActionByKey("LAMS_VLTA"));
        transactionButton.setText("");
        toolBar.add(transactionButton);
        this.buttonGroups[this.toolBarIndex].add(transactionButton);
        this.transactionButtons[this.toolBarIndex] = transactionButton;
        JToggleButton interestRateButton = MenuItemRegistry.createToggleButton(this.actions.getActionByKey("LAMS_VLIRA"));
        interestRateButton.setText("");
        toolBar.add(interestRateButton);
        this.buttonGroups[this.toolBarIndex].add(interestRateButton);
        this.interestRateButtons[this.toolBarIndex] = interestRateButton;
    }

    /**
     * Takes a view number from 0 to 3, in the order of the list labels. It selects that index in
     * both lists and selects the radio item, which the view group keeps exclusive. It then selects
     * the matching button in all four toolbars, and each toolbar's group deselects the others. For
     * example, 2 selects Transactions everywhere. Any other number changes no menu item or button.
     * The loops visit all four slots, so `buildComponents` must have filled them.
     */
    public final void selectView(int view) {
        this.primaryIconList.setSelectedIndex(view);
        this.secondaryIconList.setSelectedIndex(view);
        switch (view) {
            case 0:
                this.summaryItem.setSelected(true);
                for (int i = 0; i < this.summaryButtons.length; i++) {
                    this.summaryButtons[i].setSelected(true);
                }
                return;
            case 1:
                this.statementsItem.setSelected(true);
                for (int i = 0; i < this.statementButtons.length; i++) {
                    this.statementButtons[i].setSelected(true);
                }
                return;
            case 2:
                this.transactionsItem.setSelected(true);
                for (int i = 0; i < this.transactionButtons.length; i++) {
                    this.transactionButtons[i].setSelected(true);
                }
                return;
            case 3:
                this.interestRatesItem.setSelected(true);
                for (int i = 0; i < this.interestRateButtons.length; i++) {
                    this.interestRateButtons[i].setSelected(true);
                }
                return;
            default:
                return;
        }
    }

    @Override // unnamed.ReportPanelBase
    protected final void initModels() {
        selectView(0);
        this.accountListModel = (LoanAccountListData) this.context.get("PROP_51_LACCL_DMC_NM");
        this.accountListModel.addObserver(new ViewUpdateObserver(this));
        this.currentAccountModel = new SelectionModel(this.context, this);
        this.currentAccountModel.load();
        this.currentStatementModel = new StatementHolder(this.context, this);
        this.currentStatementModel.start();
    }

    /**
     * With no selected account, or one with zero statements, it disables add transaction and edit,
     * delete and print statement; an account with 3 statements enables all four. Adding a
     * transaction is gated on the statement count here, not on the transaction count.
     */
    final void updateStatementActions() {
        LoanAccount lac = getSelectedAccount();
        int num = lac == null ? 0 : lac.getNumOfStatements();
        if (num == 0) {
            setStatementActionsEnabled(false);
        } else {
            setStatementActionsEnabled(true);
        }
    }

    private void setStatementActionsEnabled(boolean flag) {
        this.actions.setActionEnabled("LAMS_LTNA", flag);
        this.actions.setActionEnabled("LAMS_LSEA", flag);
        this.actions.setActionEnabled("LAMS_LSDA", flag);
        this.actions.setActionEnabled("LAMS_LStPrA", flag);
    }

    /**
     * With no account or zero rates, edit, delete and print rate are disabled. Adding a rate is
     * not handled here; `updateAccountActions` handles it.
     */
    final void updateInterestRateActions() {
        LoanAccount lac = getSelectedAccount();
        int num = lac == null ? 0 : lac.getNumOfInterestRates();
        if (num == 0) {
            setInterestRateActionsEnabled(false);
        } else {
            setInterestRateActionsEnabled(true);
        }
    }

    private void setInterestRateActionsEnabled(boolean flag) {
        this.actions.setActionEnabled("LAMS_LIREA", flag);
        this.actions.setActionEnabled("LAMS_LIRDA", flag);
        this.actions.setActionEnabled("LAMS_LIRtPrA", flag);
    }

    /**
     * A null holder or a null current statement counts as zero transactions, which disables edit,
     * delete and print transaction.
     */
    final void updateTransactionActions() {
        LoanStatement lStmt = this.currentStatementModel == null ? null : (LoanStatement) this.currentStatementModel.getStatement();
        int num = lStmt == null ? 0 : lStmt.getNumOfTransactions();
        if (num == 0) {
            setTransactionActionsEnabled(false);
        } else {
            setTransactionActionsEnabled(true);
        }
    }

    private void setTransactionActionsEnabled(boolean flag) {
        this.actions.setActionEnabled("LAMS_LTEA", flag);
        this.actions.setActionEnabled("LAMS_LTDA", flag);
        this.actions.setActionEnabled("LAMS_LTrPrA", flag);
    }

    /**
     * Returns null before `initModels` creates the selection model, which the update methods treat
     * as zero items.
     */
    private LoanAccount getSelectedAccount() {
        if (this.currentAccountModel == null) {
            return null;
        }
        return (LoanAccount) this.currentAccountModel.getCurrent();
    }

    @Override
    public final void createObservers() {
        this.statementObserver = new ViewRefreshObserver(this);
        this.interestRateObserver = new ViewRedrawObserver(this);
    }

    /**
     * Observes the account's statement and interest-rate lists. `detachAccount` removes the same
     * instances, so the observer fields must not be replaced between the two calls or the old
     * observers stay registered.
     */
    @Override
    public final void attachAccount(LoanPeriodSource acc) {
        ((LoanAccount) acc).getStatementList().getMonitor().addObserver(this.statementObserver);
        ((LoanAccount) acc).getInterestRateList().getMonitor().addObserver(this.interestRateObserver);
    }

    @Override
    public final void detachAccount(LoanPeriodSource acc) {
        ((LoanAccount) acc).getStatementList().getMonitor().removeObserver(this.statementObserver);
        ((LoanAccount) acc).getInterestRateList().getMonitor().removeObserver(this.interestRateObserver);
    }

    @Override
    public final void onAccountChanged(LoanPeriodSource acc) {
        updateStatementActions();
        updateInterestRateActions();
    }

    @Override
    public final void addSelectionListener() {
        this.transactionObserver = new StatusRefreshObserver(this);
    }

    @Override
    public final void onItemAdded(Period stmt) {
        ((LoanStatement) stmt).getTransactionList().getMonitor().addObserver(this.transactionObserver);
    }

    @Override
    public final void onItemRemoved(Period stmt) {
        ((LoanStatement) stmt).getTransactionList().getMonitor().removeObserver(this.transactionObserver);
    }

    @Override
    public final void onStatementChanged(Period stmt) {
        updateTransactionActions();
    }

    /* Enables the actions that need at least one loan account; copying interest rates needs two. */
    final void updateAccountActions() {
        // A null list counts as zero. One account enables add statement, add rate, edit and delete
        // but keeps copy off; two accounts also enable copy. Add account is not touched.
        // `accountListModel` must already be set by `initModels`.
        LoanAccountList list = this.accountListModel.getLoanAccountList();
        int num = list == null ? 0 : list.getNumOfAccounts();
        this.actions.setActionEnabled("LAMS_LSNA", num != 0);
        this.actions.setActionEnabled("LAMS_LIRNA", num != 0);
        this.actions.setActionEnabled("LAMS_LAEA", num != 0);
        this.actions.setActionEnabled("LAMS_LADA", num != 0);
        this.actions.setActionEnabled("LAMS_LIRCPA", num > 1);
    }
}
