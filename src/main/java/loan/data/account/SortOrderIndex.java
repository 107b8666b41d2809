/*
 * Scans a period's events and records, for each date in milliseconds, the largest sort order seen
 * on it, skipping virtual events. Every event is cast to LoanTransaction, so the list may hold
 * only those.
 */
package loan.data.account;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.Period;
import unnamed.VirtualEvent;

/**
 * Maps each transaction date to the highest sort order used on that date.
 */
public final class SortOrderIndex {

    public static Map buildSortOrderMap(Period period) {
        Iterator i = period.getEventList().iterator();
        LoanTransaction transaction;
        Long date;
        Integer sortOrder;
        HashMap sortOrderIndex = new HashMap();

        while (i.hasNext()) {
            transaction = (LoanTransaction)i.next();
            if (transaction instanceof VirtualEvent) continue;

            date = new Long(transaction.getDate());
            sortOrder = new Integer(transaction.getSortOrder());

            // The first transaction on a date seeds the entry, and later ones replace it only when
            // larger: orders 2, 5 and 3 on one date leave 5.
            if ((Integer) sortOrderIndex.get(date) == null) {
                sortOrderIndex.put(date, sortOrder);
                continue;
            }

            if (((Integer) sortOrderIndex.get(date)).compareTo(sortOrder) < 0) {
                sortOrderIndex.put(date, sortOrder);
            }
        }

        return sortOrderIndex;
    }
}
