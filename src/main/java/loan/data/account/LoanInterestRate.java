/*
 * Holds one dated interest rate for a loan account (gross rate, discount and an optional penalty
 * rate above a threshold amount) and owns a LoanInterestTransaction that shows the rate change in
 * transaction lists. Each setter acts only on a real change: it copies the rate's date into that
 * transaction, fires the transaction's state-change notification, then flags this rate's own
 * out-of-synch monitor. The monitor is transient and is recreated by the constructor and by
 * readObject. Rates sort by date.
 */
package loan.data.account;

import data.outofsynch.OutOfSynchMonitor;
import data.outofsynch.OutOfSynchable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Date;

import unnamed.AppSettings;
import unnamed.Exportable;
import unnamed.Period;
import unnamed.ReportBase;

public class LoanInterestRate implements OutOfSynchable, Serializable, Comparable, Exportable {
    static final long serialVersionUID = 1L;

    /**
     * Built lazily by getExportableData and not serialized.
     */
    private transient ReportBase exportableData;

    @Override
    public synchronized ReportBase getExportableData() {
        if (exportableData == null) {
            exportableData = new LoanInterestRateExport(this);
        }

        return exportableData;
    }

    long dateMs;

    double grossRate;

    double discount;

    // penalty rate applies to amounts over a start amount
    double penaltyRateStartAmount;
    /**
     * Zero start amount means no penalty rate; see penaltyRatesApply.
     */
    double penaltyRate;

    /**
     * Created with a back-reference to this rate so that its description is derived from the
     * current rate values.
     */
    private LoanTransaction interestTransaction = new LoanInterestTransaction(this);

    // period (e.g. statement) of this rate
    private Period period;

    public LoanInterestRate() {
        initOutOfSynchMonitor();
    }

    /**
     * Copies a rate for another account. The penalty fields are copied only when the account is
     * neither an offset account nor linked to one; otherwise they stay 0, so penaltyRatesApply is
     * false for the copy.
     */
    public LoanInterestRate(LoanInterestRate aRate, LoanAccount aAcct) {
        this();

        setDateMs(aRate.getDateMs());
        setGrossRate(aRate.getGrossRate());
        setDiscount(aRate.getDiscount());

        // penalty rates do not apply to offset accounts
        if (!aAcct.isOffsetAccount() && aAcct.getOffsetAccount() == null) {
            setPenaltyRateStartAmount(aRate.getPenaltyRateStartAmount());
            setPenaltyRate(aRate.getPenaltyRate());
        }
    }

    /**
     * The monitor is transient, so it is recreated before the fields are read back;
     * defaultReadObject sets fields directly and fires no setter.
     */
    private void readObject(ObjectInputStream aStream) throws IOException, ClassNotFoundException {
        initOutOfSynchMonitor();
        aStream.defaultReadObject();

        setListeners();
    }

    // date in ms
    public void setDateMs(long aDateMs) {
        // Equal values change nothing and raise no out-of-synch flag.
        if (dateMs != aDateMs) {
            dateMs = aDateMs;

            // synchronise interest transaction
            synchroniseInterestTransaction();

            monitor.setOutOfSynch();
        }
    }

    public long getDateMs() {
        return dateMs;
    }

    /**
     * Changing the period does not resync the interest transaction, because its date and text
     * depend only on the rate fields.
     */
    public void setPeriod(Period aPeriod) {
        if (period != aPeriod) {
            period = aPeriod;
            monitor.setOutOfSynch();
        }
    }

    public Period getPeriod() {
        return period;
    }

    public void setGrossRate(double aGrossRate) {
        if (grossRate != aGrossRate) {
            grossRate = aGrossRate;

            // synchronise interest transaction
            synchroniseInterestTransaction();

            monitor.setOutOfSynch();
        }
    }

    public double getGrossRate() {
        return grossRate;
    }

    /**
     * Net rate is gross minus discount, rounded by AppSettings; for example 6.5 gross and 0.75
     * discount give 5.75.
     */
    public double getRate() {
        return AppSettings.roundPercent(grossRate - discount);
    }

    public void setDiscount(double aDiscount) {
        if (discount != aDiscount) {
            discount = aDiscount;

            // synchronise interest transaction
            synchroniseInterestTransaction();

            monitor.setOutOfSynch();
        }
    }

    public double getDiscount() {
        return discount;
    }

    /**
     * A zero or negative start amount means no penalty rate, whatever penaltyRate holds.
     */
    public boolean penaltyRatesApply() {
        if (penaltyRateStartAmount > 0) {
            return true;
        } else {
            return false;
        }
    }

    // penalty rate applies to amounts over this amount
    public void setPenaltyRateStartAmount(double aPenaltyRateStartAmount) {
        if (penaltyRateStartAmount != aPenaltyRateStartAmount) {
            penaltyRateStartAmount = aPenaltyRateStartAmount;

            // synchronise interest transaction
            synchroniseInterestTransaction();

            monitor.setOutOfSynch();
        }
    }

    // penalty rate applies to amounts over this amount
    public double getPenaltyRateStartAmount() {
        return penaltyRateStartAmount;
    }

    public void setPenaltyRate(double aPenaltyRate) {
        if (penaltyRate != aPenaltyRate) {
            penaltyRate = aPenaltyRate;

            // synchronise interest transaction
            synchroniseInterestTransaction();

            monitor.setOutOfSynch();
        }
    }

    public double getPenaltyRate() {
        return penaltyRate;
    }

    // synchronise interest transaction
    private void synchroniseInterestTransaction() {
        // synchronise interest transaction
        interestTransaction.setDate(dateMs);
        interestTransaction.setDesc("");

        // fire off listener
        interestTransaction.getMonitor().notifyStateChange();
    }

    /**
     * Replacing the transaction does not copy the date into the new one; the next setter that
     * changes a value does that.
     */
    public void setInterestTransaction(LoanTransaction aTrans) {
        if (interestTransaction != aTrans) {
            interestTransaction = aTrans;
            monitor.setOutOfSynch();
        }
    }

    public LoanTransaction getInterestTransaction() {
        return interestTransaction;
    }

    // comparable
    @Override
    public int compareTo(Object aObj) {
        if (aObj == null) {
            return -1;
        } else if (aObj instanceof LoanInterestRate) {
            LoanInterestRate interestRate;

            if ((interestRate = (LoanInterestRate) aObj) == this) {
                return 0;
            } else {
                // compare dates
                return new Long(dateMs).compareTo(new Long(interestRate.getDateMs()));
            }
        }

        throw new ClassCastException("LoanInterestRate.compareTo() " + "LoanInterestRate " + this + " failed for " + "Object " + aObj);
    }

    // to string
    @Override
    public String toString() {
        return AppSettings.getDateFormat().format(new Date(dateMs)) + " " + AppSettings.formatPercent(getRate());
    }

    // out of synch
    private transient OutOfSynchMonitor monitor;

    /**
     * Setters call monitor.setOutOfSynch when a value changes, so initOutOfSynchMonitor must run
     * again before any such setter is called.
     */
    public void clearOutOfSynchMonitor() {
        monitor = null;
    }

    public void initOutOfSynchMonitor() {
        monitor = new OutOfSynchMonitor();
    }

    public void setListeners() {

    }

    @Override
    public OutOfSynchMonitor getMonitor() {
        return monitor;
    }
}
