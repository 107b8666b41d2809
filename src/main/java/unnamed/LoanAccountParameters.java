package unnamed;

import loan.data.account.LoanAccount;
import loan.data.account.LoanSummary;
import loan.data.account.PeriodBalances;

/**
 * The figures of a loan plan that the balance chart draws: the account's summary and statement
 * balances, then the plan values in the order the planning panels pass them (the getter names
 * are those the chart reads them by).
 */
public final class LoanAccountParameters {

    private LoanAccount account;
    private LoanSummary schedule;
    private PeriodBalances repayments;
    private double principal;
    private double rate;
    private double dailyRate;
    private int term;
    private double offsetBalance;
    private double offsetRate;
    private double offsetDailyRate;
    private long startDate;
    private double minimumRepayment;
    private double offsetInterest;
    private double fees;
    private double limit;
    private double total;

    public LoanAccountParameters(LoanAccount account, LoanSummary schedule, PeriodBalances repayments,
                                 double principal, double rate, double dailyRate, int term,
                                 double offsetBalance, double offsetRate, double offsetDailyRate,
                                 long startDate, double minimumRepayment, double offsetInterest,
                                 double fees, double limit, double total) {
        this.account = account;
        this.schedule = schedule;
        this.repayments = repayments;
        this.principal = principal;
        this.rate = rate;
        this.dailyRate = dailyRate;
        this.term = term;
        this.offsetBalance = offsetBalance;
        this.offsetRate = offsetRate;
        this.offsetDailyRate = offsetDailyRate;
        this.startDate = startDate;
        this.minimumRepayment = minimumRepayment;
        this.offsetInterest = offsetInterest;
        this.fees = fees;
        this.limit = limit;
        this.total = total;
    }

    /**
     * The chart can be drawn: the account, its summary and balances are there, and the payments
     * per year (which the chart divides by) are set.
     */
    public boolean isComplete() {
        return account != null && schedule != null && repayments != null && term > 0;
    }

    public LoanSummary getSchedule() { return schedule; }

    public PeriodBalances getRepayments() { return repayments; }

    public double getPrincipal() { return principal; }

    public double getRate() { return rate; }

    public double getDailyRate() { return dailyRate; }

    public int getTerm() { return term; }

    public double getOffsetBalance() { return offsetBalance; }

    public double getOffsetRate() { return offsetRate; }

    public double getOffsetDailyRate() { return offsetDailyRate; }

    public long getStartDate() { return startDate; }

    public double getMinimumRepayment() { return minimumRepayment; }

    public double getOffsetInterest() { return offsetInterest; }

    public double getFees() { return fees; }

    public double getLimit() { return limit; }

    public double getTotal() { return total; }
}
