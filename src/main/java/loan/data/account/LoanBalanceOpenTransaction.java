/*
 * Opening-balance marker that reports its statement's start date and stored opening balance.
 */
package loan.data.account;

public class LoanBalanceOpenTransaction extends LoanBalanceTransaction {
    static final long serialVersionUID = 1L;

    public LoanBalanceOpenTransaction(LoanStatement aStatement) {
        super(aStatement);
    }

    public LoanBalanceOpenTransaction() {

    }

    @Override
    public long getDate() {
        // Returns 0 for both the date and the balance when no statement is attached, as the
        // no-argument constructor leaves it.
        if (period != null) {
            return period.getStartDateMs();
        } else {
            return 0;
        }
    }

    @Override
    public double getStatementBalance() {
        if (period != null) {
            return period.getOpeningBalance();
        } else {
            return 0;
        }
    }

    @Override
    public String getDesc() {
        return "Statement Opening Balance";
    }
}
