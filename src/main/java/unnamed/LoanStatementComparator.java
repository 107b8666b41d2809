/*
 * Orders LoanStatement rows for the statement table by one of nine columns, using the base class's
 * typed compare helpers. The constructor registers an OptionObserver on the SortOptionList for the
 * panel's context and applies the stored sort order once. Pairs where either value is not a
 * LoanStatement, or where the column is outside 0 to 8, compare as equal.
 */
package unnamed;

import loan.data.account.LoanStatement;

public final class LoanStatementComparator extends ColumnComparator
{
  SortOptionList statementList;

  private LoanStatementTablePanel session;
  
  public LoanStatementComparator(LoanStatementTablePanel tablePanel)
  {
    // Columns 0 to 8 are handed to the base class, matching the nine cases in compareValues.
    super(tablePanel, new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 });
    
    this.session = tablePanel;
    this.statementList = SortOptionList.getInstance(session.context);
    this.statementList.addObserver(new OptionObserver(this));
    this.applySortOrder();
  }
  
  public final int compareValues(Object a, Object b, int col)
  {
    if (a instanceof LoanStatement && b instanceof LoanStatement)
    {
      LoanStatement stmt1 = (LoanStatement)a;
      LoanStatement stmt2 = (LoanStatement)b;
      
      switch (col)
      {
      
        case 0:
          return this.compareInts(stmt1.getYear(), stmt2.getYear());
        case 1:
          return this.compareLongs(stmt1.getStartDateMs(), stmt2.getStartDateMs());
        case 2:
          return this.compareLongs(stmt1.getEndDateMs(), stmt2.getEndDateMs());
        case 3:
          return this.compareDoubles(stmt1.getOpeningBalance(), stmt2.getOpeningBalance());
        case 4:
         return this.compareDoubles(stmt1.getNewCharges(), stmt2.getNewCharges());
        case 5:
        return this.compareDoubles(stmt1.getPaymentsAndRefunds(), stmt2.getPaymentsAndRefunds());
        case 6:
          return this.compareDoubles(stmt1.getClosingBalance(), stmt2.getClosingBalance());
        case 7:
          return this.compareInts(stmt1.getNumOfEventsCount(), stmt2.getNumOfEventsCount());
        case 8:
          return this.compareInts
                  (stmt1.getNumOfUnmatchedTransactions(), stmt2.getNumOfUnmatchedTransactions());
      }
    }
    
    return 0;
  }
  
  final void applySortOrder()
  {
    // Sorting resets to column 1, the start date. It is ascending only when the user property
    // equals 1; any other value sorts descending.
    this.resetSortOrder(1);
    this.setAscending(session.context.getUserPropertyInt("user.statement.sort.order") == 1);
  }
}
