/*
 * Snapshot of a loan account's key figures, computed in the constructor and recomputed by refresh.
 * Balances and dates come from the account and a period summary, and the end date and term figures
 * are derived from them. The current rate is the one in force on the closing balance date. The
 * public fields change only when refresh runs.
 */
package loan.data.account;

import unnamed.AppSettings;
import unnamed.PeriodUtil;
import unnamed.TimedAmount;

/**
 * Wrapper for loan summary data for loan account.
 */
public final class LoanSummary {

    private LoanAccount account;

    public double openingBalance;
    public double closingBalance;
    public long closingBalanceDate;
    public long startDateMs;
    public long endDateMs;
    public double loanTerm;
    public double estimatedLoanTerm;

    /**
     *  Computed from the estimated loan term and the loan term;
     *  can be <= 0.
     */
    public double remainingLoanTerm;
    public LoanInterestRate currentInterestRate;
    public double currentRate;

    public LoanSummary(LoanAccount account) {
        this.account = account;
        refresh();
    }


    @Override
    public final String toString() {
        String delim = "\n        ";
        return "LS()"
            + delim + "a=" + account
            + delim + "oB=" + openingBalance
            + delim + "cB=" + closingBalance
            + delim + "cBD=" + AppSettings.formatDate(closingBalanceDate)
            + delim + "stD=" + AppSettings.formatDate(startDateMs)
            + delim + "enD=" + AppSettings.formatDate(endDateMs)
            + delim + "lT=" + loanTerm
            + delim + "eLT=" + estimatedLoanTerm
            + delim + "rLT=" + remainingLoanTerm
            + delim + "cIRI=" + currentInterestRate
            + delim + "cIR=" + currentRate;
    }

    /*
     *  Refresh the summary values.
     */
    public final void refresh() {
        TimedAmount timedAmount = PeriodUtil.buildSummary(account);

        openingBalance = account.getOpeningBalance();
        closingBalance = timedAmount.amount;
        closingBalanceDate = timedAmount.timeMs;
        loanTerm = account.getLoanTerm();
        startDateMs = account.getStartDateMs();
        // Order matters: estimatedLoanTerm needs closingBalanceDate and loanTerm, and
        // remainingLoanTerm needs estimatedLoanTerm.
        endDateMs = LoanAccountUtils.rateOffsetMs(startDateMs, loanTerm);
        estimatedLoanTerm = LoanAccountUtils.yearFraction(
                closingBalanceDate, startDateMs, loanTerm);
        remainingLoanTerm = LoanAccountUtils.yearFractionBetween(
                estimatedLoanTerm, loanTerm);

        // Sorting is needed first because getInterestRate stops at the first rate dated after the
        // lookup date.
        account.sortInterestRateList();

        currentInterestRate = LoanInterestCalculator.getInterestRate(
                account, closingBalanceDate);

        if (hasNoInterestRate()) {
            currentRate = 0.0;
        } else {
            currentRate = currentInterestRate.getRate();
        }
    }

    public final boolean hasNoInterestRate() {
        if (currentInterestRate == null) return true;
        return false;
    }

    public final String getEstimatedLoanTermText () {
        // A remaining term of zero or less shows no estimate, so an empty string is returned.
        if (remainingLoanTerm <= 0) {
            return "";
        }
        return AppSettings.formatNumber(estimatedLoanTerm);
    }
}
