/*
 * Builds and manages the actions for the accounts, statements and transactions views. It registers
 * localized actions with the shared action manager, turns them into menu items and toggle buttons,
 * and puts together a tool bar and a popup menu for each of the three tables. The setup steps must
 * run in order: createActions, then createMenuItems, then createToolBars, then createModels,
 * because each step looks up, by key or registry name, what an earlier step stored. Observers on
 * the account list, on each account's "PERIOD_LIST" and on each statement's "TRANSACTION_LIST"
 * call the refresh methods. Those methods enable or disable each group of actions from the current
 * counts.
 */
package unnamed;

import bank.account.Account;
import bank.account.AccountList;
import bank.account.AccountListBean;
import bank.account.Statement;

import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

public final class AccountActionsPanel
  extends ReportPanelBase
  implements PanelListener, TableRowListener
{
  /**
   * Resolves the icon resources passed to each LocalizedAction in createActions.
   */
  private ClassLoader loader = getClass().getClassLoader();
  /**
   * Taken from the context under "PROP_PRNTPRVFCD"; the constructor refuses to finish without it.
   */
  private PrintPreviewButtonFactory previewHolder;
  private JToolBar accountToolBar;
  private PopupContextMenu accountPopup;
  private JToolBar statementToolBar;
  private PopupContextMenu statementPopup;
  private JToolBar transactionToolBar;
  private PopupContextMenu transactionPopup;
  /**
   * The toolbar toggles and the view menu radio items each need their own ButtonGroup, because a
   * group makes only its own members exclusive; selectView sets both so they agree.
   */
  private ButtonGroup viewToggleGroup;
  private JToggleButton statementsToggle;
  private JToggleButton transactionsToggle;
  private ButtonGroup viewMenuGroup;
  private JRadioButtonMenuItem statementsMenuItem;
  private JRadioButtonMenuItem transactionsMenuItem;
  /**
   * Package-private because the static refreshAccountListActions reads it through the panel
   * argument.
   */
  AccountListBean accountListModel;
  /**
   * Tracks the current account; refreshAccountActions treats a null selector or a null current
   * account as zero statements.
   */
  private SelectionModel accountSelector;
  /**
   * Null until createObservers runs; attachAccount and detachAccount must use this same instance
   * so that removal matches the earlier registration.
   */
  private Observer accountObserver;
  /**
   * Tracks the current statement; refreshTransactionActions treats a null selector or statement as
   * zero transactions.
   */
  private StatementHolder statementSelector;
  private Observer statementObserver;
  
  public AccountActionsPanel(AppSettings context, MenuItemRegistry factory, ActionManager manager)
  {
    super(context, factory, manager);
    // A missing context entry throws here, so every panel that is built has a non-null
    // previewHolder.
    previewHolder = ((PrintPreviewButtonFactory)context.get("PROP_PRNTPRVFCD"));
    if (previewHolder == null) {
      throw new RuntimeException("LAMS.cnstr pPF null");
    }
  }
  
  public final JToolBar getAccountToolBar()
  {
    return accountToolBar;
  }
  
  public final PopupContextMenu getAccountPopup()
  {
    return accountPopup;
  }
  
  public final JToolBar getStatementToolBar()
  {
    return statementToolBar;
  }
  
  public final PopupContextMenu getStatementPopup()
  {
    return statementPopup;
  }
  
  public final JToolBar getTransactionToolBar()
  {
    return transactionToolBar;
  }
  
  public final PopupContextMenu getTransactionPopup()
  {
    return transactionPopup;
  }
  
  @Override
  protected final void createActions()
  {
    // Key code 84 is KeyEvent.VK_T, combined with the mask from
    // AppSettings.getAltMenuShortcutMask; the false argument fires the stroke on key press, not on
    // release. The statements action below uses 83 (VK_S) and the accounts action uses 65 (VK_A).
    actionManager.buildAction(
      new LocalizedAction(
      new ShowTransactionPanelAction(), 
      "APA_VTA", 
      "action.view.transaction", 
      new ImageIcon(loader.getResource(ActionManager.helpUrlAlternate + "ViewT16.gif")), 
      null, 
      null, 
      KeyStroke.getKeyStroke(
      84, 
      AppSettings.getAltMenuShortcutMask(), 
      false), 
      false, 
      true));
    

    actionManager.buildAction(
      new LocalizedAction(
      new OpenStatementAction(), 
      "APA_VSA", 
      "action.view.statement", 
      new ImageIcon(loader.getResource(ActionManager.helpUrlAlternate + "ViewS16.gif")), 
      null, 
      null, 
      KeyStroke.getKeyStroke(
      83, 
      AppSettings.getAltMenuShortcutMask(), 
      false), 
      false, 
      true));
    

    actionManager.buildAction(
      new LocalizedAction(
      new ShowPanelAction(), 
      "APA_VAA", 
      "action.view.account", 
      null, 
      null, 
      null, 
      KeyStroke.getKeyStroke(
      65, 
      AppSettings.getAltMenuShortcutMask(), 
      false), 
      false, 
      true));
    

    // From here on the actions have no keyboard shortcut and take their icons from
    // ActionManager.helpUrl instead of helpUrlAlternate.
    actionManager.buildAction(
      new LocalizedAction(
      new LazyDelegatingAction("PROP_TP_TP"), 
      "APA_LTrCtPrA", 
      "action.transaction.print", 
      new ImageIcon(loader.getResource(ActionManager.helpUrl + "Print16.gif")), 
      null, 
      null, 
      null, 
      false, 
      false));
    

    actionManager.buildAction(
      new LocalizedAction(
      new ShowTipsAction(), 
      "APA_TEA", 
      "action.transaction.edit", 
      new ImageIcon(loader.getResource(ActionManager.helpUrl + "Edit16.gif")), 
      null, 
      null, 
      null, 
      false, 
      false));
    

    actionManager.buildAction(
      new LocalizedAction(
      new TargetPlanAction(), 
      "APA_TDA", 
      "action.transaction.delete", 
      new ImageIcon(loader.getResource(ActionManager.helpUrl + "Delete16.gif")), 
      null, 
      null, 
      null, 
      false, 
      false));
    

    actionManager.buildAction(
      new LocalizedAction(
      new ShowTransactionPanelAction2(), 
      "APA_TNA", 
      "action.transaction.add", 
      new ImageIcon(loader.getResource(ActionManager.helpUrl + "Add16.gif")), 
      null, 
      null, 
      null, 
      false, 
      false));
    

    // The account add, edit and delete actions reuse the same Add16, Edit16 and Delete16 icons as
    // the transaction and statement actions.
    actionManager.buildAction(
      new LocalizedAction(
      new ApplyAction(), 
      "APA_ADA", 
      "action.account.delete", 
      new ImageIcon(loader.getResource(ActionManager.helpUrl + "Delete16.gif")), 
      null, 
      null, 
      null, 
      false, 
      true));
    

    actionManager.buildAction(
      new LocalizedAction(
      new ApplyAction3(), 
      "APA_AEA", 
      "action.account.edit", 
      new ImageIcon(loader.getResource(ActionManager.helpUrl + "Edit16.gif")), 
      null, 
      null, 
      null, 
      false, 
      true));
    

    actionManager.buildAction(
      new LocalizedAction(
      new RefreshApAction(), 
      "APA_ANA", 
      "action.account.add", 
      new ImageIcon(loader.getResource(ActionManager.helpUrl + "Add16.gif")), 
      null, 
      null, 
      null, 
      false, 
      true));
    

    actionManager.buildAction(
      new LocalizedAction(
      new ShowStatementAction(), 
      "APA_SEA", 
      "action.statement.edit", 
      new ImageIcon(loader.getResource(ActionManager.helpUrl + "Edit16.gif")), 
      null, 
      null, 
      null, 
      false, 
      false));
    

    actionManager.buildAction(
      new LocalizedAction(
      new SpecialPaymentAction(), 
      "APA_SDA", 
      "action.statement.delete", 
      new ImageIcon(loader.getResource(ActionManager.helpUrl + "Delete16.gif")), 
      null, 
      null, 
      null, 
      false, 
      false));
    

    actionManager.buildAction(
      new LocalizedAction(
      new SpPropertyAction(), 
      "APA_SNA", 
      "action.statement.add", 
      new ImageIcon(loader.getResource(ActionManager.helpUrl + "Add16.gif")), 
      null, 
      null, 
      null, 
      false, 
      true));
  }
  
  @Override
  protected final void createMenuItems()
  {
    // A single action backs both the toggle button and the radio menu item for a view, so
    // enabling, disabling or renaming the action changes both components.
    menuItemRegistry.putItem("ToolBarViewStatements", MenuItemRegistry.createToggleButton(actionManager.getActionByKey("APA_VSA")));
    
    menuItemRegistry.putItem("ToolBarViewTransactions", MenuItemRegistry.createToggleButton(actionManager.getActionByKey("APA_VTA")));
    

    menuItemRegistry.putItem("DisplayAccounts", MenuItemRegistry.createCheckBoxMenuItem(actionManager.getActionByKey("APA_VAA"), true));
    

    menuItemRegistry.putItem("ViewStatements", MenuItemRegistry.createRadioMenuItem(actionManager.getActionByKey("APA_VSA")));
    

    menuItemRegistry.putItem("ViewTransactions", MenuItemRegistry.createRadioMenuItem(actionManager.getActionByKey("APA_VTA")));
  }
  
  @Override
  protected final void createToolBars()
  {
    // The casts rely on createMenuItems having stored a radio item and a toggle button under these
    // names.
    statementsMenuItem = ((JRadioButtonMenuItem)menuItemRegistry.getItem("ViewStatements"));
    transactionsMenuItem = ((JRadioButtonMenuItem)menuItemRegistry.getItem("ViewTransactions"));
    
    viewMenuGroup = new ButtonGroup();
    viewMenuGroup.add(statementsMenuItem);
    viewMenuGroup.add(transactionsMenuItem);
    
    statementsToggle = ((JToggleButton)menuItemRegistry.getItem("ToolBarViewStatements"));
    transactionsToggle = ((JToggleButton)menuItemRegistry.getItem("ToolBarViewTransactions"));
    
    viewToggleGroup = new ButtonGroup();
    viewToggleGroup.add(statementsToggle);
    viewToggleGroup.add(transactionsToggle);
    

    // The account tool bar and popup list add, edit and delete in the same order, sharing one
    // action object per entry.
    accountToolBar = toolBarFactory.createToolBar();
    accountToolBar.add(MenuItemRegistry.createButton(actionManager.getActionByKey("APA_ANA")));
    accountToolBar.add(MenuItemRegistry.createButton(actionManager.getActionByKey("APA_AEA")));
    accountToolBar.add(MenuItemRegistry.createButton(actionManager.getActionByKey("APA_ADA")));
    
    accountPopup = new PopupContextMenu();
    accountPopup.add(actionManager.getActionByKey("APA_ANA"));
    accountPopup.add(actionManager.getActionByKey("APA_AEA"));
    accountPopup.add(actionManager.getActionByKey("APA_ADA"));
    

    statementToolBar = toolBarFactory.createToolBar();
    statementToolBar.add(MenuItemRegistry.createButton(actionManager.getActionByKey("APA_SNA")));
    statementToolBar.add(MenuItemRegistry.createButton(actionManager.getActionByKey("APA_SEA")));
    statementToolBar.add(MenuItemRegistry.createButton(actionManager.getActionByKey("APA_SDA")));
    
    statementPopup = new PopupContextMenu();
    statementPopup.add(actionManager.getActionByKey("APA_SNA"));
    statementPopup.add(actionManager.getActionByKey("APA_SEA"));
    statementPopup.add(actionManager.getActionByKey("APA_SDA"));
    
    // These extra entries are looked up by key from the shared action manager and are not built in
    // createActions; separators split them into their own groups.
    statementPopup.addSeparator();
    statementPopup.add(actionManager.getActionByKey("APA_TIA"));
    statementPopup.addSeparator();
    statementPopup.add(actionManager.getActionByKey("APA_CAMA"));
    statementPopup.addSeparator();
    statementPopup.add(actionManager.getActionByKey("MA_POPTBLRSTCLWDTHS"));
    
    transactionToolBar = toolBarFactory.createToolBar();
    transactionToolBar.add(MenuItemRegistry.createButton(actionManager.getActionByKey("APA_TNA")));
    transactionToolBar.add(MenuItemRegistry.createButton(actionManager.getActionByKey("APA_TEA")));
    transactionToolBar.add(MenuItemRegistry.createButton(actionManager.getActionByKey("APA_TDA")));
    
    transactionToolBar.addSeparator();
    // Print gets an icon-only button, unlike the text buttons for add, edit and delete.
    transactionToolBar.add(MenuItemRegistry.createIconButton(actionManager.getActionByKey("APA_LTrCtPrA")));
    

    transactionToolBar.addSeparator();
    
    transactionPopup = new PopupContextMenu();
    transactionPopup.add(actionManager.getActionByKey("APA_TNA"));
    transactionPopup.add(actionManager.getActionByKey("APA_TEA"));
    transactionPopup.add(actionManager.getActionByKey("APA_TDA"));
    
    transactionPopup.addSeparator();
    // The transaction popup has an extra APA_CMA entry ahead of the entries it shares with the
    // statement popup.
    transactionPopup.add(actionManager.getActionByKey("APA_CMA"));
    transactionPopup.addSeparator();
    transactionPopup.add(actionManager.getActionByKey("APA_TIA"));
    transactionPopup.addSeparator();
    transactionPopup.add(actionManager.getActionByKey("APA_CAMA"));
    transactionPopup.addSeparator();
    transactionPopup.add(actionManager.getActionByKey("MA_POPTBLRSTCLWDTHS"));
  }
  
  /**
   * Index 0 selects the statements view and 1 the transactions view; any other value changes
   * nothing. setSelected does not fire ActionEvents, so the view listeners added in createModels
   * are not triggered from here.
   */
  public final void selectView(int viewIndex)
  {
    switch (viewIndex)
    {
    case 0: 
      statementsMenuItem.setSelected(true);
      statementsToggle.setSelected(true);
      break;
    case 1: 
      transactionsMenuItem.setSelected(true);
      transactionsToggle.setSelected(true);
    }
  }
  
  @Override
  protected final void createModels()
  {
    // Each view has listeners on both its menu item and its toggle, because the user can switch
    // views from either control.
    statementsMenuItem.addActionListener(new DeactivateListener(this));
    transactionsMenuItem.addActionListener(new ActivateListener(this));
    
    statementsToggle.addActionListener(new ViewerOwnerOffListener(this));
    transactionsToggle.addActionListener(new ViewerOwnerOnListener(this));
    
    // The panel starts on the statements view.
    selectView(0);
    
    // The account list comes from the shared context, and its observer drives
    // refreshAccountListActions through periodChangeObserver.
    accountListModel = ((AccountListBean)context.get("PROP_50_ACCL_DMC_NM"));
    
    accountListModel.addObserver(new RefreshObserver6(this));
    
    // Selectors are built only after the views are wired; the account selector is loaded and the
    // statement selector is started.
    accountSelector = new SelectionModel(context, this, Account.class);
    accountSelector.load();
    statementSelector = new StatementHolder(context, this, Statement.class);
    statementSelector.start();
  }
  
  /**
   * Statement add (APA_SNA) is grouped with account edit and delete, so it needs at least one
   * account. Account add (APA_ANA) is never disabled here.
   */
  private void setAccountActionsEnabled(boolean enabled)
  {
    actionManager.setActionEnabledByKey("APA_SNA", enabled);
    actionManager.setActionEnabledByKey("APA_AEA", enabled);
    actionManager.setActionEnabledByKey("APA_ADA", enabled);
  }
  
  /**
   * Enables transaction add and statement edit and delete only when the current account has
   * statements. For example, an account with 3 statements gives count 3 and enables them; with no
   * account selected the count is 0 and they are disabled.
   */
  final void refreshAccountActions()
  {
    Account item = accountSelector == null ? null : (Account)accountSelector.getCurrent();
    int count = item == null ? 0 : item.getNumOfStatements();
    if (count == 0)
    {
      setStatementActionsEnabled(false);
    }
    else
    {
      setStatementActionsEnabled(true);
    }
  }
  
  private void setStatementActionsEnabled(boolean enabled)
  {
    actionManager.setActionEnabledByKey("APA_TNA", enabled);
    actionManager.setActionEnabledByKey("APA_SEA", enabled);
    actionManager.setActionEnabledByKey("APA_SDA", enabled);
  }
  
  /**
   * Uses the current statement's transaction count: 0 disables edit, delete and print, and any
   * positive count enables them. Transaction add follows the statement count in
   * refreshAccountActions instead.
   */
  final void refreshTransactionActions()
  {
    Statement item = statementSelector == null ? null : (Statement)statementSelector.getStatement();
    int count = item == null ? 0 : item.getNumOfTransactions();
    if (count == 0)
    {
      setTransactionActionsEnabled(false);
    }
    else
    {
      setTransactionActionsEnabled(true);
    }
  }
  
  private void setTransactionActionsEnabled(boolean enabled)
  {
    actionManager.setActionEnabledByKey("APA_TEA", enabled);
    actionManager.setActionEnabledByKey("APA_TDA", enabled);
    actionManager.setActionEnabledByKey("APA_LTrCtPrA", enabled);
  }
  
  /**
   * Builds the observer that attachAccount registers on each account.
   */
  @Override
  public final void createObservers()
  {
    accountObserver = new ModelChangeObserver(this);
  }
  
  /**
   * Registers under the "PERIOD_LIST" key of the account's monitor, so changes to that account's
   * statement list reach onAccountChanged.
   */
  @Override
  public final void attachAccount(LoanPeriodSource source)
  {
    ((Account)source).getMonitor().addObserver("PERIOD_LIST", accountObserver);
  }
  
  @Override
  public final void detachAccount(LoanPeriodSource source)
  {
    ((Account)source).getMonitor().removeObserver("PERIOD_LIST", accountObserver);
  }
  
  /**
   * Any account change recomputes the statement-dependent actions from the current selection, not
   * from the source passed in.
   */
  @Override
  public final void onAccountChanged(LoanPeriodSource source)
  {
    refreshAccountActions();
  }
  
  /**
   * Builds the observer that onItemAdded attaches to each statement; it must exist before
   * statements are added.
   */
  @Override
  public final void addSelectionListener()
  {
    statementObserver = new SelectionObserver(this);
  }
  
  /**
   * Each statement's "TRANSACTION_LIST" changes reach onStatementChanged through
   * statementObserver; onItemRemoved detaches the same instance.
   */
  @Override
  public final void onItemAdded(Period item)
  {
    ((Statement)item).getMonitor().addObserver("TRANSACTION_LIST", statementObserver);
  }
  
  @Override
  public final void onItemRemoved(Period item)
  {
    ((Statement)item).getMonitor().removeObserver("TRANSACTION_LIST", statementObserver);
  }
  
  @Override
  public final void onStatementChanged(Period item)
  {
    refreshTransactionActions();
  }
  
  // The account list observer calls this name.
  final void periodChangeObserver()
  {
    refreshAccountListActions(this);
  }
  
  // Enables the account actions only while the account list has entries.
  static void refreshAccountListActions(AccountActionsPanel panel)
  {
    // A null account list counts as zero accounts, so the account actions are disabled.
    AccountList list = panel.accountListModel.getAccountList();
    int count = list == null ? 0 : list.getNumOfAccounts();
    if (count == 0)
    {
      panel.setAccountActionsEnabled(false);
    }
    else
    {
      panel.setAccountActionsEnabled(true);
    }
  }
}
