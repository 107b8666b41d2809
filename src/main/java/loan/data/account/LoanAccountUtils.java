/*
 * Static helpers for loan accounts. They build a new account with default settings and wrap an
 * account in PeriodBalances or LoanSummary. They measure time as fractions of a 365-day year,
 * rounded to whole days, and keep interest rates attached to the period that contains their date.
 * relinkRates carries most of the logic, and copyInterestRates ends by calling it. The date
 * helpers return -999.0 when an input is unset or out of range, so callers must test for that
 * exact value.
 */
package loan.data.account;

import data.outofsynch.OutOfSynchList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import lnn.data.account.exception.NoInterestRatesException;

import unnamed.AppSettings;
import unnamed.DateUtil;
import unnamed.Period;

public final class LoanAccountUtils
{
  /** New Account 
    * 
    * @param  p_as AppSettings
    * @return LoanAccount
    */
  public static LoanAccount createAccount(
                              AppSettings p_as
                            )
  {
    // A new account takes its name from the localized resource for a new loan account.
    LoanAccount acc = new LoanAccount(
                        AppSettings.getResourceString(
                          "new.loan.account"
                        )
                      );
    // Negative zero compares equal to 0.0, but Double.toString renders it as -0.0.
    acc.setOpeningBalanceNoMonitor(-0.0);  
    acc.setDefaultInterestDaysNoMonitor(1);

    acc.setDaysInYearNoMonitor(
      new DaysInYear(1)  
    );

    return acc;
  }
  
  
  /**
   * Is Standalone
   * 
   * @param  p_acc LoanAccount
   * @return boolean
   */
  public static final boolean isStandaloneAccount(
                                LoanAccount p_acc 
                              )
  { return (!p_acc.isOffsetAccount()); }
  

  
  /**
   * Get Period Balance List
   * 
   * @param  - p_acc LoanAccount
   * @return PeriodBalances
   */
  public static final PeriodBalances getPeriodBalances(
                                       LoanAccount p_acc
                                     )
  {
    // A null account gives null rather than an empty PeriodBalances; getLoanSummary below follows
    // the same rule.
    return (p_acc==null) ?  
           null :
           new PeriodBalances(
             p_acc
           );
  }

  
  /**
   * Get Loan Summary
   * 
   * @param  - p_acc LoanAccount
   * @return LoanSummary
   */
  public static final LoanSummary getLoanSummary(
                                    LoanAccount p_acc
                                  )
  {
    return (p_acc==null) ?  
           null :
           new LoanSummary(
             p_acc
           );
  }    
  

  /** 
   * Rate Offset Ms
   * 
   * @param  - p_base long
   * @param  - p_rte double
   * @return long
   */
  public static final long rateOffsetMs(
                             long   p_base
                          ,  double p_rte
                           )
  { return (p_base==0
          || p_rte <= 0.0) ?
           0 :
           p_base + 
           Math.round(p_rte * 
                      (1000L*60L*60L*24L*365L) 
           );
  }


  /** 
   * Year Fraction
   * 
   * @param  - p_start long
   * @param  - p_end long
   * @param  - p_otr double
   * @return double
   */
  public static final double yearFraction(
                               long    p_start
                            ,  long    p_end
                            ,  double  p_otr
                             )
  {
    // A zero timestamp on either side counts as an unset date and gives the -999.0 marker.
    if (p_start == 0
    || p_end   == 0)
    {
      return -999.0;
    }
    else
    {
      // Counts days and divides by 365, with no leap-year adjustment; 73 days gives 0.2.
      double td = DateUtil.daysBetween( 
                    p_end
                  , p_start
                  ) / 365.0;
      
      // Negative spans are clamped to zero.
      if (td < 0.0)
      {
        td = 0.0;
      } 

      // p_otr caps the result: 400 days is about 1.096 years, so with p_otr of 1.0 the method
      // returns 1.0.
      if (td > p_otr)
      {
        td = p_otr;
      }
      
      // The final rounding snaps the clamped value to a whole number of days.
      return roundToDays(
        td 
      );
    }
  }


