/*
 * Holds one dated row of a loan's interest calculation: the balance and running balance at an
 * effective date, the statement and transaction behind it, the interest period and the interest
 * figures that a LoanBalanceCalculator sets on it. The calculator passed to the constructors is
 * kept and shared: interest from the rate comes from its offsetCalc, the offset percentage from
 * its offset account, and message text from its label and formatter. Rows sort by date, then by
 * transaction, running balance and balance. Callers set the period, interest values and any
 * missing-data flags, then call validate, which fills the errors and notes that getErrors and
 * getNotes return.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import loan.data.account.LoanAccount;
import loan.data.account.LoanInterestRate;
import loan.data.account.LoanStatement;
import loan.data.account.LoanTransaction;

/** Used for interest calculations. */
public final class DateBalance implements Comparable {

    /**
     * Effective date in milliseconds, used by compareTo, getDateMs and toString; getDate reads the
     * transaction's own date instead.
     */
    private long date;
    private LoanStatement statement;
    /**
     * Primary transaction for the date; once a second one is added it also becomes the first entry
     * of transactions.
     */
    private LoanTransaction transaction;
    /**
     * Balance as set by the calculator; getStatementBalance returns it in place of the
     * transaction's statement balance when GlobalFlags.enabled is true.
     */
    private double balance;
    /**
     * Running total that getBaseTotal adds the rounded transaction amount to, after rounding it.
     */
    private double baseAmount;
    /**
     * Third sort key in compareTo, after the date and the transaction.
     */
    private double runningBalance;
    private double interestDue;
    private double interestPaid;
    private double periodInterest;
    private double offsetInterest;
    private double rateAdj;
    private double estimateAdj;
    private double dailyRate;
    private double accruedInterest;
    /**
     * Added to the interest from the rate in getInterestAmount and getInterestRoundedUp, and
     * reported in the notes when non-zero; it is a separate value from estimateAdj, which has its
     * own setter and getter.
     */
    private double estimatedAdj;
    private long startMs;
    private long endMs;
    /**
     * Inclusive day count of the period, recomputed by updateDays whenever startMs or endMs is
     * set.
     */
    private int days;
    private long interestDateMs;
    /**
     * Kept apart from interestDateMs so that a date of 0 can be told apart from no date being set;
     * overrideSet does the same for overrideValue.
     */
    private boolean interestDateSet;
    private boolean adjusted;
    private double overrideValue;
    private boolean overrideSet;
    private LoanInterestRate rate;
    private String errors;
    private String notes;
    /**
     * Six missing-data flags; any one of them makes hasFlags true, which stops the interest being
     * recalculated and makes validate emit the matching error.
     */
    private boolean rateMissing;
    private boolean offsetRateMissing;
    private boolean firstBalanceMissing;
    private boolean priorDateMissing;
    private boolean priorBalanceMissing;
    private boolean daysInYearMissing;

    // Multiple transactions, all with same date
    private List transactions;

    /**
     * Calculator that owns this row; supplies the offset settings, the offset calculation, the
     * loan account and the message formatting.
     */
    private LoanBalanceCalculator context;

    /** Constructor Sparse Constructor to just identify a date. */
    public DateBalance(LoanBalanceCalculator balanceCalc_, final long date_) {
        context = balanceCalc_;
        rateMissing = false;
        offsetRateMissing = false;
        date = date_;
    }

    /** Constructor Normal. */
    public DateBalance(LoanBalanceCalculator balanceCalc_, final long dateMsEffective_,
            final LoanStatement loanStatement_, final LoanTransaction loanTransaction_, double balance_,
            double baseAmount_, double runningBalance_) {

        context = balanceCalc_;
        rateMissing = false;
        offsetRateMissing = false;
        date = dateMsEffective_;
        this.statement = loanStatement_;
        this.transaction = loanTransaction_;
        this.balance = balance_;
        this.baseAmount = baseAmount_;
        this.runningBalance = runningBalance_;

    }

