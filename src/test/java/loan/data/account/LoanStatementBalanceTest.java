/*
 * Checks that a statement keeps its rows in date order between its opening and closing balance
 * rows, and that LoanBalanceTracker gives a running balance per row whose end value matches the
 * closing balance. A rate linked by relinkRates adds an interest row to the statement its date
 * falls in. Bulk delete is expected to remove only user transactions. A seeded random run of many
 * rows sharing dates and amounts checks that sorting and totals stay consistent. The day helper is
 * also used by the other loan account tests.
 */
package loan.data.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.TimeZone;

import org.junit.Test;

import unnamed.PeriodUtil;
import unnamed.TimedAmount;

/**
 * Statements of a loan account: running balances per row and the closing balance.
 */
public class LoanStatementBalanceTest {

    /**
     * Midnight GMT of the given date in epoch ms; clear() zeroes the time fields, and m - 1
     * converts to Calendar's zero-based month. GMT keeps the result the same on any machine.
     */
    static long day(int y, int m, int d) {
        GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        c.clear();
        c.set(y, m - 1, d);
        return c.getTimeInMillis();
    }

    @Test
    public void statementsGiveRunningAndClosingBalances() {
        LoanAccount acct = new LoanAccount("Home");
        LoanStatement jan = new LoanStatement(day(2020, 1, 1), day(2020, 1, 31), 2020, -1000);
        LoanStatement feb = new LoanStatement(day(2020, 2, 1), day(2020, 2, 29), 2020, -850);
        // February is added before January, yet getLastStatement still returns February, so
        // statements are kept by date and not by order of adding.
        acct.addStatement(feb);
        acct.addStatement(jan);

        LoanTransaction payment = new LoanTransaction(day(2020, 1, 20), 200, "Payment", 0);
        LoanTransaction charge = new LoanTransaction(day(2020, 1, 10), -50, "Fee", 0);
        // The payment (Jan 20) is added before the charge (Jan 10); the event list below expects
        // them sorted by date.
        jan.addTransaction(payment);
        jan.addTransaction(charge);

        // a rate set in January puts its interest row into the January statement
        LoanInterestRate rate = new LoanInterestRate();
        rate.setDateMs(day(2020, 1, 15));
        rate.setGrossRate(0.05);
        acct.addInterestRate(rate);
        LoanAccountUtils.relinkRates(acct.getInterestRateList().getList(), acct.getPeriodList());
        assertSame(jan, rate.getPeriod());

        LoanBalanceTracker tracker = new LoanBalanceTracker();
        tracker.reload(jan);

        assertEquals(Arrays.asList(jan.getBalanceOpenTransaction(), charge, rate.getInterestTransaction(), payment,
                jan.getBalanceCloseTransaction()), jan.getEventList());
        assertEquals(-1000, tracker.getBalance(jan.getBalanceOpenTransaction()), 0.001);
        // -1000 plus the -50 fee gives -1050.
        assertEquals(-1050, tracker.getBalance(charge), 0.001);
        // -1050 plus the 200 payment gives -850; the interest row between them does not change the
        // balance here.
        assertEquals(-850, tracker.getBalance(payment), 0.001);
        assertEquals(-850, tracker.getBalance(jan.getBalanceCloseTransaction()), 0.001);
        assertEquals(-850, jan.getClosingBalance(), 0.001);
        assertEquals(-850, jan.getBalanceCloseTransaction().getStatementBalance(), 0.001);
        // Two counted events: the fee and the payment. The balance rows and the interest row are
        // not counted.
        assertEquals(2, jan.getNumOfEventsCount());

        // the account's summary is the last statement's end and closing balance
        TimedAmount last = PeriodUtil.buildSummary(acct);
        // The summary takes February's end date; February has no rows, so its balance stays at its
        // -850 opening.
        assertEquals(day(2020, 2, 29), last.timeMs);
        assertEquals(-850, last.amount, 0.001);
        assertSame(feb, acct.getLastStatement());
    }

    @Test
    public void bulkDeleteKeepsBalanceAndInterestRows() {
        LoanAccount acct = new LoanAccount("Home");
        LoanStatement jan = new LoanStatement(day(2020, 1, 1), day(2020, 1, 31), 2020, -1000);
        acct.addStatement(jan);
        jan.addTransaction(new LoanTransaction(day(2020, 1, 10), -50, "Fee", 0));
        LoanInterestRate rate = new LoanInterestRate();
        rate.setDateMs(day(2020, 1, 15));
        acct.addInterestRate(rate);
        LoanAccountUtils.relinkRates(acct.getInterestRateList().getList(), acct.getPeriodList());

        // Only the fee can be bulk-deleted.
        assertEquals(1, jan.getNumOfEventsForBulkDelete());
        jan.deleteEventList();

        // Left are the opening row, the closing row and the interest row.
        assertEquals(3, jan.getNumOfEvents());
        assertTrue(jan.getEventList().contains(jan.getBalanceOpenTransaction()));
        assertTrue(jan.getEventList().contains(jan.getBalanceCloseTransaction()));
        assertTrue(jan.getEventList().contains(rate.getInterestTransaction()));
        // With the fee gone, the closing balance falls back to the -1000 opening.
        assertEquals(-1000, jan.getClosingBalance(), 0.001);
    }

    @Test
    public void manyLikeRowsSortWithoutError() {
        LoanStatement jan = new LoanStatement(day(2020, 1, 1), day(2020, 1, 31), 2020, -1000);
        // Fixed seed: the same rows each run, spread over two dates and two amounts so that many
        // rows compare equal when sorted.
        Random random = new Random(5);
        double total = -1000;
        for (int i = 0; i < 64; i++) {
            LoanTransaction fee = new LoanTransaction(day(2020, 1, 10 + random.nextInt(2)), -10 * (1 + random.nextInt(2)), "Fee", 0);
            total += fee.getAmount();
            jan.addTransaction(fee);
        }

        LoanBalanceTracker tracker = new LoanBalanceTracker();
        tracker.reload(jan);

        assertEquals(total, tracker.getBalance(jan.getBalanceCloseTransaction()), 0.001);
        assertEquals(total, jan.getClosingBalance(), 0.001);
    }
}
