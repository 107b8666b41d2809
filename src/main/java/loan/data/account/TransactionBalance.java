/*
 * Holds one transaction with its balance before and after, as filled in by
 * LoanBalanceTracker.reload.
 */
package loan.data.account;

final class TransactionBalance {
    LoanTransaction transaction;
    double balanceBefore;
    double balanceAfter;

    public TransactionBalance(LoanBalanceTracker tracker,
                              LoanTransaction transaction,
                              double balanceBefore,
                              double balanceAfter) {

        this.transaction = transaction;
        this.balanceBefore = balanceBefore;
        this.balanceAfter = balanceAfter;
    }
}
