/*
 * Builds a map from each transaction of a period to its balance before and after, then answers
 * balance and reconciliation queries from that map. GlobalFlags.enabled chooses between the
 * computed running sum and the balance printed on the statement, both when reload chains balances
 * and when getBalance and isBalanceReconciled answer. Answers reflect the period as of the last
 * reload call.
 */
package loan.data.account;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.AppSettings;
import unnamed.GlobalFlags;
import unnamed.Period;

/**
 * Computes running balances for the transactions of a period and
 * figures out if things <code>balance</code>.
 */
public final class LoanBalanceTracker {

    /**
     * Keyed by transaction object; empty, not null, after construction or after a reload with no
     * period.
     */
    private Map balances;

    public LoanBalanceTracker() {
        reload(null);
    }

    public final void reload(Period period) {
        double sum = 0.0;
        double prevBalance = 0.0;

        balances = new HashMap();

        if (period == null) return;

        // Sorting first makes the running sum follow the sorted event order.
        period.sortEventList();

        // start the tally with the opening balance:

        sum += period.getOpeningBalance();

        prevBalance = period.getOpeningBalance();

        Iterator i = period.getEventList().iterator();

        LoanTransaction transaction;
        TransactionBalance tranBalance;

        while (i.hasNext()) {
            transaction = (LoanTransaction) i.next();

            sum += transaction.getAmount();

            // Interest transactions still add to the sum, but they get zero balances and do not
            // move prevBalance. E.g. opening 1000, interest -5, payment 100: the payment gets
            // before 1000 and after 1095.
            if (transaction instanceof LoanInterestTransaction) {
                tranBalance = new TransactionBalance(this, transaction, 0.0, 0.0);
                balances.put(transaction, tranBalance);
                continue;
            }

            tranBalance = new TransactionBalance(this, transaction, prevBalance, sum);

            balances.put(transaction, tranBalance);

            // With the flag on, the next transaction starts from the computed sum. Otherwise it
            // starts from this transaction's statement balance, so each step is checked against
            // the statement alone.
            if (GlobalFlags.enabled) {
                prevBalance = sum;
            } else {
                prevBalance = transaction.getStatementBalance();
            }
        }
    }

    public final double getBalance(Object obj) {
        // With the flag off the map is not used, so even a transaction missing from the last
        // reload gets its statement balance.
        if (GlobalFlags.enabled) {
            TransactionBalance tranBalance = lookup(obj);
            if (tranBalance == null) return 0.0;
            return tranBalance.balanceAfter;
        } else {
            LoanTransaction transaction = (LoanTransaction) obj;
            return transaction.getStatementBalance();
        }
    }

    /**
     * These are balances computed without regard to statement balances.
     */
    public final double getComputedBalance(Object obj) {

        TransactionBalance tranBalance = lookup(obj);

        if (tranBalance == null) return 0.0;

        return tranBalance.balanceAfter;
    }

    public final boolean isBalanceReconciled(Object obj) {
        TransactionBalance tranBalance = lookup(obj);

        if (tranBalance == null) return false;

        double compareAmount;

        // With the flag on, every tracked transaction counts as reconciled. With it off, before
        // 1000 and amount 100 give true for statement 1100 (difference 0) and false for 1099
        // (difference -1).
        if (GlobalFlags.enabled) {
            compareAmount = 0.0;
        } else {
            // statement balance must equal previous balance plus amount
            compareAmount
                    = AppSettings.roundNumber(
                    AppSettings.roundNumber(tranBalance.transaction.getStatementBalance())
                    - AppSettings.roundNumber(
                    AppSettings.roundNumber(tranBalance.balanceBefore)
                    + AppSettings.roundNumber(
                    tranBalance.transaction.getAmount())));
        }


        if (compareAmount == 0) return true;

        return false;
    }

    private TransactionBalance lookup(Object obj) {
        if ((balances == null) || (obj == null)) return null;
        TransactionBalance tranBalance = (TransactionBalance) balances.get(obj);
        return tranBalance;
    }
}
