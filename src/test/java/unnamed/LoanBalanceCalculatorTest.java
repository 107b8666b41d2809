package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.TimeZone;

import loan.data.account.DaysInYear;
import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountUtils;
import loan.data.account.LoanInterestRate;
import loan.data.account.LoanStatement;
import loan.data.account.LoanTransaction;

import org.junit.Test;

import bank.category.Category;

/**
 * Daily interest of a loan with an offset account, as the daily interest report adds it up; the
 * interest periods that the interest check compares with the charges; and the interest on an
 * error that the refund calculator adds.
 */
public class LoanBalanceCalculatorTest {

    private static long day(int y, int m, int d) {
        GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        c.clear();
        c.set(y, m - 1, d);
        return c.getTimeInMillis();
    }

    private static LoanAccount account(String name, double opening, double rate) {
        LoanAccount acct = new LoanAccount(name);
        acct.setDaysInYear(new DaysInYear(0));
        acct.setStartDateMs(day(2019, 1, 1));
        acct.setOpeningBalance(opening);
        acct.addStatement(new LoanStatement(day(2019, 1, 1), day(2019, 1, 10), 2019, opening));
        LoanInterestRate r = new LoanInterestRate();
        r.setDateMs(day(2019, 1, 1));
        r.setGrossRate(rate);
        acct.addInterestRate(r);
        LoanAccountUtils.relinkRates(acct.getInterestRateList().getList(), acct.getPeriodList());
        return acct;
    }

    /** The settings as the program starts them, with the two calculators it registers. */
    private static AppSettings calculators() throws Exception {
        AppSettings context = AppDriver.settings();
        context.put("PROP_OFSTACFCD", new AmountCalculator());
        context.put("PROP_ADVLNRPTFCD", new LoanInterestFactory());
        return context;
    }

    /**
     * 250,000 at 6% from 1 January 2024 (366 days), interest charged on the first of the month for
     * the month before (interest days 1) and 1,800 repaid the same day. By hand: January 31 days
     * at 250,000 is 1,270.49; February 29 days at 249,470.49 is 1,186.01; March 31 days at
     * 248,856.50 is 1,264.68, charged 3.41 too high.
     */
    private static LoanAccount chargedMonthly() {
        LoanAccount loan = new LoanAccount("Loan");
        loan.setDaysInYear(new DaysInYear(1));
        loan.setDefaultInterestDays(1);
        loan.setStartDateMs(day(2024, 1, 1));
        loan.setOpeningBalance(-250000);
        LoanInterestRate rate = new LoanInterestRate();
        rate.setDateMs(day(2024, 1, 1));
        rate.setGrossRate(0.06);
        loan.addInterestRate(rate);
        LoanStatement statement = new LoanStatement(day(2024, 1, 1), day(2024, 4, 30), 2024, -250000);
        Category interest = new Category("Interest Charged", new Category("INTEREST", null, true), true);
        double[] charges = {-1270.49, -1186.01, -1268.09};
        for (int month = 0; month < charges.length; month++) {
            statement.addTransaction(new LoanTransaction(day(2024, month + 2, 1), charges[month], "INTEREST", interest, 0));
            statement.addTransaction(new LoanTransaction(day(2024, month + 2, 1), 1800, "REPAYMENT", 0));
        }
        loan.addStatement(statement);
        LoanAccountUtils.relinkRates(loan.getInterestRateList().getList(), loan.getPeriodList());
        return loan;
    }

    @Test
    public void interestPeriodsEndOnTheInterestDateAndOnlyTheWrongChargeDiffers() throws Exception {
        LoanAccount loan = chargedMonthly();
        Object[] entries = new LoanBalanceCalculator(calculators(), "lnn.9", loan).getInterestEntries(0, 0).toArray();
        assertEquals(3, entries.length);
        DateBalance january = (DateBalance) entries[0];
        assertEquals(day(2024, 1, 1), january.getStartMs());
        assertEquals(day(2024, 1, 31), january.getEndMs());
        assertEquals(31, january.getDays());
        assertEquals(0.0, january.getInterestDifference(), 1e-9);
        assertEquals(29, ((DateBalance) entries[1]).getDays());
        assertEquals(0.0, ((DateBalance) entries[1]).getInterestDifference(), 1e-9);
        assertEquals(3.41, ((DateBalance) entries[2]).getInterestDifference(), 1e-9);

        // The account's interest days and a charge's own interest date move the period's end.
        loan.setDefaultInterestDays(2);
        january = (DateBalance) new LoanBalanceCalculator(calculators(), "lnn.9", loan).getInterestEntries(0, 0).iterator().next();
        assertEquals(day(2024, 1, 30), january.getEndMs());
        loan.setDefaultInterestDays(1);
        ((LoanStatement) loan.getPeriodList().get(0)).getEventList().stream()
                .filter(t -> "INTEREST".equals(((LoanTransaction) t).getDesc())).findFirst()
                .ifPresent(t -> ((LoanTransaction) t).setInterestDateMs(day(2024, 1, 20)));
        january = (DateBalance) new LoanBalanceCalculator(calculators(), "lnn.9", loan).getInterestEntries(0, 0).iterator().next();
        assertEquals(day(2024, 1, 20), january.getEndMs());
    }

    @Test
    public void theRefundAccruesInterestOnTheErrorFromItsInterestDate() throws Exception {
        LoanBalanceCalculator calc = new LoanBalanceCalculator(calculators(), "lnn.14", chargedMonthly());
        Object[] adjusted = calc.getAdjustedEntries(0, 0, 0.005, day(2024, 12, 31)).toArray();
        assertEquals(1, adjusted.length);
        DateBalance march = (DateBalance) adjusted[0];
        assertEquals(day(2024, 3, 31), march.getDateMs());
        // 3.41 at 6% over the 276 days from 31 March to 31 December 2024
        assertEquals(3.41 * 0.06 * 276 / 366, march.getAccruedInterest(), 1e-6);
        assertEquals(3.41 + 0.15, march.getTotalDifference(), 1e-9);
    }

    @Test
    public void offsetBalanceSavesTheAllowedPartOfTheInterest() throws Exception {
        LoanAccount loan = account("Loan", -10000, 0.0365);
        LoanAccount offset = account("Offset", 4000, 0.0365);
        offset.setOffsetAccountFlag(true);
        offset.setOffsetPercentAllowed(0.5);
        offset.setOffsetMasterAccount(loan);
        loan.setOffsetAccount(offset);

        LoanBalanceCalculator calc = new LoanBalanceCalculator(calculators(), "lnn.12", loan);

        Collection days = calc.getBalances(day(2019, 1, 1), day(2019, 1, 10));
        assertEquals(10, days.size());
        double beforeOffset = 0, saving = 0, after = 0;
        for (Iterator i = days.iterator(); i.hasNext();) {
            DateBalance row = (DateBalance) i.next();
            beforeOffset += row.getInterestRoundedUp() - row.getPeriodInterestCeil();
            saving += row.getPeriodInterestCeil();
            after += row.getInterestRoundedUp();
        }
        // 10000 at 3.65% on 365 days is 1.00 a day; half of the offset's 0.40 a day is saved
        assertEquals(-10.0, beforeOffset, 1e-6);
        assertEquals(2.0, saving, 1e-6);
        assertEquals(-8.0, after, 1e-6);
    }
}