    /**
     * Orders by effective date, then by transaction when this row has one, then by running
     * balance, then by balance. Because it never returns 0 for two distinct objects, a sorted set
     * or map keeps every row even when all these keys match. A null argument sorts after this row.
     */
    @Override
    public int compareTo(Object object) {

        if (object == null)
            return -1;
        if (!(object instanceof DateBalance))
            throw new ClassCastException("DateBal.compareTo() DateBal " + this + " failed for Object " + object);
        DateBalance thatBal = (DateBalance) object;

        if (thatBal == this)
            return 0;

        int result;

        // Long.compareTo gives -1, 0 or 1; a row dated one day earlier than the other returns -1
        // here.
        Long thisDate = new Long(date);
        Long thatDate = new Long(thatBal.date);
        result = thisDate.compareTo(thatDate);
        if (result != 0)
            return result;

        // Sort by transaction, by amount
        if (transaction != null) {
            result = transaction.compareTo(thatBal.transaction);
            if (result != 0)
                return result;
        }

        // Double.compareTo is used rather than ==, so -0.0 sorts before 0.0 and NaN after every
        // other value.
        Double thisTotal = new Double(runningBalance);
        Double thatTotal = new Double(thatBal.runningBalance);
        result = thisTotal.compareTo(thatTotal);
        if (result != 0)
            return result;

        Double thisBal = new Double(balance);
        Double thatBal2 = new Double(thatBal.balance);
        result = thisBal.compareTo(thatBal2);
        if (result != 0)
            return result;

        return 1; // Distinct objects never compare as equal.

    }

    /** Do we have multiple trans for this date? */
    private boolean hasTransactions() {
        return (transactions != null);
    }

    /** Number of transactions? */
    private int transactionCount() {
        return hasTransactions() ? transactions.size() : 0;
    }

    /** Build array of transactions. */
    public void addTransaction(LoanTransaction transaction_) {
        // On the first call the list is seeded with the primary transaction, so after one call it
        // holds two entries: the primary and transaction_.
        if (!hasTransactions()) {
            transactions = new ArrayList();
            transactions.add(transaction);
        }
        transactions.add(transaction_);
    }

    /** Get the Amount of all transactions. */
    public double getAmount() {
        // Sums the list when there is one, which already contains the primary; a primary of 100.00
        // plus one added 50.00 gives 150.00, not 250.00.
        if (transaction == null) {
            return 0.0;
        } else if (hasTransactions()) {
            double total = 0.0;
            if (hasTransactions()) {
                for (Iterator iter = transactions.iterator(); iter.hasNext();) {
                    LoanTransaction tran = (LoanTransaction) iter.next();
                    total += tran.getAmount();
                }
            }
            return total;
        } else {
            return transaction.getAmount();
        }
    }

    /** Get Amount adjustment of all transactions. */
    private double getAmountAdj() {
        // Same path as getAmount but over the adjustments; buildNotes uses this total to decide
        // whether to add the adjustment note.
        if (transaction == null) {
            return 0.0;
        } else if (hasTransactions()) {
            double total = 0.0;
            if (hasTransactions()) {
                for (Iterator iter = transactions.iterator(); iter.hasNext();) {
                    LoanTransaction tran = (LoanTransaction) iter.next();
                    total += tran.getAmountAdj();
                }
            }
            return total;
        } else {
            return transaction.getAmountAdj();
        }
    }

    /** Get Amount plus Amount adjustment. */
    public double getTotalAmount() {
        // Adds each transaction's amount and adjustment, e.g. 100.00 with -2.50 and 50.00 with
        // 0.00 gives 147.50; flagged rows return this as their interest amount.
        if (transaction == null) {
            return 0.0;
        } else if (hasTransactions()) {
            double total = 0.0;
            if (hasTransactions()) {
                for (Iterator iter = transactions.iterator(); iter.hasNext();) {
                    LoanTransaction tran = (LoanTransaction) iter.next();
                    total += tran.getAmount() + tran.getAmountAdj();
                }
            }
            return total;
        } else {
            return transaction.getAmount() + transaction.getAmountAdj();
        }
    }

