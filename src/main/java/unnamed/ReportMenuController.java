/*
 * Sets up the report actions. It registers six localized report actions, exposes each one as a
 * plain JMenuItem under a registry name, and enables or disables all six together. The rule is
 * that the current period source must have at least one statement. A RefreshObserver3, created by
 * createObservers, is attached to each source's period list and calls refreshReportActions through
 * onAccountChanged. createActions must run before createMenuItems, since the menu items fetch the
 * actions by key.
 */
package unnamed;

import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

public final class ReportMenuController
  extends ReportPanelBase
  implements TableRowListener
{
  private ClassLoader loader = getClass().getClassLoader();
  private ReportFcd previewHolder;
  private SelectionModel periodSelector;
  private Observer periodObserver;
  
  public ReportMenuController(AppSettings context, MenuItemRegistry factory, ActionManager manager)
  {
    super(context, factory, manager);
    // Read from the context under "PROP_RPTFCD" and not checked for null here.
    previewHolder = ((ReportFcd)context.get("PROP_RPTFCD"));
  }
  
  @Override
  protected final void createActions()
  {
    // All six report actions share the Report16 icon and have no keyboard shortcut.
    actionManager.buildAction(
      new LocalizedAction(
      new ShowYearlyTotalsAction(), 
      "APA_RYTDA", 
      "action.report.yearly.total", 
      new ImageIcon(loader.getResource(ActionManager.helpUrl + "Report16.gif")), 
      null, 
      null, 
      null, 
      false, 
      false));
    

    actionManager.buildAction(
      new LocalizedAction(
      new ShowYcdAction(), 
      "APA_RYCA", 
      "action.report.yearly.comparison", 
      new ImageIcon(loader.getResource(ActionManager.helpUrl + "Report16.gif")), 
      null, 
      null, 
      null, 
      false, 
      false));
    

    actionManager.buildAction(
      new LocalizedAction(
      new ShowPeriodicCommandAction(), 
      "APA_RPRDCA", 
      "action.report.period.comparison", 
      new ImageIcon(loader.getResource(ActionManager.helpUrl + "Report16.gif")), 
      null, 
      null, 
      null, 
      false, 
      false));
    

    actionManager.buildAction(
      new LocalizedAction(
      new OpenBYRTLSAction(), 
      "APA_BNKRYTDA", 
      "action.report.bank.yearly.total", 
      new ImageIcon(loader.getResource(ActionManager.helpUrl + "Report16.gif")), 
      null, 
      null, 
      null, 
      false, 
      false));
    

    actionManager.buildAction(
      new LocalizedAction(
      new ShowByRecordAction(), 
      "APA_BNKRYCA", 
      "action.report.bank.yearly.comparison", 
      new ImageIcon(loader.getResource(ActionManager.helpUrl + "Report16.gif")), 
      null, 
      null, 
      null, 
      false, 
      false));
    
    actionManager.buildAction(
      new LocalizedAction(
      new ShowBestMatchAction(), 
      "APA_RSCA", 
      "action.report.statement.comparison", 
      new ImageIcon(loader.getResource(ActionManager.helpUrl + "Report16.gif")), 
      null, 
      null, 
      null, 
      false, 
      false));
  }
  
  @Override
  protected final void createMenuItems()
  {
    // Each menu item is built straight from its action, so disabling the action also greys out the
    // item.
    menuItemRegistry.putItem("ReportYearlyTotals", new JMenuItem(
      actionManager.getActionByKey("APA_RYTDA")));
    

    menuItemRegistry.putItem("ReportYearlyComparison", new JMenuItem(
      actionManager.getActionByKey("APA_RYCA")));
    

    menuItemRegistry.putItem("ReportPeriodComparison", new JMenuItem(
      actionManager.getActionByKey("APA_RPRDCA")));
    

    menuItemRegistry.putItem("ReportBankYearlyTotals", new JMenuItem(
      actionManager.getActionByKey("APA_BNKRYTDA")));
    

    menuItemRegistry.putItem("ReportBankYearlyComparison", new JMenuItem(
      actionManager.getActionByKey("APA_BNKRYCA")));
    

    menuItemRegistry.putItem("ReportBankStatementComparison", new JMenuItem(
      actionManager.getActionByKey("APA_RSCA")));
  }
  
  /**
   * This controller builds no tool bar or popup.
   */
  @Override
  protected final void createToolBars() {}
  
  @Override
  protected final void createModels()
  {
    // The selector is created with a null class argument and loaded at once; refreshReportActions
    // treats a missing selector or current item as zero statements.
    periodSelector = new SelectionModel(context, this, null);
    periodSelector.load();
  }
  
  final void refreshReportActions()
  {
    // For example, a source with 2 statements enables every report, while one with 0 statements,
    // or no source at all, disables them all.
    LoanPeriodSource item = periodSelector == null ? null : periodSelector.getCurrent();
    int count = item == null ? 0 : item.getNumOfStatements();
    if (count == 0)
    {
      setReportActionsEnabled(false);
    }
    else
    {
      LoanPeriodSource periodSource = item;
      ReportFcd reportHolder = previewHolder;
      setReportActionsEnabled(true);
    }
  }
  
  private void setReportActionsEnabled(boolean enabled)
  {
    actionManager.setActionEnabledByKey("APA_RYTDA", enabled);
    actionManager.setActionEnabledByKey("APA_RYCA", enabled);
    actionManager.setActionEnabledByKey("APA_RPRDCA", enabled);
    actionManager.setActionEnabledByKey("APA_BNKRYTDA", enabled);
    actionManager.setActionEnabledByKey("APA_BNKRYCA", enabled);
    actionManager.setActionEnabledByKey("APA_RSCA", enabled);
  }
  
  @Override
  public final void createObservers()
  {
    // periodObserver stays null until this runs, so attachAccount registers it only after this
    // method has been called.
    periodObserver = new RefreshObserver3(this);
  }
  
  @Override
  public final void attachAccount(LoanPeriodSource source)
  {
    // detachAccount must pass the same observer instance for the removal to match.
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
    refreshReportActions();
  }
}
