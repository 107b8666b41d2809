/*
 * Base of the statement balance marker transactions; it holds the owning statement and marks
 * itself permanent, uncounted, system-generated and virtual, so statements keep it through bulk
 * deletes and leave it out of counts.
 */
package loan.data.account;

import unnamed.PermanentEvent;
import unnamed.UncountedEvent;
import unnamed.SkippedEvent;
import unnamed.SystemEvent;
import unnamed.VirtualEvent;
import unnamed.GeneratedEvent;

public class LoanBalanceTransaction extends LoanTransaction implements PermanentEvent, UncountedEvent, SkippedEvent, SystemEvent, VirtualEvent, GeneratedEvent {
    static final long serialVersionUID = 1L;

    protected LoanStatement period;

    public LoanBalanceTransaction(LoanStatement aPeriod) {
        period = aPeriod;
    }

    public LoanBalanceTransaction() {

    }

    public void setPeriod(LoanStatement aPeriod) {
        period = aPeriod;
    }

    public LoanStatement getPeriod() {
        return period;
    }

    @Override
    public boolean isMatched() {
        return true;
    }

    @Override
    public String getDescToMatch() {
        return "";
    }

    @Override
    public String toString() {
        return getDesc();
    }
}