    /** Get transaction closing balance. */
    public double getStatementBalance() {
        // Returns 0.0 when there is no transaction; otherwise the stored balance or the
        // transaction's statement balance, chosen by GlobalFlags.enabled, then rounded.
        return AppSettings
                .roundNumber(transaction == null ? 0.0 : (GlobalFlags.enabled ? balance : transaction.getStatementBalance()));
    }

    /** Get difference between base balance and statement balance. */
    public double getDifference() {
        // Positive when the statement balance exceeds the base amount plus the transaction amount;
        // isBalanced compares this rounded result with 0.0 exactly.
        return AppSettings.roundNumber(getStatementBalance() - getBaseTotal());
    }

    /** Get base balance from running total for period and amount for period. */
    public double getBaseTotal() {
        // Reads the transaction directly, unlike the other amount getters which fall back to 0.0;
        // each term is rounded before adding.
        return AppSettings.roundNumber(baseAmount) + AppSettings.roundNumber(transaction.getAmount());
    }

    /** Is the calculated balance the same as that in the statement? */
    public boolean isBalanced() {
        return (getDifference() == 0.0);
    }

    /** Get transaction description. */
    public String getDesc() {
        return transaction == null ? "" : transaction.getDesc();
    }

    /** Get transaction date. */
    public long getDate() {
        // Reads the transaction's date rather than the date field, so for a row built with the
        // sparse constructor this returns 0 while getDateMs returns the date given.
        return transaction == null ? 0 : transaction.getDate();
    }

    /** Find number of days. */
    private void updateDays() {
        // Either end being 0 means the period is not known, so days stays 0 until both are set.
        // Otherwise one day of milliseconds is added before dividing so both ends count: the same
        // midnight for both gives 1, and the 1st to the 31st gives 31. Rounding rather than
        // truncating absorbs a 23- or 25-hour day: 30 days less an hour, plus one day, is 30.96
        // days, which rounds to 31.
        if (startMs == 0 || endMs == 0)
            days = 0;
        else
            // Add one to include end date
            days = (int) Math.round( ((double) (endMs - startMs + 86400000L)) / ((double) 86400000L));
    }

    /** Get interest payable at 2-dp. */
    public double getInterestAmount() {
        // A flagged row returns its own transaction total, so getInterestDifference comes out as 0
        // and the row gets no difference explanation.
        if (hasFlags())
            // Don't bother to recalculate flagged results.
            return getTotalAmount();

        // The interest from the rate is already rounded by getInterestFromRate; estimatedAdj is
        // added and the sum rounded again.
        return AppSettings.roundNumber(getInterestFromRate() + estimatedAdj);
    }

    /** Get interest payable rounded up. */
    public double getInterestRoundedUp() {
        if (hasFlags())
            // Don't bother to recalculate flagged results.
            return getTotalAmount();

        // Uses the interest rounded with roundDefaultDecimals, then rounds the sum with
        // estimatedAdj the same way.
        return AppSettings.roundDefaultDecimals(getInterestFromRateCeil() + estimatedAdj);
    }

    /**
     * Get difference between interest payable and interest in the statement.
     */
    public double getInterestDifference() {
        // Positive means the calculated interest is more than the transaction total; buildNotes
        // words it as "more" or "less" by this sign.
        return AppSettings.roundNumber(getInterestAmount() - getTotalAmount());
    }

    /** Get difference between interest, plus accruals, vs total. */
    public double getTotalDifference() {
        // Each term is rounded separately before adding, e.g. a difference of 0.03 and accrued
        // interest of -0.03 give 0.0.
        return AppSettings.roundNumber(getInterestDifference()) + AppSettings.roundNumber(accruedInterest);
    }

    /** Get date of transaction. */
    public long getDateMs() {
        return date;
    }

