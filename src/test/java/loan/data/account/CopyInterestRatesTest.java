/*
 * Checks that LoanAccountUtils.copyInterestRates copies only rates whose dates are free in the
 * target, and that it attaches the copies to the target's statements. It also checks that penalty
 * terms reach a loan account but not an offset account, and that an empty source throws before
 * anything is deleted. A separate test checks PeriodUtil.isRangeFree against two statements with a
 * gap between them. Accounts are built in memory with the rate helper and the day helper from
 * LoanStatementBalanceTest; relinkRates is called explicitly wherever a rate must be tied to a
 * statement.
 */
package loan.data.account;

import static loan.data.account.LoanStatementBalanceTest.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Iterator;
import java.util.List;

import lnn.data.account.exception.NoInterestRatesException;

import org.junit.Test;

import unnamed.PeriodUtil;

/**
 * Copying rates between accounts, and the statement range check.
 */
public class CopyInterestRatesTest {

    /**
     * Adds a rate with the given date and gross rate and returns the same instance, so tests can
     * check identity with assertSame. It does not link the rate to any statement.
     */
    private static LoanInterestRate rate(LoanAccount acct, long date, double gross) {
        LoanInterestRate r = new LoanInterestRate();
        r.setDateMs(date);
        r.setGrossRate(gross);
        acct.addInterestRate(r);
        return r;
    }

    @Test
    public void copiesFreeDatesReportsClashesAndLinksStatements() throws Exception {
        LoanAccount from = new LoanAccount("From");
        rate(from, day(2020, 1, 5), 0.05);
        // Shares its Jan 10 date with the target's own rate, so without overwrite it is the one
        // rate expected back as not copied.
        LoanInterestRate clash = rate(from, day(2020, 1, 10), 0.06);
        rate(from, day(2020, 1, 20), 0.07);

        LoanAccount to = new LoanAccount("To");
        LoanStatement jan = new LoanStatement(day(2020, 1, 1), day(2020, 1, 31), 2020, -1000);
        to.addStatement(jan);
        LoanInterestRate own = rate(to, day(2020, 1, 10), 0.04);
        // Links the target's own rate to January before the copy, so its interest row is already
        // in the statement's events.
        LoanAccountUtils.relinkRates(to.getInterestRateList().getList(), to.getPeriodList());

        // With overwrite false, existing target rates stay and the returned list holds the source
        // rates refused for a date clash.
        List notCopied = LoanAccountUtils.copyInterestRates(from, to, false);

        assertEquals(1, notCopied.size());
        assertSame(clash, notCopied.get(0));
        // Three is the target's own rate plus the Jan 5 and Jan 20 copies.
        assertEquals(3, to.getNumOfInterestRates());
        assertTrue(to.getInterestRateList().contains(own));
        // every rate of the target now has its interest row in the January statement
        for (Iterator i = to.getInterestRateList().iterator(); i.hasNext();) {
            LoanInterestRate r = (LoanInterestRate) i.next();
            assertSame(jan, r.getPeriod());
            assertTrue(jan.getEventList().contains(r.getInterestTransaction()));
        }
        // Five events: the opening and closing balance rows plus one interest row for each of the
        // three rates.
        assertEquals(5, jan.getNumOfEvents());

        // overwriting removes the target's rates, and their rows, first
        notCopied = LoanAccountUtils.copyInterestRates(from, to, true);
        assertTrue(notCopied.isEmpty());
        assertEquals(3, to.getNumOfInterestRates());
        assertFalse(to.getInterestRateList().contains(own));
        // The removed rate is detached: it has no period, and its interest row is gone from
        // January.
        assertNull(own.getPeriod());
        assertFalse(jan.getEventList().contains(own.getInterestTransaction()));
        // Still five, because the three source rates replace the three rates the target held
        // before.
        assertEquals(5, jan.getNumOfEvents());
    }

    @Test
    public void penaltyRatesAreNotCopiedToAnOffsetAccount() throws Exception {
        LoanAccount from = new LoanAccount("From");
        LoanInterestRate r = rate(from, day(2020, 1, 5), 0.05);
        // Penalty terms on the source rate; after the copy only the loan account is expected to
        // report penalty rates.
        r.setPenaltyRate(0.08);
        r.setPenaltyRateStartAmount(100000);
        LoanAccount offset = new LoanAccount("Offset");
        offset.setOffsetAccountFlag(true);
        LoanAccount loan = new LoanAccount("Loan");

        LoanAccountUtils.copyInterestRates(from, offset, false);
        LoanAccountUtils.copyInterestRates(from, loan, false);

        assertFalse(LoanAccountUtils.hasPenaltyRates(offset));
        assertTrue(LoanAccountUtils.hasPenaltyRates(loan));
    }

    @Test
    public void emptySourceThrows() throws Exception {
        LoanAccount to = new LoanAccount("To");
        rate(to, day(2020, 1, 10), 0.04);
        try {
            // Overwrite is true here, yet the exception must come before the target's rate is
            // removed.
            LoanAccountUtils.copyInterestRates(new LoanAccount("Empty"), to, true);
            fail();
        } catch (NoInterestRatesException expected) {
        }
        // nothing was deleted
        assertEquals(1, to.getNumOfInterestRates());
    }

    @Test
    public void overlappingStatementRangeIsRefused() {
        LoanAccount acct = new LoanAccount("Home");
        LoanStatement jan = new LoanStatement(day(2020, 1, 1), day(2020, 1, 31), 2020, 0);
        acct.addStatement(jan);
        acct.addStatement(new LoanStatement(day(2020, 3, 1), day(2020, 3, 31), 2020, 0));
        List periods = acct.getPeriodList();

        // Ends are inclusive: a range starting on Jan 31, January's last day, already clashes.
        assertFalse(PeriodUtil.isRangeFree(day(2020, 1, 31), day(2020, 2, 28), null, periods));
        // Ending on Mar 1, March's first day, clashes as well.
        assertFalse(PeriodUtil.isRangeFree(day(2020, 2, 1), day(2020, 3, 1), null, periods));
        // A range that encloses both statements clashes even though neither endpoint falls inside
        // one.
        assertFalse(PeriodUtil.isRangeFree(day(2019, 12, 1), day(2020, 4, 30), null, periods));
        // February 2020 lies wholly in the gap; Feb 29 exists because 2020 is a leap year.
        assertTrue(PeriodUtil.isRangeFree(day(2020, 2, 1), day(2020, 2, 29), null, periods));
        // a statement being edited does not clash with itself
        assertTrue(PeriodUtil.isRangeFree(day(2020, 1, 2), day(2020, 1, 30), jan, periods));
    }
}
