package loan.data.account;

import static loan.data.account.LoanStatementBalanceTest.day;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Interest over a date range: the rate in force each day divided by the account's days in year.
 */
public class LoanInterestCalculatorTest {

    private static LoanInterestRate rate(LoanAccount acct, long date, double gross, double discount) {
        LoanInterestRate r = new LoanInterestRate();
        r.setDateMs(date);
        r.setGrossRate(gross);
        r.setDiscount(discount);
        acct.addInterestRate(r);
        return r;
    }

    @Test
    public void rangeFollowsRateInForceAndDaysInYear() {
        LoanAccount acct = new LoanAccount("Home");
        acct.setDaysInYear(new DaysInYear(0));
        // added out of order: the account sorts its rates by date
        rate(acct, day(2019, 1, 11), 0.0365, 0);
        rate(acct, day(2019, 1, 1), 0.08, 0.007);
        acct.sortInterestRateList();

        // 10 days at 7.3% then 5 days at 3.65%, on 365 days
        double interest = LoanInterestCalculator.calculateTotalInterest(acct, -10000, day(2019, 1, 1), day(2019, 1, 15));
        assertEquals(-10000 * (10 * 0.073 + 5 * 0.0365) / 365, interest, 1e-9);
        assertEquals(-25.0, interest, 1e-9);

        // days before the first rate earn nothing
        assertEquals(0, LoanInterestCalculator.calculateTotalInterest(acct, -10000, day(2018, 12, 20), day(2018, 12, 31)), 0);

        // actual days: a leap year has 366
        acct.setDaysInYear(new DaysInYear(1));
        assertEquals(-10000 * 0.0365 / 366, LoanInterestCalculator.calculateTotalInterest(acct, -10000, day(2020, 3, 1), day(2020, 3, 1)), 1e-12);
        assertEquals(-10000 * 0.0365 / 365, LoanInterestCalculator.calculateTotalInterest(acct, -10000, day(2019, 3, 1), day(2019, 3, 1)), 1e-12);

        // no days-in-year setting, no interest
        acct.setDaysInYear(null);
        assertEquals(0, LoanInterestCalculator.calculateTotalInterest(acct, -10000, day(2019, 1, 1), day(2019, 1, 15)), 0);
    }

    @Test
    public void penaltyRateAppliesAboveStartAmount() {
        LoanAccount loan = new LoanAccount("Loan");
        loan.setDaysInYear(new DaysInYear(0));
        LoanInterestRate r = rate(loan, day(2019, 1, 1), 0.05, 0);
        r.setPenaltyRate(0.08);
        r.setPenaltyRateStartAmount(100000);

        // a loan balance is negative: 100000 at 5% and 50000 at 8%
        double daily = LoanInterestCalculator.calculateInterest(loan, day(2019, 6, 1), r, -150000);
        assertEquals((0.05 * 100000 + 0.08 * 50000) / 365 / 150000, daily, 1e-15);
        // at or below the start amount only the regular rate
        assertEquals(0.05 / 365, LoanInterestCalculator.calculateInterest(loan, day(2019, 6, 1), r, -100000), 1e-15);

        // an offset account's balance is positive
        LoanAccount offset = new LoanAccount("Offset");
        offset.setOffsetAccountFlag(true);
        offset.setDaysInYear(new DaysInYear(0));
        assertEquals((0.05 * 100000 + 0.08 * 50000) / 365 / 150000,
                LoanInterestCalculator.calculateInterest(offset, day(2019, 6, 1), r, 150000), 1e-15);
        assertEquals(0.05 / 365, LoanInterestCalculator.calculateInterest(offset, day(2019, 6, 1), r, -150000), 1e-15);

        // the range total leaves penalty rates out
        assertEquals(-150000 * 0.05 / 365 * 2,
                LoanInterestCalculator.calculateTotalInterest(loan, -150000, day(2019, 6, 1), day(2019, 6, 2)), 1e-9);
    }
}