    /** Set start period. */
    public void setStartMs(final long startMsp) {
        startMs = startMsp;
        // Recalculating here and in setEndMs lets the two ends be set in either order; days is
        // only non-zero once both are set.
        updateDays();
    }

    /** Get start period. */
    public long getStartMs() {
        return startMs;
    }

    /** Set end period. */
    public void setEndMs(final long endMsp) {
        endMs = endMsp;
        updateDays();
    }

    /** Get end period. */
    public long getEndMs() {
        return endMs;
    }

    /** Set accruedInterest. */
    public void setAccruedInterest(final double accI) {
        accruedInterest = accI;
    }

    /** Get accruedInterest. */
    public double getAccruedInterest() {
        return accruedInterest;
    }

    /** Number of days. */
    public int getDays() {
        return days;
    }

    /** Get transaction. */
    public LoanTransaction getTransaction() {
        return transaction;
    }

    /** Get statement that holds this transaction. */
    public LoanStatement getStatement() {
        return statement;
    }

    /** Set balance? */
    public void setBalance(final double bal) {
        balance = bal;
    }

    /** Get balance not rounded. */
    public double getRawBalance() {
        return balance;
    }

    /** Get balance, rounded to 2-dp. */
    public double getBalanceRounded() {
        return AppSettings.roundNumber(balance);
    }

    /** Set interest due. */
    public void setInterestDue(final double interestDue_) {
        interestDue = interestDue_;
    }

    /** Get interest due. */
    public double getInterestDue() {
        return interestDue;
    }

    /** Set offset interest. */
    public void setOffsetInterest(final double offsetInterest_) {
        offsetInterest = offsetInterest_;
    }

    /** Get offset interest. */
    public double getOffsetInterest() {
        return offsetInterest;
    }

    /** Set rateAdj. */
    public void setRateAdj(final double rateAdj_) {
        rateAdj = rateAdj_;
    }

    /** Get rateAdj. */
    public double getRateAdj() {
        return rateAdj;
    }

    /** Set estimateAdj. */
    public void setEstimateAdj(final double estimateAdj_) {
        estimateAdj = estimateAdj_;
    }

    /** Get estimateAdj. */
    public double getEstimateAdj() {
        return estimateAdj;
    }

    /** Set daily interest rate. */
    public void setDailyRate(final double dailyRate_) {
        dailyRate = dailyRate_;
    }

    /** Get daily interest rate. */
    public double getDailyRate() {
        return dailyRate;
    }

    /** Set running balance. */
    public void setRunningBalance(final double runningBal_) {
        runningBalance = runningBal_;
    }

    /** Get running balance. */
    public double getRunningBalance() {
        return runningBalance;
    }

    /** Set interest paid. */
    public void setInterestPaid(final double interestPaid_) {
        interestPaid = interestPaid_;
    }

    /** Get interest paid. */
    public double getInterestPaid() {
        return interestPaid;
    }

    /** Set interest. */
    public void setPeriodInterest(final double interest_) {
        periodInterest = interest_;
    }

    /** Get interest. */
    public double getPeriodInterest() {
        return periodInterest;
    }

    /** Get offset Percent allowed. */
    public double getOffsetPercentAllowed() {
        // Returns 0.0 unless the calculator has offset enabled and an offset account; buildNotes
        // multiplies the result by 100 to show it as a percentage.
        return (context.hasOffset && context.offsetAccount != null) ? context.offsetAccount.getOffsetPercentAllowed()
                : 0.0;
    }

    /** Get period interest rounded. */
    public double getPeriodInterestRounded() {
        return AppSettings.roundNumber(periodInterest);
    }

    /** Get period interest rounded up. */
    public double getPeriodInterestCeil() {
        return AppSettings.roundDefaultDecimals(periodInterest);
    }

    /** Get period interest calculated from the rate itself. */
    public double getInterestFromRate() {
        // Delegates to the calculator's offsetCalc with this whole row as the argument, then
        // rounds; getInterestFromRateCeil makes the same call but rounds with
        // roundDefaultDecimals.
        return AppSettings.roundNumber(context.offsetCalc.totalOf(this));
    }

