package unnamed;

import java.util.Iterator;

/** Totals for Comparison by year - view    */
public final class YearlyComparisonData
extends IndexedRecord
{
  private CategoryTotals comparison;
  
  /** 
   * Comparison
   * 
   * @param  pa Object
   * @param  args7 Object
   * @param  args8 Object
   */
  private YearlyComparisonData(Object pa, Object args7, Object args8)
  {
    // pa must be a LoanPeriodSource or the cast fails; args7 and args8 are never used.
    super(pa, null, null);                         
    comparison = new CategoryTotals(
                   (LoanPeriodSource)pa
                 );
  }


  /** 
   * Comparison
   * 
   * @param  args Object
   */
  public YearlyComparisonData(Object args)
  { this(args, null, null); }




  /** Convert to String
    * 
    * @return String  
    */
  @Override
  public final String toString()
  { return "YearlyComparisonData "
         + fromValue
         + " to "
         + toValue;
  }
  
  /**
   * Get Row Values
   * 
   * @return Object[]
   */
  @Override
  public final Object[] getRowValues()
  {
    // Row values are the comparison's category objects, not totals.
    return comparison.getCategories().
             toArray();
  }
  
  /** Read data and populate entries */
  @Override
  protected final void populateEntries()
  {
    Iterator    iter;
    CategoryTotal2 flow;
    
    // fromValue totals are added as amounts and toValue totals as quantities. A null side is
    // skipped, so one side may be absent.
    if (fromValue != null)
    {
      for (iter  = comparison.getTotals(
                     fromValue
                    ,index)
                   .iterator();
           iter.hasNext();)
      {
        flow = (CategoryTotal2)iter.next();
        
        addAmount(
          flow.getCategory(),
          flow.getTotal()
        );
      }
    }
    
    if (toValue != null)
    {
      for (iter = comparison.getTotals(
                    toValue
                   ,index)
                  .iterator();
           iter.hasNext();)
      {
        flow = (CategoryTotal2)iter.next();

        addQuantity(
          flow.getCategory(),
          flow.getTotal()
        );
      }
    }
  }
}
