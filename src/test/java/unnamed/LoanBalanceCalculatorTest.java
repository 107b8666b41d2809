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

import org.junit.Test;

/**
 * Daily interest of a loan with an offset account, as the daily interest report adds it up.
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

    @Test
    public void offsetBalanceSavesTheAllowedPartOfTheInterest() {
        LoanAccount loan = account("Loan", -10000, 0.0365);
        LoanAccount offset = account("Offset", 4000, 0.0365);
        offset.setOffsetAccountFlag(true);
        offset.setOffsetPercentAllowed(0.5);
        offset.setOffsetMasterAccount(loan);
        loan.setOffsetAccount(offset);

        AppSettings context = new AppSettings();
        context.put("PROP_OFSTACFCD", new AmountCalculator());
        context.put("PROP_ADVLNRPTFCD", new LoanInterestFactory());
        LoanBalanceCalculator calc = new LoanBalanceCalculator(context, "lnn.12", loan);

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
