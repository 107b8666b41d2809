/*
 * Orders DateBalance rows for the refund calculator table by date, description, start or end time,
 * day count or one of several amounts, and starts out descending. Columns 7 and 9 both compare the
 * interest difference. Non-DateBalance values and columns outside 0 to 10 compare as equal.
 */
package unnamed;

public final class RowSortComparator extends ColumnComparator
{
  public RowSortComparator(RefundCalculatorTablePanel tablePanel)
  {
    super(tablePanel, new int[] { 0, 1, 5, 2, 3, 4, 6, 7, 8, 10 });
    this.setAscending(false);
  }
  
  public final int compareValues(Object a, Object b, int col)
  {
    if (a instanceof DateBalance && b instanceof DateBalance)
    {
      DateBalance db1 = (DateBalance)a, db2 = (DateBalance)b;
      
      switch (col)
      {
        case 0:
          // Date and description go through compareObjects; cases 2 to 8 use the numeric helper
          // matching each getter's type.
          return compareObjects(db1.getDate(), db2.getDate());
        case 1:
          return compareObjects(db1.getDesc(), db2.getDesc());
        case 2:
          return compareLongs(db1.getStartMs(), db2.getStartMs());
        case 3:
          return compareLongs(db1.getEndMs(), db2.getEndMs());
        case 4:
          return compareInts(db1.getDays(), db2.getDays());
        case 5:
          return compareDoubles(db1.getTotalAmount(), db2.getTotalAmount());
        case 6:
          return compareDoubles(db1.getInterestAmount(), db2.getInterestAmount());
        case 7:
          return compareDoubles(db1.getInterestDifference(), db2.getInterestDifference());
        case 8:
          return compareDoubles(db1.getAccruedInterest(), db2.getAccruedInterest());
        case 9:
        {
          double intDiff          = db1.getInterestDifference();
          double intDiff2         = db2.getInterestDifference();
          int    myoutputintdiff = this.compareDoubles(intDiff, intDiff2);
          return myoutputintdiff;
        }
        case 10:
        {
          double db1TotalDiff  = db1.getTotalDifference();
          double db2TotalDiff  = db2.getTotalDifference();
          int    myDoubleTotal = this.compareDoubles(db1TotalDiff, db2TotalDiff);
          return myDoubleTotal;
        }
      }
    }
    return 0;
  }
}
