package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Balance table panel with its own model, renderer, sorter and key resolver. A click can show a
 * column error, open the daily interest report, or, on double click, show the selected balance.
 */
public final class CitPanel extends AbstractBalanceRenderer {
  static String bundleName = "lnn.9";
  public CitPanel(final AppSettings context, final double rounding, final InterestSummaryPanel errorSource) {
    // Initialize the parent
    super(context, rounding);

    // Save the inclusion error source
    this.errorSource = errorSource;

    // Save the application object
    advLoanReportFcd = (ChartFactory2)context.get("PROP_ADVLNRPTFCD");
    // The chart factory must already be in the context; without it, construction fails at once.
    if (advLoanReportFcd == null)
      throw new RuntimeException("CITPnl.cnstr aLRF null");

    // Load icons
    se = context.loadIcon("RedInfo16.gif");
    report = context.loadIcon("Report16.gif");
  }

  /**
   * Is a row in error?
   *
   * @param row
   * @return true if row is in error
   */
  @Override
  public final boolean isRowInError(final int row) {
    // Only row 8 is reported as in error, whatever the data.
    if (row == 8)
      return true;
    else
      return false;
  }

  /**
   * Return the color for the specified row
   *
   * @param row int, the row index (zero-based)
   * @return Color, the color for this row
   */
  @Override
  protected final Color colorForRow(final int row) {
    // Column 7 holds a SignIcon whose border color becomes the row color. A null cell gives black.
    SignIcon icn;

    // Return the color depending on the row
    if ((icn = (SignIcon)model.getValueAt(row, 7)) != null)
      return icn.getBorderColor();

    return Color.black;
  }

  /**
   * Factory method: create the table data object
   *
   * @param observer Object, the loan account observer
   * @param table    JTable, our table
   * @return VectorTableModel
   */
  @Override
  public final BaseTableData createModel(final Object observer, final JTable table) {
    return new EstimateTableModel(this, observer, table);
  }

  /**
   * Factory method: create the key resolver
   *
   * @return Converter
   */
  @Override
  protected final Converter createKeyResolver() {
    return new NodeValueConverter(this);
  }

  /**
   * Assign renderer icon/text colors
   */
  @Override
  protected final void assignColors() {
    // Undercharge
    rendererUnderchargeIconColor = errorIconColor;
    // Undercharge, overcharge and error all share the error colors; only equal uses the no-error
    // colors.
    rendererUnderchargeTextColor = errorTextColor;

    // Overcharge
    rendererOverchargeIconColor = errorIconColor;
    rendererOverchargeTextColor = errorTextColor;

    // Equal
    rendererEqualIconColor = noErrorIconColor;
    rendererEqualTextColor = noErrorTextColor;

    // Error
    rendererErrorIconColor = errorIconColor;
    rendererErrorTextColor = errorTextColor;
  }

  /**
   * Factory method: construct and return the renderer
   *
   * @return TableCellRenderer
   */
  @Override
  protected final TableCellRenderer createCellRenderer() {
    return new DailyInterestCellRenderer(this);
  }

  /**
   * Factory method: create a sorting object
   *
   * @return ColumnComparator
   */
  @Override
  protected final ColumnComparator createSorter() {
    return new TableRowComparator(this);
  }

  /**
   * We use saved column widths
   *
   * @return boolean, true
   */
  @Override
  public final boolean usesSavedWidths() {
    return true;
  }

  /**
   * Return the preferred size of this view
   *
   * @return Dimension
   */
  @Override
  public final Dimension getPreferredSize() {
    // The height is fixed at 400; the width comes from the inherited field.
    return new Dimension(width, 400);
  }

  /**
   * Provide behavior for single click
   */
  @Override
  protected final void onStart() {
    // onStart and onStop share the same early exits. Nothing happens while the application frame
    // is locked, and a shown column error stops further handling.
    AbstractLoanApplication frm;

    // Nothing to do when locked
    final boolean isModified = (frm = (AbstractLoanApplication)context.get("PROP_FRM_AF")).isLocked();
    if(isModified)
      return;

    // Show the error of the selected column, if any
    final boolean hasErrors = checkColumnErrors();
    if(hasErrors)
      return;

    // Open the daily interest report
    if (table.getSelectedColumn() == 9) {
      // Column 9 opens the daily interest report instead of doing anything else.
      openDelayedInterestReport();
      return;
    }
  }

  /**
   * Provide behavior for double click
   */
  @Override
  protected final void onStop() {
    AbstractLoanApplication frm;

    // Nothing to do when locked
    final boolean isModified = (frm = (AbstractLoanApplication)context.get("PROP_FRM_AF")).isLocked();
    if(isModified)
      return;

    // Show the error of the selected column, if any
    final boolean hasErrors = checkColumnErrors();
    if(hasErrors)
      return;

    // Open the daily interest report
    if (table.getSelectedColumn() == 9) {
      openDelayedInterestReport();
      return;
    }

    // Show the selected balance
    errorSource.editTransaction(getSelectedItem());
  }

  /**
   * Shows an error dialog for column 5 when the selected item has flags, or for column 8 when its
   * difference exceeds scale. Returns true if a dialog was shown. The selected item must be a
   * DateBalance.
   */
  private boolean checkColumnErrors() {
    JButton clsBox;
    DateBalance ib;
    final int clm = table.getSelectedColumn();

    ib = (DateBalance)getSelectedItem();
    if(clm == 5 && ib.hasFlags()) {
      clsBox = MessageDialog.createButton(context, "View Help Topic Now", "interest-reconciliation-errors.html");
      MessageDialog.showDialogWithButton(context, AppSettings.getKeyedResource(bundleName, "err.missing.title"),
          context.formatMessage(bundleName, "err.missing.txt", new String[]{ib.getErrors()}), clsBox);
      return true;
    }
    if(clm == 8 && ib.isDifferenceBeyond(scale)) {
      clsBox = MessageDialog.createButton(context, "View Help Topic Now", "interest-reconciliation-errors.html");
      MessageDialog.showDialogWithButton(context, "Interest Error", ib.getNotes(), clsBox);
      return true;
    }
    return false;
  }

  private void openDelayedInterestReport() {
    MenuBarBuilder mnstr;
    ActionManager amgr;
    Action act;
    // The menu bar stored under PROP_MS_AMS supplies the action manager that holds the report
    // action.
    mnstr = (MenuBarBuilder)context.getRequired("LINTCHTBLPNL.rnDlyIntRpt.mdbclk", "PROP_MS_AMS");
    act = (amgr = mnstr.getActionManager()).getActionByKey("APA_DLYINTRSTA");
    // The selected item is the event source, and its hash code is used as the event id.
    act.actionPerformed(new ActionEvent(getSelectedItem(), getSelectedItem().hashCode(), "DTE"));
  }

  /**
   * Return this object's string representation
   *
   * @return String
   */
  @Override
  public final String toString() {
    return "ICTPnl";
  }

  final Icon report;
  private ChartFactory2 advLoanReportFcd;
  private final Icon se;
  private InterestSummaryPanel errorSource;
}
