/*
 * Holds a loan account, or an offset account linked to its loan, with its details, its interest
 * rates and its statements. Each setter compares the new value with the old one and, only on a
 * real change, marks this account's monitor, which flags it out of synch. The rate and statement
 * lists each have their own monitor, whose out-of-synch notices are chained to this monitor by
 * setListeners. The monitor is transient, so the constructor and readObject must build it before
 * chaining the lists.
 */
package loan.data.account;

import data.outofsynch.OutOfSynchList;
import data.outofsynch.OutOfSynchMonitor;
import data.outofsynch.OutOfSynchable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import unnamed.AppSettings;
import unnamed.CategoryTotals;
import unnamed.Exportable;
import unnamed.LoanPeriodSource;
import unnamed.ReportBase;
import unnamed.TextUtils;

/**
 * A loan account, or an offset account linked to a loan (its master). It owns the interest rates
 * and the statements. Setters that change a value mark the monitor changed (the name under
 * "ACCOUNT_NAME"), which flags the data out of synch; the caller then sends the change notice.
 * The rate and statement lists carry their own monitors, and their items' out-of-synch notices
 * reach this account's monitor.
 */
public class LoanAccount implements LoanPeriodSource, OutOfSynchable, Serializable, Comparable, Exportable {
    static final long serialVersionUID = 1L;

    private transient ReportBase exportableData;

    /**
     * Made once, on the first call, and kept; synchronized so that two threads cannot each create
     * a LoanAccountExport. Being transient, it is null again after deserialization and is rebuilt
     * on the next call.
     */
    @Override
    public synchronized ReportBase getExportableData() {
        if (exportableData == null) {
            exportableData = new LoanAccountExport(this);
        }

        return exportableData;
    }

    // read by LoanAccountExport
    String name;
    String accountNumber;
    String lenderName;
    long startDateMs;
    double loanTerm;
    double openingBalance;
    DaysInYear daysInYear;
    int defaultInterestDays;
    /**
     * Both lists are serialized with the account; each list's own readObject gives it a new
     * monitor and re-chains its items.
     */
    OutOfSynchList interestRateList;
    OutOfSynchList statementList;

    private double targetLoanTerm;
    private int paymentPeriodsPerYear;

    // offset account: its master is the loan it offsets
    private boolean offsetAccountFlag;
    private LoanAccount offsetAccount;
    private LoanAccount offsetMasterAccount;

    // part of the offset balance that counts against the loan, 1 = 100%
    private double offsetPercentAllowed = 1;

    private transient OutOfSynchMonitor monitor;

    /**
     * The lists are created before setListeners, which reads their monitors; a null list or
     * monitor there would throw.
     */
    public LoanAccount(String aName) {
        // The monitor must exist before setListeners registers on the lists.
        initOutOfSynchMonitor();

        name = aName;
        interestRateList = new OutOfSynchList();
        statementList = new OutOfSynchList();

        setListeners();
    }

    /**
     * setListeners must follow defaultReadObject, because the lists are only assigned once the
     * fields are read. exportableData stays null until it is asked for.
     */
    private void readObject(ObjectInputStream aStream) throws IOException, ClassNotFoundException {
        // The monitor is transient: it is made before the fields are read, then the lists are
        // chained to it again.
        initOutOfSynchMonitor();
        aStream.defaultReadObject();

        setListeners();
    }

    /*****************************************************
     * Account details
     *****************************************************/

