/*
 * Sorts loan interest-rate rows by the chosen column. Columns 0 to 5 compare the date, gross rate,
 * discount, rate, penalty rate and penalty start amount, using the base class's long and double
 * comparisons.
 */
package unnamed;

import loan.data.account.LoanInterestRate;

public final class LoanInterestRateComparator extends ColumnComparator {
	public LoanInterestRateComparator(TableDisplayPanel table) {
		super(table, new int[] {0, 1, 2, 3, 4, 5});
	}

	@Override
	public final int compareValues(final Object row1value, final Object row2value, final int sortCol) {
		if ((row1value instanceof LoanInterestRate) && (row2value instanceof LoanInterestRate)) {
			LoanInterestRate row1Value = (LoanInterestRate) row1value;
			LoanInterestRate row2Value = (LoanInterestRate) row2value;
			switch (sortCol) {
			case 0:
				return this.compareLongs(row1Value.getDateMs(), row2Value.getDateMs());
			case 1:
				return this.compareDoubles(row1Value.getGrossRate(), row2Value.getGrossRate());
			case 2:
				return this.compareDoubles(row1Value.getDiscount(), row2Value.getDiscount());
			case 3:
				return this.compareDoubles(row1Value.getRate(), row2Value.getRate());
			case 4:
				return this.compareDoubles(row1Value.getPenaltyRate(), row2Value.getPenaltyRate());
			case 5:
				return this.compareDoubles(row1Value.getPenaltyRateStartAmount(), row2Value.getPenaltyRateStartAmount());
			}
			// A column outside 0 to 5 treats the rows as equal.
			return 0;
		}
		// If either value is not a LoanInterestRate, -1 is returned whatever the argument order.
		return -1;
	}
}
