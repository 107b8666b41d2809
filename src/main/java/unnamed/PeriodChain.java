package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A  wrapper for a period list, providing features to test the chain for gaps
 * and other anomalies.
 * @see Period
 */
public final class PeriodChain {
  /** The underlying period source */
  private LoanPeriodSource periodSource;
  /** A mapping of <code>Period</code>s to their predecessors */
  private Map previousByPeriod;
  /** A mapping of <code>Period</code>s to their successors */
  private Map nextByPeriod;
  
  /**
   * Create a new chain on top of an empty set of <code>Period</code>s.
   */
  public PeriodChain() {
    // With no source, every query returns false or null until setPeriods is given one.
    setPeriods((LoanPeriodSource)null);
  }
    
  /**
   * Re-initialise the <code>PeriodChain</code> on a new set of 
   * <code>Period</code>s.
   */
  public final void setPeriods(LoanPeriodSource aPeriodSource) {
    // Retain a reference to the period source
    periodSource = aPeriodSource;

    // Position itself at the first Period.
    Period previousPeriod = null, thisPeriod = null;

    // Initialise mappings
    previousByPeriod = new HashMap();
    // Fresh maps are made on each call, so links from an earlier source never remain; a null
    // source leaves the chain empty.
    nextByPeriod = new HashMap();
    // If no source was specified, return from this
    // method in the state it is in.
    if (periodSource == null) {
      return;
    }
    // Pass the current period chain though one
    // by one to get the previous and next
    // references for the periods.
    periodSource.sortPeriodList();
    // Sorting happens before the walk, so the links follow the source's sorted order.
    Iterator it = periodSource.getPeriodList().iterator();
    while (it.hasNext()) {
      thisPeriod = (Period)it.next();
      // Record the this -> previous mapping.
      previousByPeriod.put(thisPeriod, previousPeriod);
      // Also record the previous -> this mapping.
      if (previousPeriod != null) {
        nextByPeriod.put(previousPeriod, thisPeriod);
      }
      // Move forward
      previousPeriod = thisPeriod;
    }
    // Mark the end of the chain
    if (thisPeriod != null) {
      // The last period maps to null, so both maps hold one key per period.
      nextByPeriod.put(thisPeriod, null);
    }
  }

  /**
   * Returns the period preceding the given <code>Period</code>.
   * @param aPeriod the <code>Period</code> for which to find the
   * previous <code>Period</code>
   * @return the preceding <code>Period</code>, or null if none exists
   */
  public final Period getPrevious(Period aPeriod) {
    // Also null for a period not in the chain.
    return (Period)previousByPeriod.get(aPeriod);
  }
    
  /**
   * Test whether the chain contains any <code>Period</code>s
   * @return true if there is at least one <code>Period</code> in the chain,
   * false otherwise
   */
  private boolean hasPeriods() {
    // An empty list leaves both maps empty, so this is false.
    return (periodSource != null && previousByPeriod.size() != 0 && nextByPeriod.size() != 0);
  }
    
  /**
   * Returns true if this the first period in the chain.
   */
  public final boolean isFirstPeriod(Period aPeriod) {
    if (!hasPeriods()) {
      return false;
    }
    // A period not in the chain also counts as first.
    return (getPrevious(aPeriod) == null);
  }
    
  /**
   * Returns true if the given first period does not start at the start
   * of the period source.
   */
  public final boolean isStartGap(Period aPeriod) {
    if (!hasPeriods()) {
      return false;
    }
    if (getPrevious(aPeriod) != null) {
      return false;
    }
    // Exact millisecond comparison; any difference counts as a gap.
    if (periodSource.getStartDateMs() != aPeriod.getStartDateMs()) {
      return true;
    }
    return false;
  }
    
  /**
   * Returns true if there is a gap between the given and previous period.
   */
  public final boolean isEndGap(Period aPeriod) {
    if (!hasPeriods()) {
      return false;
    }
    Period previous = getPrevious(aPeriod);
    if (previous == null) {
      return false;
    }
    // Contiguous only when the previous period ends exactly one day (86,400,000 ms) before this
    // one starts; overlap counts as a gap too.
    return (previous.getEndDateMs() != (aPeriod.getStartDateMs()-86400000L));
  }

  /**
   * Determines if the closing balance of the preceding <code>Period</code>
   * does not match the opening balance of the given <code>Period</code>.
   * @param aPeriod the Period to be tested
   * @return true if the opening balance doesn't match the closing balance
   * of the preceding period, false otherwise
   */
  public final boolean isBalanceMismatch(Period aPeriod) {
    if (!hasPeriods()) {
      return false;
    }
    Period previous = getPrevious(aPeriod);
    if (previous == null) {
      return false;
    }
    // Compared after rounding, so differences below that precision are not reported.
    return (AppSettings.roundNumber(previous.getClosingBalance()) !=
            AppSettings.roundNumber(aPeriod.getOpeningBalance()));
  }
}
