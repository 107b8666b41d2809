/*
 * Generated transaction that marks a change of interest rate in a loan's transaction list; its
 * description is computed from the linked LoanInterestRate each time it is asked for.
 */
package loan.data.account;

import java.util.Date;

import unnamed.PermanentEvent;
import unnamed.AppSettings;
import unnamed.UncountedEvent;
import unnamed.SkippedEvent;
import unnamed.SystemEvent;
import unnamed.VirtualEvent;
import unnamed.GeneratedEvent;

public class LoanInterestTransaction extends LoanTransaction implements PermanentEvent, UncountedEvent, SkippedEvent, SystemEvent, VirtualEvent, GeneratedEvent {
    static final long serialVersionUID = 1L;

    private LoanInterestRate interestRate;

    public LoanInterestTransaction(LoanInterestRate aInterestRate) {
        interestRate = aInterestRate;
    }

    public LoanInterestTransaction() {

    }

    public void setInterestRate(LoanInterestRate aInterestRate) {
        interestRate = aInterestRate;
    }

    public LoanInterestRate getInterestRate() {
        return interestRate;
    }

    @Override
    public boolean isMatched() {
        // Always matched, so it never adds to a statement's unmatched count.
        return true;
    }

    @Override
    public String getDesc() {
        // With a penalty, the start amount is truncated to a whole number (2500.75 shows as 2500)
        // after the net and penalty rates; without a linked rate the text is empty.
        if (interestRate != null) {
            if (interestRate.penaltyRatesApply()) {
                return "Rate " + AppSettings.formatPercent(interestRate.getRate()) + " (" + AppSettings.formatPercent(interestRate.getPenaltyRate()) + " over "
                        + (long) interestRate.getPenaltyRateStartAmount() + ")";
            } else {
                return "New Interest Rate of " + AppSettings.formatPercent(interestRate.getRate());
            }
        } else {
            return "";
        }

    }

    @Override
    public String getDescToMatch() {
        return "";
    }

    // to string
    @Override
    public String toString() {
        // Uses the date inherited from LoanTransaction, which LoanInterestRate keeps equal to the
        // rate's date.
        return AppSettings.getDateFormat().format(new Date(date)) + " " + getDesc();
    }
}
