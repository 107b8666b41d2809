package unnamed;

import java.util.Iterator;
import java.util.List;

public final class EventDates {
	/**
	 * Gets the range of dates over all the events in an period. Excludes
	 * virtual events.
	 */
	public static long[] getEventDateRange(Period period) {
		// Min starts at Long.MAX_VALUE and max at Long.MIN_VALUE, so the first real event sets
		// both.
		long[] range = new long[2]; // 0 = Min, 1 = Max
		range[0] = Long.MAX_VALUE;
		range[1] = Long.MIN_VALUE;

		for (Iterator i = period.getEventList().iterator(); i.hasNext();) {
			ReconcilableItem trx = (ReconcilableItem) i.next();
			if (!(trx instanceof VirtualEvent)) {
				if (trx.getDate() < range[0]) {
					range[0] = trx.getDate();
				}
				if (trx.getDate() > range[1]) {
					range[1] = trx.getDate();
				}
			}
		}
		// With no events, or only virtual ones, both ends come back as 0.
		if (range[0] == Long.MAX_VALUE) {
			range[0] = 0;
		}
		if (range[1] == Long.MIN_VALUE) {
			range[1] = 0;
		}
		return range;
	}

	/**
	 * Returns the last non virtual event in a period.
	 */
	public static ReconcilableItem getLastNonVirtualEvent(Period period) {
		int size = period.getNumOfEvents();
		if (size == 0) {
			return null;
		}
		// Sorts the period's own list, then scans from the end, relying on the order sortEventList
		// leaves.
		period.sortEventList();
		java.util.List list = period.getEventList();
		ReconcilableItem trx;
		for (int i = size - 1; i >= 0; --i) {
			trx = (ReconcilableItem) list.get(i);
			if (!(trx instanceof VirtualEvent)) {
				return trx;
			}
		}
		return null;
	}
}
