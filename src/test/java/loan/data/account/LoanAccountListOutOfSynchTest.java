/*
 * Checks that edits reach the account list's out-of-synch observable through a transaction, a
 * statement and an account, and that a removed row or account stops reaching it. A plain notice on
 * an account's monitor is expected not to count. A second test writes a whole account list through
 * Java serialization and reads it back. It then checks that the offset links, the days-in-year
 * setting, balances and rate links survive, and that the change chain works again once a new
 * observable is set on the read list. Counts are reset after setup, because building the model can
 * itself send notices.
 */
package loan.data.account;

import static loan.data.account.LoanStatementBalanceTest.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Observable;

import org.junit.Test;

/**
 * Edits deep in the model reach the account list's out-of-synch observable, which marks the
 * workbook modified; notices of recomputed values do not.
 */
public class LoanAccountListOutOfSynchTest {

    /**
     * Overrides only the no-argument notifyObservers, so count is the number of times the model
     * flags the list as modified, with no need for setChanged or registered observers.
     */
    static class Counter extends Observable {
        int count;

        @Override
        public void notifyObservers() {
            count++;
        }
    }

    @Test
    public void editsFlagTheAccountList() {
        LoanAccountList list = new LoanAccountList();
        Counter dirty = new Counter();
        list.setOutOfSynchObservable(dirty);

        LoanAccount acct = new LoanAccount("Home");
        list.addAccount(acct);
        LoanStatement jan = new LoanStatement(day(2020, 1, 1), day(2020, 1, 31), 2020, -1000);
        acct.addStatement(jan);
        LoanTransaction tx = new LoanTransaction(day(2020, 1, 10), -50, "Fee", 0);
        jan.addTransaction(tx);

        // Reset here, so that only the single edit below is counted.
        dirty.count = 0;
        tx.setAmount(-60);
        assertEquals(1, dirty.count);

        dirty.count = 0;
        acct.setName("Main");
        jan.setEndDateMs(day(2020, 1, 30));
        // Two separate edits, an account rename and a statement end date, give one notice each.
        assertEquals(2, dirty.count);

        // a deleted row is flagged by the panel's change notice, and then no longer reaches the list
        dirty.count = 0;
        jan.deleteTransaction(tx);
        jan.getTransactionList().getMonitor().fireChanged();
        assertEquals(1, dirty.count);
        tx.setAmount(-70);
        // Still one: an edit to the removed transaction no longer reaches the list.
        assertEquals(1, dirty.count);

        // a plain notice, e.g. of recomputed totals, leaves the workbook unmodified
        dirty.count = 0;
        acct.getMonitor().notifyObservers("ACCOUNT_NAME");
        assertEquals(0, dirty.count);

        // the account leaves the list
        list.deleteAccount(acct);
        dirty.count = 0;
        acct.setName("Gone");
        // After deleteAccount the account is cut off from the list's observable.
        assertEquals(0, dirty.count);
    }

    @Test
    public void aSavedWorkbookReadsBackWithItsLinks() throws Exception {
        LoanAccountList list = new LoanAccountList();
        LoanAccount loan = new LoanAccount("Loan");
        LoanAccount offset = new LoanAccount("Offset");
        offset.setOffsetAccountFlag(true);
        offset.setOffsetMasterAccount(loan);
        loan.setOffsetAccount(offset);
        // Only the value 360 is checked after the round trip; it must hold for any date, June
        // included.
        loan.setDaysInYear(new DaysInYear(4, 360));
        list.addAccount(loan);
        list.addAccount(offset);
        LoanStatement jan = new LoanStatement(day(2020, 1, 1), day(2020, 1, 31), 2020, -1000);
        loan.addStatement(jan);
        jan.addTransaction(new LoanTransaction(day(2020, 1, 10), 200, "Payment", 0));
        LoanInterestRate rate = new LoanInterestRate();
        rate.setDateMs(day(2020, 1, 15));
        loan.addInterestRate(rate);
        LoanAccountUtils.relinkRates(loan.getInterestRateList().getList(), loan.getPeriodList());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // The whole list is written as one object graph, so shared references between accounts
        // must come back as shared references.
        out.writeObject(list);
        out.close();
        LoanAccountList read = (LoanAccountList) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        LoanAccount readLoan = (LoanAccount) read.getAccountList().getList().get(0);
        LoanAccount readOffset = readLoan.getOffsetAccount();
        // The loan's offset account must be the same instance as the list's second entry, not a
        // second copy.
        assertSame(readOffset, read.getAccountList().getList().get(1));
        assertSame(readLoan, readOffset.getOffsetMasterAccount());
        assertEquals(360, readLoan.getDaysInYear().getDaysInYear(day(2020, 6, 1)), 0);
        LoanStatement readJan = readLoan.getLastStatement();
        // Opening -1000 plus the 200 payment gives the expected -800.
        assertEquals(-800, readJan.getClosingBalance(), 0.001);
        LoanInterestRate readRate = (LoanInterestRate) readLoan.getInterestRateList().getList().get(0);
        assertSame(readJan, readRate.getPeriod());
        assertTrue(readJan.getEventList().contains(readRate.getInterestTransaction()));

        // the monitors and the out-of-synch chain are rebuilt
        Counter dirty = new Counter();
        read.setOutOfSynchObservable(dirty);
        ((LoanTransaction) readJan.getEventList().get(1)).setAmount(300);
        assertEquals(1, dirty.count);
        // Opening -1000 plus the changed payment of 300 gives -700.
        assertEquals(-700, readJan.getClosingBalance(), 0.001);
    }
}
