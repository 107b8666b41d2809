package unnamed;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

import loan.data.account.LoanAccount;
import loan.data.account.LoanInterestRate;

/**
 * Table model listing the interest rates of the selected loan account, one LoanInterestRate per
 * row. The rows come from the account's interest rate list.
 */
public final class InterestRateTableData extends BaseTableData {
  @Override
  public final String toString() {
    return "InterestRateTableData (displaying " + getSelected() + ")";
  }

  /**
   * Constructor - create interest rate table data
   *
   * @param session  TableDisplayPanel, the session
   * @param observer Object, not used
   * @param table    JTable, the table that will display the list of interest rates
   */
  public InterestRateTableData(final TableDisplayPanel session, final Object observer, final JTable table) {
    // Invoke parent constructor
    super(session, table);
    String col;

    // Save session
    this.session = session;

    // Column key prefix
    col = ColumnSpec2.widthKey(session.context, "lnn.6");

    // Specify the columns we want to display
    session.defaultWidthValue = "1";
    // The column order must match the indexes in getValueAt: date 0, gross rate 1, discount 2,
    // rate 3, penalty rate 4, penalty start 5, padding 6. The padding column is one pixel wide and
    // always blank.
    this.setColumns(new Vector(Arrays.asList(new ColumnSpec2[] {
        new ColumnSpec2(col + "col.date", AppSettings.getKeyedResource("lnn.6", "col.date"), 110, 0, false),
        new ColumnSpec2(col + "col.gross.rate", AppSettings.getKeyedResource("lnn.6", "col.gross.rate"), 100, 0, true),
        new ColumnSpec2(col + "col.discount", AppSettings.getKeyedResource("lnn.6", "col.discount"), 100, 0, true),
        new ColumnSpec2(col + "col.rate", AppSettings.getKeyedResource("lnn.6", "col.rate"), 100, 0, true),
        new ColumnSpec2(col + "col.penalty.rate", AppSettings.getKeyedResource("lnn.6", "col.penalty.rate"), 100, 0, true),
        new ColumnSpec2(col + "col.penalty.start", AppSettings.getKeyedResource("lnn.6", "col.penalty.start"), 100, 0, true),
        new ColumnSpec2(col + "col.padding", " ", 1, 0, true) })));
  }

  /**
   * Set (select) the loan account whose interest rates are displayed
   *
   * @param selected Object, the loan account
   */
  @Override
  public final void setSelected(Object selected) {
    // Delete the observers if necessary
    if (this.selected != null)
      ((LoanAccount)this.selected).getInterestRateList().getMonitor().deleteObserver(this.getObserver());

    // Set the new account
    this.selected = selected;

    // Observe if not null
    if (this.selected != null)
      ((LoanAccount)this.selected).getInterestRateList().getMonitor().addObserver(this.getObserver());
  }

  /**
   * Reload the list of interest rates
   */
  @Override
  public final void reload() {
    // Load the list of interest rates
    // --Clear all rows if no account
    if (selected == null) {
      // With no account selected the table is emptied, so the previous account's rates are not
      // left on screen.
      this.replaceRows(new Vector());
      return;
    }

    // Load a copy of the account's interest rates
    this.replaceRows(new Vector(((LoanAccount)selected).getInterestRateList().getList()));
  }
    
  /**
   * Return the interest rate at the specified row and column
   *
   * @param row    int, the row to retrieve
   * @param column int, the column to retrieve
   * @return Object, the interest rate at the specified row and column
   */
  @Override
  public final Object getValueAt(final int row, final int column) {
    // A row outside the current range yields an empty string instead of throwing.
    LoanInterestRate rate;

    // Safety check -- the row must be within range
    if (row < 0 || row >= this.getRowCount())
      return "";

    // Retrieve the specified column
    rate = (LoanInterestRate)rows.elementAt(row);
    // Column 0 is a date, columns 1 to 4 are percentages and column 5 is a plain number. Column 6
    // and any other index render as an empty string.
    switch (column) {
      case 0:
        return AppSettings.formatDate(rate.getDateMs());
      case 1:
        return AppSettings.formatPercent(rate.getGrossRate());
      case 2:
        return AppSettings.formatPercent(rate.getDiscount());
      case 3:
        return AppSettings.formatPercent(rate.getRate());
      case 4:
        // No penalty rate at specified row?
        if (!rate.penaltyRatesApply())
          return "";
        // The penalty rate and its start amount are both blank unless penaltyRatesApply() holds
        // for the row, so the two columns show or hide together.
        return AppSettings.formatPercent(rate.getPenaltyRate());
      case 5:
        // No start amount specified?
        if (!rate.penaltyRatesApply())
          return "";
        return AppSettings.formatNumber(rate.getPenaltyRateStartAmount());
      case 6:
        return "";

        // Invalid column
      default:
        break;
    }

    return "";
  }

  /**
   * Set from the constructor argument.
   */
  private TableDisplayPanel session;
}
