package unnamed;

/**
 * Sorter for the daily interest table: compares the DateBalance rows by the value each column of
 * LoanBalanceTableData shows.
 */
public final class DailyInterestColumnComparator extends ColumnComparator {
	public DailyInterestColumnComparator(DailyInterestTablePanel table) {
		super(table, new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
	}

	@Override
	public final int compareValues(final Object row1value, final Object row2value, final int sortCol) {
		if ((row1value instanceof DateBalance) && (row2value instanceof DateBalance)) {
			DateBalance day1 = (DateBalance) row1value;
			DateBalance day2 = (DateBalance) row2value;
			switch (sortCol) {
			case 0:
				return compareLongs(day1.getDateMs(), day2.getDateMs());
			case 1:
				return compareDoubles(day1.getRawBalance(), day2.getRawBalance());
			case 2:
				return compareDoubles(day1.getDailyRate(), day2.getDailyRate());
			case 3:
				return compareDoubles(day1.getEstimateAdj(), day2.getEstimateAdj());
			case 4:
				return compareDoubles(day1.getInterestRoundedUp() - day1.getPeriodInterestCeil(),
						day2.getInterestRoundedUp() - day2.getPeriodInterestCeil());
			case 5:
				return compareDoubles(day1.getInterestDue(), day2.getInterestDue());
			case 6:
				return compareDoubles(day1.getRateAdj(), day2.getRateAdj());
			case 7:
				return compareDoubles(day1.getInterestPaid(), day2.getInterestPaid());
			case 8:
				return compareDoubles(day1.getPeriodInterestCeil(), day2.getPeriodInterestCeil());
			case 9:
				return compareDoubles(day1.getInterestRoundedUp(), day2.getInterestRoundedUp());
			}
			// Unknown column numbers compare as equal.
			return 0;
		}
		// If either value is not a DateBalance, the result is -1 whatever the order.
		return -1;
	}
}