    /** Get period interest calculated from the rate itself, rounded up. */
    public double getInterestFromRateCeil() {
        return AppSettings.roundDefaultDecimals(context.offsetCalc.totalOf(this));
    }

    /** Set estimated interest adjustment. */
    public void setEstimatedAdj(final double estimatedAdj_) {
        estimatedAdj = estimatedAdj_;
    }

    /** Get estimated interest adjustment. */
    public double getEstimatedAdj() {
        return estimatedAdj;
    }

    /** Set rate. */
    public void setRate(LoanInterestRate rate_) {
        rate = rate_;
    }

    /** get rate. */
    public LoanInterestRate getRate() {
        return rate;
    }

    /** Flag missing rate. */
    public void markRateMissing(final boolean missingRate_) {
        rateMissing = true;
    }

    /** Flag missing offset rate. */
    public void setOffsetRateMissing(final boolean missingOffsetRate_) {
        offsetRateMissing = missingOffsetRate_;
    }

    /** Offset rate missing? */
    public boolean isOffsetRateMissing() {
        return offsetRateMissing;
    }

    /** Is transaction adjusted? */
    public void setAdjusted(final boolean adjd_) {
        adjusted = adjd_;
    }

    /** Transaction adjusted? */
    public boolean isAdjusted() {
        return adjusted;
    }

    /** Set interest/offset calculation date and mark it as set. */
    public void setInterestDateMs(final long interestDateMs_) {
        // The flag is set together with the value, and no method here clears it again.
        interestDateSet = true;
        interestDateMs = interestDateMs_;
    }

    /** Is there an interest date override. */
    public boolean hasInterestDate() {
        return interestDateSet;
    }

    /** Get interest or offset calculation date. */
    public long getInterestDateMs() {
        return interestDateMs;
    }

    /** Set override for interest period. */
    public void setOverride(final double override) {
        // hasOverride stays true from the first call on, whatever value is passed, including 0.0.
        overrideSet = true;
        overrideValue = override;
    }

    /** is there an override of interest period. */
    public boolean hasOverride() {
        return overrideSet;
    }

    /** get override value. */
    public double getOverride() {
        return overrideValue;
    }

    /** Set flag for first balance missing. */
    public void setFirstBalanceMissing(final boolean firstBalanceMissing_) {
        firstBalanceMissing = firstBalanceMissing_;
    }

    /** Set flag for prior date missing. */
    public void setPriorDateMissing(final boolean priorDateMissing_) {
        priorDateMissing = priorDateMissing_;
    }

    /** Set flag for prior balance missing. */
    public void setPriorBalanceMissing(final boolean priorBalanceMissing_) {
        priorBalanceMissing = priorBalanceMissing_;
    }

    /** Flag missing daysinyear. */
    public void markDaysInYearMissing(final boolean daysinYearMissing_) {
        daysInYearMissing = true;
    }

    /** Has any errors? */
    public boolean hasFlags() {
        // The shortcuts in getInterestAmount, getInterestRoundedUp and isDifferenceBeyond all rely
        // on this check, so a new missing-data flag has to be added here to stop recalculation for
        // it.
        return (rateMissing || offsetRateMissing || firstBalanceMissing || priorDateMissing || priorBalanceMissing
                || daysInYearMissing);
    }

    /** Difference between interest charged and target? */
    public boolean isDifferenceBeyond(double target) {
        if (hasFlags())
            // Don't bother to recalculate flagged results.
            return false;
        final double interestdiff = getInterestDifference();
        // The bound is exclusive on both sides: with target 0.05, a difference of 0.05 gives false
        // and 0.06 gives true; buildNotes passes 0.0, so any non-zero difference counts.
        if (interestdiff < -target || interestdiff > target) {
            return true;
        } else {
            return false;
        }
    }

    /** Get errors. */
    public String getErrors() {
        // Empty until validate has run.
        return errors == null ? "" : errors;
    }

