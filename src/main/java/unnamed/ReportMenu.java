package unnamed;

import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

/**
 * Builds the loan report and planning actions (interest check, daily interest, balance check,
 * refund calculator; payment plan, interest rate rise, increase repayments), their menu items, and
 * the popup menus of the report tables. The actions are enabled only while the current loan
 * account has statements.
 */
public final class ReportMenu
  extends ReportPanelBase
  implements TableRowListener, Refreshable
{
  private ClassLoader loader = getClass().getClassLoader();
  private SelectionModel accountSelector;
  private Observer periodObserver;
  private PopupContextMenu interestCheckMenu;
  private PopupContextMenu balanceCheckMenu;
  private PopupContextMenu refundCheckMenu;

  public ReportMenu(AppSettings context, MenuItemRegistry menuItems, ActionManager actionManager)
  {
    super(context, menuItems, actionManager);
  }

  /**
   * The report keys are the ones the loan summary links, the transaction popup and the report
   * tables fire. Each report table also gets an edit action whose command is the report's key:
   * ActionCommandHandler then edits the transaction of the report's selected row.
   */
  @Override
  protected final void createActions()
  {
    buildReportAction(new ShowInterestCheckAction(), "APA_INTCHKA", "action.report.interest.check");
    buildReportAction(new DelayedInterestReportAction(), "APA_DLYINTRSTA", "action.report.daily.interest");
    buildReportAction(new BalanceCheckAction(), "APA_BALCHKA", "action.report.balance.check");
    buildReportAction(new RefundCalculatorAction(), "APA_RFNDCLACTA", "action.report.refund.calculator");
    buildReportAction(new PaymentPlanReportAction(), "APA_PYTPLNA", "action.planning.payment.plan");
    buildReportAction(new InterestRateRiseAction(), "APA_INTRTERSEA", "action.planning.interest.rate.rise");
    buildReportAction(new IncrementalPaymentAction(), "APA_INCRRPYTRPTA", "action.planning.increase.repayments");

    buildEditAction("APA_INTCHKLTEA", "PROP_INTCHK_RPT");
    buildEditAction("APA_BALCHKLTEA", "PROP_BALCHK_RPT");
    buildEditAction("APA_RFNDCLCLTEA", "PROP_RFNDCLCTR_RPT");
  }

  private void buildReportAction(ActionBase action, String key, String identifier)
  {
    actionManager.buildAction(
      new LocalizedAction(
      action,
      key,
      identifier,
      new ImageIcon(loader.getResource(ActionManager.helpUrl + "Report16.gif")),
      null,
      null,
      null,
      false,
      false));
  }

  private void buildEditAction(String key, String reportKey)
  {
    actionManager.buildAction(
      new LocalizedAction(
      new ActionCommandHandler(),
      key,
      "action.loan.transaction.edit",
      new ImageIcon(loader.getResource(ActionManager.helpUrl + "Edit16.gif")),
      null,
      reportKey,
      null,
      false,
      true));
  }

  @Override
  protected final void createMenuItems()
  {
    menuItemRegistry.putItem("ReportInterestCheck", new JMenuItem(actionManager.getActionByKey("APA_INTCHKA")));
    menuItemRegistry.putItem("ReportDailyInterest", new JMenuItem(actionManager.getActionByKey("APA_DLYINTRSTA")));
    menuItemRegistry.putItem("ReportBalanceCheck", new JMenuItem(actionManager.getActionByKey("APA_BALCHKA")));
    menuItemRegistry.putItem("ReportRefundCalculator", new JMenuItem(actionManager.getActionByKey("APA_RFNDCLACTA")));
    menuItemRegistry.putItem("PlanningPaymentPlan", new JMenuItem(actionManager.getActionByKey("APA_PYTPLNA")));
    menuItemRegistry.putItem("PlanningInterestRateRise", new JMenuItem(actionManager.getActionByKey("APA_INTRTERSEA")));
    menuItemRegistry.putItem("PlanningIncreaseRepayments", new JMenuItem(actionManager.getActionByKey("APA_INCRRPYTRPTA")));
  }

  /**
   * One popup per report table: edit the row's transaction, then the shared table actions.
   */
  @Override
  protected final void buildPopupMenu()
  {
    interestCheckMenu = createReportPopup("APA_INTCHKLTEA");
    balanceCheckMenu = createReportPopup("APA_BALCHKLTEA");
    refundCheckMenu = createReportPopup("APA_RFNDCLCLTEA");
  }

  private PopupContextMenu createReportPopup(String editKey)
  {
    PopupContextMenu menu = new PopupContextMenu();
    menu.add(actionManager.getActionByKey(editKey));
    menu.addSeparator();
    menu.add(actionManager.getActionByKey("MA_POPECOPYA"));
    menu.add(actionManager.getActionByKey("MA_POPTBLSALLA"));
    menu.addSeparator();
    menu.add(actionManager.getActionByKey("MA_POPTBLRSTCLWDTHS"));
    return menu;
  }

  public final PopupContextMenu getInterestCheckMenu()
  {
    return interestCheckMenu;
  }

  public final PopupContextMenu getBalanceCheckMenu()
  {
    return balanceCheckMenu;
  }

  public final PopupContextMenu getRefundCheckMenu()
  {
    return refundCheckMenu;
  }

  /**
   * Follows the current loan account; until this runs the reports stay disabled.
   */
  @Override
  protected final void createModels()
  {
    accountSelector = new SelectionModel(context, this);
    accountSelector.load();
  }

  /**
   * The reports need at least one statement of the current loan account.
   */
  @Override
  public final void refresh()
  {
    LoanPeriodSource item = accountSelector == null ? null : accountSelector.getCurrent();
    boolean enabled = item != null && item.getNumOfStatements() != 0;
    actionManager.setActionEnabledByKey("APA_INTCHKA", enabled);
    actionManager.setActionEnabledByKey("APA_DLYINTRSTA", enabled);
    actionManager.setActionEnabledByKey("APA_BALCHKA", enabled);
    actionManager.setActionEnabledByKey("APA_RFNDCLACTA", enabled);
    actionManager.setActionEnabledByKey("APA_PYTPLNA", enabled);
    actionManager.setActionEnabledByKey("APA_INTRTERSEA", enabled);
    actionManager.setActionEnabledByKey("APA_INCRRPYTRPTA", enabled);
  }

  @Override
  public final void createObservers()
  {
    periodObserver = new RefreshObserver8(this);
  }

  @Override
  public final void attachAccount(LoanPeriodSource source)
  {
    source.addPeriodListObserver(periodObserver);
  }

  @Override
  public final void detachAccount(LoanPeriodSource source)
  {
    source.deletePeriodListObserver(periodObserver);
  }

  @Override
  public final void onAccountChanged(LoanPeriodSource source)
  {
    refresh();
  }
}