  /** 
   * Year Fraction Between
   * 
   * @param  - p_frm double
   * @param  - p_oto double
   * @return double
   */
  public static final double yearFractionBetween(
                               double p_frm
                            ,  double p_oto
                             )
  {
    // p_frm must be at least 0 and p_oto strictly positive. For example, 0.25 to 0.75 gives 0.5,
    // which is 182.5 days; that rounds up to 183, giving 183/365, about 0.5014.
    return (p_frm >= 0.0 
       &&   p_oto > 0.0) ?
            roundToDays(
              p_oto - p_frm
            ) :
            -999.0;
  }
  

  /** 
   * Round to Days
   * 
   * @param  - p_amt double
   * @return double
   */
  public static final double roundToDays(
                               double p_amt
                             )
  {
    // Multiplies by 365, rounds to the nearest whole day with halves going up, and divides back;
    // 0.1 becomes 36.5 days, then 37, then about 0.1014.
    return Math.round(p_amt * 365.0) / 365.0;
  }


  /** 
   * In the case of periods added or removed, re-allocate each
   * interest rate charge to the correct period.
   *
   * 
   * @param - p_ratesil List of LoanInterestRates
   * @param - p_periodil  List of Periods
   */    
  public static final void relinkRates(
                             List p_ratesil
                          ,  List p_periodil
                           )
  {
    // Rates and periods touched during the pass are gathered here so each is notified only once at
    // the end, however often it changed; the HashSet drops repeats.
    Set rSet = new HashSet();
    Set pSet = new HashSet();
    
    Iterator               rateiter;
    Iterator               perioditer; 
    // Despite its name, this holds the interest rate being examined.
    LoanInterestRate period;
    Period                 linkPeriod;
    
    boolean                found;
 
 
    for (rateiter  = p_ratesil.iterator();
         rateiter.hasNext();)
    {
      period = (LoanInterestRate)
               rateiter.next();
      
      linkPeriod = period.getPeriod();
      
      // First check: the rate's date now lies outside its linked period's inclusive start and end,
      // so its interest transaction is pulled from that period and the link is cleared.
      if (linkPeriod != null
      && (period.getDateMs()
            < linkPeriod.getStartDateMs()
      || period.getDateMs()
           > linkPeriod.getEndDateMs()))
      {
        linkPeriod.deleteEvent(
          period.getInterestTransaction()
        );
        
        pSet.add(linkPeriod);
        period.setPeriod(null);
        rSet.add(period);
        linkPeriod = null;   
      }
        
      // Second check: a link that survived must still point to a period in p_periodil, matched by
      // identity. A period missing from the list loses the rate's transaction the same way.
      if (linkPeriod != null)
      {
        found = false;
        
        for (perioditer = p_periodil.iterator();
             perioditer.hasNext();)
        {
          if (linkPeriod == (Period)
                              perioditer.next()
          )
          {
            found = true;
            break;
          }
        }
        
        if (!found)
        {
          linkPeriod.deleteEvent(
            period.getInterestTransaction()
          );

          pSet.add(linkPeriod);
          period.setPeriod(null);
          rSet.add(period);
          linkPeriod = null;
        }
      }
      
      // Any rate now without a link is attached to the first period whose inclusive range covers
      // its date; if none covers it, the link stays null.
      if (linkPeriod == null)
      {

        for (perioditer = p_periodil.iterator();
             perioditer.hasNext();)
        {
          linkPeriod = (Period) 
                       perioditer.next();

          if (period.getDateMs()
                  >= linkPeriod.getStartDateMs()
          && period.getDateMs()
                  <= linkPeriod.getEndDateMs())
          {
            linkPeriod.addEvent(
              period.getInterestTransaction()
            );
            
            pSet.add(linkPeriod);
            period.setPeriod(linkPeriod);
            rSet.add(period);
            // Stops at the first match, so where periods overlap, the earlier one in list order
            // wins.
            break;
          }
        }
      }
    }
    

    // Each touched period re-sorts its events after the additions and removals, then fires a
    // single change event.
    for (perioditer = pSet.iterator();
         perioditer.hasNext();)
    {
      linkPeriod = (Period)perioditer.next();

      linkPeriod.sortEventList();

      linkPeriod.getEventListMonitor().fireChanged();
    }
    
    
    // Only rates whose link was cleared or set are notified; a rate already in the right period is
    // never added to rSet.
    for (rateiter = rSet.iterator();
         rateiter.hasNext();)
    {
      ((LoanInterestRate)rateiter.next())
       .getMonitor().fireChanged();
    }
  }  