    /** Get notes. */
    public String getNotes() {
        return notes == null ? "" : notes;
    }

    /** Build all notes and errors. */
    public void validate() {

        // A fresh buffer each call, so errors is replaced, not appended to, when validate runs
        // again; messages appear in the fixed order of the checks below.
        StringBuffer errs = new StringBuffer();

        if (daysInYearMissing) {
            errs.append(AppSettings.getKeyedResource(context.label, "err.missing.days.in.year"));
        }

        if (rateMissing) {
            // The rate messages carry the period start and end dates, so setStartMs and setEndMs
            // need to be called before validate for those dates to appear.
            errs.append(context.context.formatMessage(context.label,
                    "err.missing.rate", new String[] { AppSettings.formatDate(startMs), AppSettings.formatDate(endMs) }));
        }

        if (offsetRateMissing) {
            errs.append(context.context.formatMessage(context.label,
                    "err.missing.offset.rate", new String[] { AppSettings.formatDate(startMs), AppSettings.formatDate(endMs) }));
        }

        if (firstBalanceMissing) {
            errs.append(AppSettings.getKeyedResource(context.label, "err.missing.first.period.balance"));
        }

        if (priorDateMissing) {
            errs.append(AppSettings.getKeyedResource(context.label, "err.missing.prior.period.date"));
        }

        if (priorBalanceMissing) {
            errs.append(AppSettings.getKeyedResource(context.label, "err.missing.prior.period.balance"));
        }

        errors = errs.toString();

        // Sort out line transactions
        buildNotes();

    }

