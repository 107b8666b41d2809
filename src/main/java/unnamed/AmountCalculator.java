package unnamed;

public final class AmountCalculator {

	/**
	 * @param balance the balance.
	 *
	 * @return the sum of running balance and the period interest.
	 */
	public final double totalOf(DateBalance balance) {
		// A null balance counts as 0.0. A running balance of 1000.0 plus interest of 4.5 gives
		// 1004.5.
		return balance == null ? 0.0 : (balance.getRunningBalance()+ balance.getPeriodInterest());
	}
}