  /**
   * Date Free
   * 
   * @param  p_exemptInterest  LoanInterestRate
   * @param  p_DateMs  long
   * @param  p_rates List of LoanInterestRates
   * @return boolean
   */
  public static final boolean isDateFree(
                                LoanInterestRate p_exemptInterest
                             ,  long                     p_DateMs
                             ,  List                     p_rates
                              )
  {
    Iterator intIter;
    LoanInterestRate report;
    
    // An empty list gives true; any other rate with exactly the same millisecond date gives false
    // at once.
    for (intIter = p_rates.iterator();
         intIter.hasNext();)
    {
      report = ((LoanInterestRate)intIter.next());
      
      // p_exemptInterest is skipped by identity, so a rate can be checked against the list holding
      // it without clashing with itself; null skips nothing.
      if (p_exemptInterest != null
      && report == p_exemptInterest)
      { continue; }
     
      if (report.getDateMs() == p_DateMs)
      { return false; }
    }

    return true;
  }
  
  

  /**
   *  Copy all interest rates from one account to another
   * 
   *  @param  p_from LoanAccount
   *  @param  p_to LoanAccount
   *  @param  p_overwrite boolean
   *  @return List of Interest Rates that were in the cloned list
   *          but could not be placed in the target list because 
   *          the target list already had entries on those days
   *  @throws lnn.data.account.exception.NoInterestRatesException
   */
  public static final List copyInterestRates(
                             LoanAccount p_from
                          ,  LoanAccount p_to
                          ,  boolean     p_overwrite
                           ) throws NoInterestRatesException
  {
    List thisList = new ArrayList();
    
    OutOfSynchList cil;
    OutOfSynchList til;
    
    Iterator               iter;
    LoanInterestRate cir;
    
        
    // A missing or empty source list is an error rather than a no-op.
    if ((cil = p_from.getInterestRateList()
       ) == null
    ||  cil.size() == 0)
    {
      throw new NoInterestRatesException();
    }
      
    til = p_to.getInterestRateList();
         
    // With overwrite set, every existing target rate is deleted first, so none of them can block a
    // copy.
    if (p_overwrite
    && til.size() > 0)
    {
      p_to.deleteAllInterestRates();
    }
    
    for (iter = cil.iterator();
         iter.hasNext();)
    {
      cir = (LoanInterestRate)
                iter.next();
      
      // The target's list is fetched on each pass, so each clash is judged against its contents at
      // that moment.
      if (isDateFree(
            null
          ,  cir.getDateMs()
          ,  til.getList()
          )
      )
      {
        // The copy is built from the source rate for the target account; the source rate stays
        // where it is.
        p_to.addInterestRate(
          new LoanInterestRate(
            cir
          , p_to
          )
        );
      }
      else
      {
        // Clashing rates are collected as the source objects, not copies, and returned to the
        // caller.
        thisList.add(
          cir
        );
      }
    }
    
    // Relinks the target's rates against the target's periods so each sits in the period covering
    // its date.
    relinkRates(
      til.getList()
    , p_to.getPeriodList()
    );
    
    return thisList;
  }  
  
  
  /**
   * Has Penalty Rates
   * 
   * @param  p_alc LoanAccount
   * @return boolean
   */
  public static final boolean hasPenaltyRates(
                                LoanAccount p_alc
                              )
  {
    OutOfSynchList il;
    Iterator                iter;
    
    // No list, or an empty one, means no penalty rates.
    if ((il = p_alc.getInterestRateList()
       ) == null
    ||  il.size() == 0)
    { return false; }

    for (iter  = il.iterator();
         iter.hasNext();)
    {
      // Returns at the first rate where penalty rates apply.
      if (((LoanInterestRate)
          iter.next()).penaltyRatesApply()
      )
      { return true; }
    }
    
    return false;
  }
  

}