    /** Build line transaction note. */
    private void buildNotes() {

        // Build line transaction note
        StringBuffer notestemp = new StringBuffer();
        // Tracks whether the "note" header has been written, so it appears once before the first
        // note item and "note.end" is written only if some item was added; the difference
        // explanation sits outside this header.
        boolean result = false;
        String isExactPeriod = "";

        // Only rows without missing-data flags and with a non-zero interest difference get the
        // explanation.
        if (isDifferenceBeyond(0.0)) {

            // A transaction-level interest date names the exact date the days run up to; otherwise
            // the account's default interest days are quoted.
            if (transaction != null && transaction.getInterestDateMs() != 0) {
                isExactPeriod = context.context.formatMessage(context.label, "err.intro.days.calc.up.to.transaction.txt", new String[] { AppSettings.formatDate(transaction.getInterestDateMs()) });
            } else {
                isExactPeriod = context.context.formatMessage(context.label, "err.intro.days.calc.up.to.account.txt", new String[]{String.valueOf(context.loanAccount.getDefaultInterestDays())});
            }

            String daysinyearText = "";
            if (context.loanAccount.getDaysInYear() != null) {
                daysinyearText = context.loanAccount.getDaysInYear().getDaysInYearText();
            }

            String offsetText ="";
            if (context.hasOffset) {
                // The allowed fraction is shown as a percentage, e.g. 0.5 becomes 50.
                offsetText = context.context.formatMessage(context.label, "err.intro.offset.info.txt", new String[] { AppSettings.formatNumber(100.0 * getOffsetPercentAllowed()), AppSettings.formatNumber(getPeriodInterestRounded()) });
            }

            String category = "";
            if (transaction != null && transaction.getCategory() != null) {
                category = transaction.getCategory().toString();
            }

            // The first parameter joins the absolute difference with " more" when the difference
            // is not negative and " less" otherwise.
            String differenceExplanation = context.context.formatMessage(context.label,
                "err.intro.txt", new String[] {
                    AppSettings.getNumberFormat().format(
                        Math.abs(getInterestDifference())) + (AppSettings.isNotNegative(getInterestDifference()) ? " more" : " less"),
                    AppSettings.formatDate(getDate()), AppSettings.formatNumberOrZero(getTotalAmount()),
                    AppSettings.formatDate(startMs), AppSettings.formatDate(endMs), String.valueOf(days), isExactPeriod, daysinyearText, offsetText, category }
            );

            notestemp.append(differenceExplanation);

        }

        // Add notes for transactions with adj
        double adjAmount = getAmountAdj();
        // With several transactions this is the combined adjustment over the list, primary
        // included.
        if (getAmountAdj() != 0.0) {
            if (!result)
                notestemp.append(AppSettings.getKeyedResource(context.label, "note"));
            result = true;
            notestemp.append(context.context.formatMessage(context.label,
                "note.adj.amount", new String[] { AppSettings.getNumberFormat().format(adjAmount) }));
        }

        // Add notes for transactions with estimate adj
        if (estimatedAdj != 0.0) {
            if (!result)
                notestemp.append(AppSettings.getKeyedResource(context.label, "note"));
            result = true;
            notestemp.append(context.context.formatMessage(context.label,
                "note.adj.estimate", new String[] { AppSettings.getNumberFormat().format(estimatedAdj) }));
        }

        // Add notes for transactions with comment
        if (!hasTransactions() && transaction != null && transaction.getAdjComments() != null) {
            if (!result)
                notestemp.append(AppSettings.getKeyedResource(context.label, "note"));
            result = true;
            // Adjustment comments are read only on a single-transaction row; with several
            // transactions the table below takes their place.
            notestemp.append(context.context.formatMessage(context.label,
                "note.adj.comments", new String[] { transaction.getAdjComments() }));
        }

        // Add notes for transactions with multiple components
        if (hasTransactions()) {
            if (!result)
                notestemp.append(AppSettings.getKeyedResource(context.label, "note"));
            result = true;
            notestemp.append(context.context.formatMessage(context.label,
                "note.multiple.trans", new String[] { String.valueOf(transactionCount()) }));
            // The count includes the primary transaction; rows are listed only for four or fewer,
            // so three transactions give the header, three rows and a totals footer, while five
            // give only the count line.
            if (transactionCount() < 5) {

                notestemp.append(AppSettings.getKeyedResource(context.label, "note.multiple.trans.hdr"));

                for (int count = 0; count < transactionCount(); count++) {
                    LoanTransaction trans = (LoanTransaction) transactions.get(count);
                    notestemp.append(context.context.formatMessage(context.label,
                        "note.multiple.trans.row", new String[] {
                            AppSettings.formatDate(trans.getDate()), trans.getDesc(), AppSettings.getNumberFormat().format(trans.getAmount()),
                            AppSettings.getNumberFormat().format(trans.getAmountAdj()), AppSettings.getNumberFormat().format(trans.getAmount() + trans.getAmountAdj()) }
                    ));
                }

                // The footer uses the same list-summing getters, so its totals match the sum of
                // the rows above.
                notestemp.append(context.context.formatMessage(context.label,
                    "note.multiple.trans.ftr", new String[] {
                        AppSettings.getNumberFormat().format(getAmount()), AppSettings.getNumberFormat().format(getAmountAdj()),
                        AppSettings.getNumberFormat().format(getTotalAmount()) }
                )
                );

            }
        }

        if (result)
            notestemp.append(AppSettings.getKeyedResource(context.label, "note.end"));

        // Empty when nothing applies, so getNotes then returns an empty string.
        notes = notestemp.toString();

    }

    /** To string. */
    public String toString() {

        StringBuilder out = new StringBuilder();
        // Uses the date field, not the transaction's date, so sparse rows print their own date.
        out.append(DateUtil.formatDate(new Date(this.date), "dd MMM yyyy"));
        out.append("\t");
        out.append(this.balance);
        out.append("\t\t\t");
        out.append(this.runningBalance);
        out.append(" \t(");
        out.append(AppSettings.formatDate(this.startMs));
        out.append("-");
        out.append(AppSettings.formatDate(this.endMs));
        out.append(")\t\t");

        out.append(this.rate);
        out.append("\t\t");
        out.append(this.transaction);
        out.append("\t");
        // The raw startMs is appended after the formatted period.
        out.append(this.startMs);

        return out.toString();

    }

}