    public void setName(String aName) {
        if (AppSettings.isNotEqual(name, aName)) {
            name = aName;
            // The "ACCOUNT_NAME" key makes the next notifyChanged also reach observers registered
            // for that key; the other setters mark without a key, so only unkeyed observers hear
            // their notice.
            monitor.markChanged("ACCOUNT_NAME");
        }
    }

    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        // Passes the name, a "..." suffix and a limit of 50 to TextUtils; toString shows the same
        // text.
        return TextUtils.truncateWithSuffix(name, "...", 50);
    }

    public void setAccountNumber(String aAccountNumber) {
        if (AppSettings.isNotEqual(accountNumber, aAccountNumber)) {
            accountNumber = aAccountNumber;
            monitor.markChanged();
        }
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setLenderName(String aLenderName) {
        if (AppSettings.isNotEqual(lenderName, aLenderName)) {
            lenderName = aLenderName;
            monitor.markChanged();
        }
    }

    public String getLenderName() {
        return lenderName;
    }

    public void setStartDateMs(long aStartDateMs) {
        if (startDateMs != aStartDateMs) {
            startDateMs = aStartDateMs;
            monitor.markChanged();
        }
    }

    @Override
    public long getStartDateMs() {
        return startDateMs;
    }

    // loan term in years
    public void setLoanTerm(double aLoanTerm) {
        if (loanTerm != aLoanTerm) {
            loanTerm = aLoanTerm;
            monitor.markChanged();
        }
    }

    public double getLoanTerm() {
        return loanTerm;
    }

    public void setTargetLoanTerm(double aTargetLoanTerm) {
        if (targetLoanTerm != aTargetLoanTerm) {
            targetLoanTerm = aTargetLoanTerm;
            monitor.markChanged();
        }
    }

    public double getTargetLoanTerm() {
        return targetLoanTerm;
    }

    public void setPaymentPeriodsPerYear(int aPeriods) {
        if (paymentPeriodsPerYear != aPeriods) {
            paymentPeriodsPerYear = aPeriods;
            monitor.markChanged();
        }
    }

    public int getPaymentPeriodsPerYear() {
        return paymentPeriodsPerYear;
    }

    // a loan's balance is negative
    public void setOpeningBalance(double aOpeningBalance) {
        if (openingBalance != aOpeningBalance) {
            openingBalance = aOpeningBalance;
            monitor.markChanged();
        }
    }

    /**
     * Assigns without marking, so the monitor is not flagged out of synch and nobody hears of it;
     * the caller must flag or notify the monitor itself if the change matters.
     */
    public void setOpeningBalanceNoMonitor(double aOpeningBalance) {
        openingBalance = aOpeningBalance;
    }

    public double getOpeningBalance() {
        return openingBalance;
    }

    // null means not set: no interest is computed
    public void setDaysInYear(DaysInYear aDaysInYear) {
        // Compares references, and DaysInYear has no equals: passing a new DaysInYear(0) while one
        // of type 0 is held still counts as a change and marks the monitor.
        if (daysInYear != aDaysInYear) {
            daysInYear = aDaysInYear;
            monitor.markChanged();
        }
    }

    public void setDaysInYearNoMonitor(DaysInYear aDaysInYear) {
        daysInYear = aDaysInYear;
    }

    public DaysInYear getDaysInYear() {
        return daysInYear;
    }

    public void setDefaultInterestDays(int aDays) {
        if (defaultInterestDays != aDays) {
            defaultInterestDays = aDays;
            monitor.markChanged();
        }
    }

    public void setDefaultInterestDaysNoMonitor(int aDays) {
        defaultInterestDays = aDays;
    }

    public int getDefaultInterestDays() {
        return defaultInterestDays;
    }

    /*****************************************************
     * Offset
     *****************************************************/

    public boolean isOffsetAccount() {
        return offsetAccountFlag;
    }

    public void setOffsetAccountFlag(boolean aFlag) {
        if (offsetAccountFlag != aFlag) {
            offsetAccountFlag = aFlag;
            monitor.markChanged();
        }
    }

    public boolean getOffsetAccountFlag() {
        return offsetAccountFlag;
    }

    // the offset account of this loan
    public void setOffsetAccount(LoanAccount aAccount) {
        // Only this side of the link changes; the other account's offsetMasterAccount is not
        // touched, so the caller must set both.
        if (offsetAccount != aAccount) {
            offsetAccount = aAccount;
            monitor.markChanged();
        }
    }

    public LoanAccount getOffsetAccount() {
        return offsetAccount;
    }

    // the loan this offset account offsets
    public void setOffsetMasterAccount(LoanAccount aAccount) {
        if (offsetMasterAccount != aAccount) {
            offsetMasterAccount = aAccount;
            monitor.markChanged();
        }
    }

    public LoanAccount getOffsetMasterAccount() {
        return offsetMasterAccount;
    }

    public void setOffsetPercentAllowed(double aPercent) {
        if (offsetPercentAllowed != aPercent) {
            offsetPercentAllowed = aPercent;
            monitor.markChanged();
        }
    }

    public double getOffsetPercentAllowed() {
        return offsetPercentAllowed;
    }

    /*****************************************************
     * Interest rates
     *****************************************************/

    public OutOfSynchList getInterestRateList() {
        return interestRateList;
    }

    /**
     * The caller links the new rate to its statement (LoanAccountUtils.relinkRates).
     */
    public void addInterestRate(LoanInterestRate aRate) {
        // The list's add chains the rate's monitor but tells nobody, so setOutOfSynch on the
        // list's monitor is what carries the change to this account through the chain that
        // setListeners made.
        interestRateList.add(aRate);
        interestRateList.getMonitor().setOutOfSynch();
    }

    /**
     * The rate's interest row leaves the statement that holds it.
     */
    public void deleteInterestRate(LoanInterestRate aRate) {
        // The rate is unlinked while it still knows its period; remove then unchains it. A rate
        // that was not in the list is still unlinked and the list is still flagged.
        unlinkRate(aRate);
        interestRateList.remove(aRate);
        interestRateList.getMonitor().setOutOfSynch();
    }

    public void deleteAllInterestRates() {
        // Each rate is unlinked before deleteAllItems unchains and clears them, since after the
        // clear there is nothing left to iterate.
        for (Iterator i = interestRateList.iterator(); i.hasNext();) {
            unlinkRate((LoanInterestRate) i.next());
        }
        interestRateList.deleteAllItems();
        interestRateList.getMonitor().setOutOfSynch();
    }

    private void unlinkRate(LoanInterestRate aRate) {
        // The rate's interest transaction is removed from its period's events and the event list
        // is told to refresh. Clearing the period makes a second call for the same rate do
        // nothing.
        if (aRate.getPeriod() != null) {
            aRate.getPeriod().deleteEvent(aRate.getInterestTransaction());
            aRate.getPeriod().getEventListMonitor().fireChanged();
            aRate.setPeriod(null);
        }
    }

    // by date
    public void sortInterestRateList() {
        // Sorts the backing list in place using LoanInterestRate's compareTo; no notice is sent
        // and nothing is flagged.
        Collections.sort(interestRateList.getList());
    }

    public int getNumOfInterestRates() {
        return OutOfSynchList.sizeOfList(interestRateList);
    }

    /*****************************************************
     * Statements
     *****************************************************/

    public OutOfSynchList getStatementList() {
        return statementList;
    }

    /**
     * The caller relinks the rates to the statements (LoanAccountUtils.relinkRates).
     */
    public void addStatement(LoanStatement aStatement) {
        statementList.add(aStatement);
        statementList.getMonitor().setOutOfSynch();
    }

    public void deleteStatement(LoanStatement aStatement) {
        // Flags the list even when the statement was not in it; rates linked to a removed
        // statement are not unlinked here.
        statementList.remove(aStatement);
        statementList.getMonitor().setOutOfSynch();
    }

    /**
     * The statement with the latest end date; null when there is none.
     */
    public LoanStatement getLastStatement() {
        LoanStatement last = null;

        for (Iterator i = statementList.iterator(); i.hasNext();) {
            LoanStatement st = (LoanStatement) i.next();
            // With >=, a tie on the end date goes to the later statement in list order: if
            // statements at indexes 0 and 2 both end on the same day, index 2 is returned.
            if (last == null || st.getEndDateMs() >= last.getEndDateMs()) last = st;
        }

        return last;
    }

    @Override
    public int getNumOfStatements() {
        return OutOfSynchList.sizeOfList(statementList);
    }

    @Override
    public int getNumOfPeriods() {
        // Each statement is one period, so the count, the list and its sorting all come from
        // statementList.
        return getNumOfStatements();
    }

    @Override
    public List getPeriodList() {
        // The backing list itself: items added through it are not chained to the list's monitor.
        return statementList.getList();
    }

    // by start date
    @Override
    public void sortPeriodList() {
        Collections.sort(statementList.getList());
    }

    @Override
    public void addPeriodListObserver(Observer aObserver) {
        // These are unkeyed observers of the statement list's monitor. They hear its change
        // notices and fireOutOfSynch, but not markChanged or setOutOfSynch alone.
        statementList.getMonitor().addObserver(aObserver);
    }

    @Override
    public void deletePeriodListObserver(Observer aObserver) {
        statementList.getMonitor().deleteObserver(aObserver);
    }

    @Override
    public Map getYearlyCategoryTotals(int aMode) {
        return CategoryTotals.buildYearlyTotals(this, aMode);
    }

    /*****************************************************
     * Comparable, toString
     *****************************************************/

    // by name, ignoring case
    @Override
    public int compareTo(Object aObj) {
        if (aObj == null) return -1;
        if (aObj == this) return 0;
        // Lower-cases both names, so "alpha" against "Beta" compares "alpha" with "beta" and gives
        // a negative result. Null sorts after this account, and an object of another class fails
        // the cast.
        return name.toLowerCase().compareTo(((LoanAccount) aObj).getName().toLowerCase());
    }

    @Override
    public String toString() {
        return getDisplayName();
    }

    /*****************************************************
     * Out of synch
     *****************************************************/

    public void clearOutOfSynchMonitor() {
        // Every setter dereferences the monitor, so initOutOfSynchMonitor must run before any
        // setter changes a value.
        monitor = null;
    }

    public void initOutOfSynchMonitor() {
        // Observers registered on the old monitor are not carried over, and the lists stay chained
        // to the old monitor's observer until setListeners is called again.
        monitor = new OutOfSynchMonitor();
    }

    // the lists' out-of-synch notices flag this account
    public void setListeners() {
        // addOutOfSynchObserver ignores an observer it already holds, so calling this twice with
        // the same monitor links each list only once.
        interestRateList.getMonitor().addOutOfSynchObserver(monitor.getOutOfSynchObserver());
        statementList.getMonitor().addOutOfSynchObserver(monitor.getOutOfSynchObserver());
    }

    @Override
    public OutOfSynchMonitor getMonitor() {
        return monitor;
    }
}
