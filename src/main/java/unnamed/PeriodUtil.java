/*
 * Static helpers that summarise the periods of a LoanPeriodSource: closing balance and end date of
 * the latest period, total event count, overall date span, an overlap test for a proposed date
 * range, and a deduplicated list of past event descriptions. Each helper reads the period list
 * afresh, and buildSummary and collectDescriptions also sort it in place.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class PeriodUtil {
    public static final Map defaultMap = null;

    /**
     * A null source or one with no periods gives amount 0 at the GMT start of the current day.
     * Otherwise the period list is sorted in place, and the last period's end date and closing
     * balance are used.
     */
    public static TimedAmount buildSummary(LoanPeriodSource los) {
        TimedAmount  ac = new TimedAmount();
        List periodlist;
        Period per;
        if ((los == null) || (los.getNumOfPeriods() == 0))
        {
            ac.amount = 0.0d;
            ac.timeMs = DateUtil.startOfDayGmt(System.currentTimeMillis());
        } else
        {
            Collections.sort(periodlist = los.getPeriodList());
            per = (Period)periodlist.get(periodlist.size() - 1);
            ac.timeMs = per.getEndDateMs();
            ac.amount = per.getClosingBalance();
        }
        return ac;
    }

    /**
     * Sums getNumOfEventsCount over every period; the source must not be null.
     */
    public static int countEvents(LoanPeriodSource logivepertransactions) {
        int numofpertrans = 0;

        List ptl;
        for(int curindex = 0; curindex < (ptl = logivepertransactions.getPeriodList()).size(); curindex++) {
            numofpertrans += ((Period)ptl.get(curindex)).getNumOfEventsCount();
        }

        return numofpertrans;
    }

    /**
     * Returns false when the range touches any period except perExcept, which is matched by
     * identity. Bounds are inclusive: with a period [100,200], the range [150,300] starts inside
     * it, [50,250] encloses it, and [201,300] is free.
     */
    public static boolean isRangeFree(long startTime, long endTime, Period perExcept, List ptl) {
        for(int curPerIndex = 0; curPerIndex < ptl.size(); curPerIndex++) {
            Period curPer = (Period)ptl.get(curPerIndex);
            if ((perExcept != null) && (perExcept == curPer))
                continue;
            if ((startTime >= curPer.getStartDateMs()) && (startTime <= curPer.getEndDateMs()))
                return false;
            if ((endTime >= curPer.getStartDateMs()) && (endTime <= curPer.getEndDateMs()))
                return false;
            if ((startTime <= curPer.getStartDateMs()) && (endTime >= curPer.getEndDateMs()))
                return false;
        }
        return true;
    }

    /**
     * Starts from the extreme long values so that any real date replaces them, and gives {0,0}
     * when there are no periods.
     */
    public static long[] getDateRange(LoanPeriodSource logivepertransactions) {
        long lowerruler = 0x7fffffffffffffffL;
        long upperruler = 0x8000000000000000L;

        for(int curindex = 0; curindex < logivepertransactions.getPeriodList().size(); curindex++) {
            Period curPer;
            if ((curPer = (Period)logivepertransactions.getPeriodList().get(curindex)).getStartDateMs() < lowerruler)
                lowerruler = curPer.getStartDateMs();
            if (curPer.getEndDateMs() > upperruler)
                upperruler = curPer.getEndDateMs();
        }

        if (lowerruler == 0x7fffffffffffffffL)
        {
            lowerruler = 0L;
        }
        if (upperruler == 0x8000000000000000L) {
            upperruler = 0L;
        }
        return (new long[] { lowerruler, upperruler });
    }

    /**
     * Periods and their events are walked from the last index backwards, with virtual events
     * skipped. Descriptions are keyed by their lowercase form, so the first spelling met in this
     * walk wins, and the values come back in case-insensitive alphabetical order.
     */
    public static Object[] collectDescriptions(LoanPeriodSource logivepertransactions, int finalSortOrder, Map map) {
        int numpertrans;
        List ptl;
        int eventIndex;
        Period pter;
        Collection categories = null;
        Map descriptionrepeat = new TreeMap();
        if ((numpertrans = logivepertransactions.getNumOfPeriods()) > 0) {
            ptl = logivepertransactions.getPeriodList();
            logivepertransactions.sortPeriodList();

            for(int curindex = numpertrans - 1; curindex >= 0; curindex--) {
                int numoftrans;
                if ((numoftrans = (pter = (Period)ptl.get(curindex)).getNumOfEvents()) > 0)
                {
                    pter.sortEventList();
                    List etl;
                    eventIndex = numoftrans - 1;
                    for(; eventIndex >= 0; eventIndex--) {
                        ReconcilableItem bit;
                        boolean isvi = (bit = (ReconcilableItem)(etl = pter.getEventList()).get(eventIndex)) instanceof VirtualEvent;
                        if (isvi)
                            continue;
                        String cDesc = bit.getDesc();
                        if ((cDesc != null) && (!"".equals(cDesc)) && (descriptionrepeat.get(cDesc.toLowerCase()) == null))
                            descriptionrepeat.put(cDesc.toLowerCase(), cDesc);
                        // The map gets only matched events with a non-empty description, and an
                        // existing entry is never overwritten.
                        if ((map != null) && (cDesc != null) && (!"".equals(cDesc)) && (bit.isMatched()) && (map.get(cDesc) == null))
                            map.put(cDesc, bit.getCategory());
                    }
                }
            }
        }

        if ((categories = descriptionrepeat.values()) != null)
            return categories.toArray();
        else
            return null;
    }


}
