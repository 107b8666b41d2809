/*
 * Closing-balance marker that reports its statement's end date and computed closing balance.
 */
package loan.data.account;

public class LoanBalanceCloseTransaction extends LoanBalanceTransaction {
    static final long serialVersionUID = 1L;

    public LoanBalanceCloseTransaction(LoanStatement aStatement) {
        super(aStatement);
    }

    public LoanBalanceCloseTransaction() {

    }

    @Override
    public long getDate() {
        // Returns 0 for both the date and the balance when no statement is attached, as the
        // no-argument constructor leaves it.
        if (period != null) {
            return period.getEndDateMs();
        } else {
            return 0;
        }
    }

    @Override
    public double getStatementBalance() {
        if (period != null) {
            return period.getClosingBalance();
        } else {
            return 0;
        }
    }

    @Override
    public String getDesc() {
        return "Statement Closing Balance";
    }
}
