/*
 * Interest arithmetic for loan accounts: it picks the rate in force on a date, turns it into a
 * per-day rate for a balance, sums per-day interest over a date range, and recognizes interest
 * categories. The per-day rate is the annual rate divided by the account's days in year for that
 * date. It is zero when the rate, the days-in-year object or its value is missing.
 */
package loan.data.account;

import bank.category.Category;

import java.util.Iterator;

public final class LoanInterestCalculator {

    public static LoanInterestRate getInterestRate(LoanAccount account,
                                                   long date) {

        LoanInterestRate rate;
        LoanInterestRate interestRate = null;

        // Expects the rate list sorted by date, oldest first. It keeps the last rate dated on or
        // before the date, and gives null when the date comes before every rate.
        Iterator i = account.getInterestRateList().getList().iterator();

        while (i.hasNext()) {
            rate = (LoanInterestRate) i.next();
            if (date < rate.getDateMs()) break;
            interestRate = rate;
        }

        return interestRate;
    }

    public static double calculateInterest(LoanAccount account, long date,
                                           LoanInterestRate interestRate,
                                           double balance) {

        return calculateInterestWithPenalty(account,
                                            date,
                                            interestRate,
                                            balance,
                                            true);
    }

    /**
     *  Returns the daily interest rate for the given date and balance.
     */
    private static double calculateInterestWithPenalty(LoanAccount account,
            long date,
            LoanInterestRate interestRate,
            double balance,
            boolean applyPenaltyRates) {

        double daysInYear;

        if (interestRate == null) return 0.0;

        DaysInYear days;

        if ((days = account.getDaysInYear()) == null) return 0.0;

        // A zero days-in-year value returns zero instead of dividing by it.
        if ((daysInYear = days.getDaysInYear(date)) == 0.0) return 0.0;

        double daysInYearForBalance;

        // consider penalty rates:

        if (applyPenaltyRates
                && interestRate.penaltyRatesApply()) {

            // Above the threshold, the result is a blended per-day rate: the base rate on the
            // start amount and the penalty rate on the rest, divided by the whole balance. E.g.
            // rate 0.05, penalty 0.10, start 100000, 365 days, owed 200000: (5000 + 10000) / 365 /
            // 200000 ≈ 0.000205, or 0.075 a year.
            double adjBalance;

            // A non-offset balance is negated before comparison, so -200000 is compared as 200000.
            if (account.isOffsetAccount()) {
                adjBalance = balance;
            } else {
                adjBalance = -balance;
            }

            // look for penalty rate:

            if (adjBalance > interestRate.getPenaltyRateStartAmount()) {
                // calculate straight interest rate + partial penalty rate:

                daysInYearForBalance
                    = interestRate.getRate() / daysInYear
                        * interestRate.getPenaltyRateStartAmount()
                        + interestRate.getPenaltyRate() / daysInYear
                          * (adjBalance - interestRate.getPenaltyRateStartAmount());

                // convert to interest rate info ...

                daysInYearForBalance = daysInYearForBalance / adjBalance;

            } else {
                // use regular rate (amount is <= amount for penalty):

                daysInYearForBalance = interestRate.getRate() / daysInYear;
            }
        } else {
            daysInYearForBalance = interestRate.getRate() / daysInYear;
        }

        return daysInYearForBalance;
    }

    public static double calculateTotalInterest(LoanAccount account,
                                                double balance,
                                                long startDateMs,
                                                long endDateMs) {

        double totalInterest = 0;

        double interest;

        LoanInterestRate interestRate = null;

        // Steps one day (86,400,000 ms) at a time, both ends included, looking up each day's rate.
        // It multiplies that day's rate by the fixed balance, and the sign of the balance carries
        // into the total. E.g. 1000 at 0.0365 over 365 days, with start and end nine days apart,
        // gives 10 × 0.1 = 1.0.
        for (long d = startDateMs; d <= endDateMs; d += 86400000L) {

            // penalty rates are not applied here

            interest = calculateInterestWithPenalty(account,
                                                    d,
                                                    getInterestRate(account, d),
                                                    balance,
                                                    false);

            interest *= balance;

            totalInterest += interest;
        }

        return totalInterest;
    }

    /**
     * True only when the direct parent is named exactly INTEREST, so a top-level category never
     * counts.
     */
    public static boolean isInterestCategory(Category category) {
        if (category == null) return false;
        if (category.getParentCategory() == null) return false;
        if ("INTEREST".equals(
                    category.getParentCategory().getName())) {
            return true;
        }
        return false;
    }
}
