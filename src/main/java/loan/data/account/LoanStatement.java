/*
 * Models one loan statement period: start and end dates, year, opening balance and an
 * OutOfSynchList of transactions that always starts with two permanent balance marker
 * transactions. Balances are derived from the list: charges are the sum of negative amounts,
 * payments the sum of positive ones, and the closing balance adds both to the opening balance.
 * Change tracking runs on three levels: each transaction's monitor reports to a shared state
 * observer, the list monitor reports to the statement monitor, and setters flag the statement
 * monitor. Imports go through loadEvents, which adds items in batch mode and raises a single
 * out-of-synch flag at the end.
 */
package loan.data.account;

import bank.category.CategoryList;

import data.outofsynch.OutOfSynchList;
import data.outofsynch.OutOfSynchMonitor;
import data.outofsynch.OutOfSynchable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.TreeMap;

import unnamed.AppSettings;
import unnamed.CategoryAssigner;
import unnamed.CategoryComparator2;
import unnamed.CategoryTotals;
import unnamed.ColumnInfo;
import unnamed.ComboDescribed;
import unnamed.Exportable;
import unnamed.LoanTransactionsPanel;
import unnamed.Period;
import unnamed.ReconcilableItem;
import unnamed.ReportBase;
import unnamed.PermanentEvent;
import unnamed.UncountedEvent;

// a container for transactions
// which tracks opening and closing balances

public class LoanStatement implements Period, OutOfSynchable, Serializable, Comparable, Exportable, ComboDescribed {
    static final long serialVersionUID = 1L;

    /**
     * Built lazily by getExportableData and not serialized.
     */
    private transient ReportBase exportableData;

    @Override
    public synchronized ReportBase getExportableData() {
        if (exportableData == null) {
            exportableData = new LoanStatementExport(this);
        }

        return exportableData;
    }

    /**
     * A value of 0 means unset; getShortName and toString leave out any date that is 0, and
     * toString also leaves out a year of 0.
     */
    long startDateMs = 0;
    long endDateMs = 0;
    int year = 0;
    private double openingBalance = 0;

    /**
     * Holds ordinary transactions together with the opening and closing balance markers.
     */
    OutOfSynchList transactionList;
    private LoanBalanceTransaction balanceOpenTransaction;
    private LoanBalanceTransaction balanceCloseTransaction;

    /**
     * The monitor and the list must exist before setListeners, which uses both. The markers are
     * added afterwards through addTransaction, which wires their listeners and flags the list.
     */
    public LoanStatement() {
        // listeners
        initOutOfSynchMonitor();

        // create new list
        transactionList = new OutOfSynchList();

        // set defaults
        startDateMs = 0;
        endDateMs = 0;
        year = 0;
        openingBalance = 0;

        // set listeners
        setListeners();

        // opening balance transaction
        balanceOpenTransaction = new LoanBalanceOpenTransaction(this);
        addTransaction(balanceOpenTransaction);

        // closing balance transaction
        balanceCloseTransaction = new LoanBalanceCloseTransaction(this);
        addTransaction(balanceCloseTransaction);
    }

    /**
     * The fields are assigned directly after this(), so these initial values raise no out-of-synch
     * flag.
     */
    public LoanStatement(long aStartDateMs, long aEndDateMs, int aYear, double aOpeningBalance) {
        // create new list
        this();

        // set values
        startDateMs = aStartDateMs;
        endDateMs = aEndDateMs;
        year = aYear;
        openingBalance = aOpeningBalance;
    }

    /**
     * Skips the list out-of-synch flag; the caller must raise it once after the batch, as
     * loadEvents does.
     */
    public void addTransactionInBatchMode(LoanTransaction aTransaction) {
        addTransaction(aTransaction, false);
    }

    public void addTransaction(LoanTransaction aTransaction) {
        addTransaction(aTransaction, true);
    }

    @Override
    public void addEvent(ReconcilableItem aEvent) {
        addTransaction((LoanTransaction) aEvent);
    }

    /**
     * The listener is attached before the item enters the list, so a state change is seen as soon
     * as the item is in the list.
     */
    public void addTransaction(LoanTransaction aTransaction, boolean aUpdateOutOfSynch) {
        addTransactionListeners(aTransaction);

        transactionList.add(aTransaction);

        if (aUpdateOutOfSynch) {
            transactionList.getMonitor().setOutOfSynch();
        }
    }

    /**
     * The listener is removed even if the item is not in the list; the return value reports
     * whether anything was removed.
     */
    public boolean deleteTransaction(LoanTransaction aTransaction) {
        deleteTransactionListeners(aTransaction);

        return transactionList.remove(aTransaction);
    }

    @Override
    public boolean deleteEvent(ReconcilableItem aEvent) {
        return deleteTransaction((LoanTransaction) aEvent);
    }

    @Override
    public void sortEventList() {
        Collections.sort(transactionList.getList());
    }

    @Override
    public void deleteEventList() {
        // keep permanent events and their listeners
        for (Iterator iterator = new ArrayList(transactionList.getList()).iterator(); iterator.hasNext();) {
            OutOfSynchable addedItem = (OutOfSynchable) iterator.next();

            if (!(addedItem instanceof PermanentEvent)) {
                deleteTransaction((LoanTransaction) addedItem);
            }
        }

        // synchronise
        transactionList.getMonitor().notifyStateChange();
    }

    public int getNumOfTransactions() {
        return getNumOfEvents();
    }

    @Override
    public int getNumOfEvents() {
        if (transactionList == null) {
            return 0;
        } else {
            return transactionList.size();
        }
    }

    @Override
    public int getNumOfEventsCount() {
        if (transactionList == null) {
            return 0;
        } else {
            int counter = 0;
            for (Iterator iterator = transactionList.iterator(); iterator.hasNext();) {
                Object event = iterator.next();

                if (!(event instanceof UncountedEvent)) {
                    ++counter;
                }
            }

            return counter;
        }
    }

    @Override
    public int getNumOfEventsForBulkDelete() {
        if (transactionList == null) {
            return 0;
        } else {
            int counter = 0;
            for (Iterator iterator = transactionList.iterator(); iterator.hasNext();) {
                Object event = iterator.next();

                if (!(event instanceof PermanentEvent)) {
                    ++counter;
                }
            }

            return counter;
        }
    }

    public int getNumOfUnmatchedTransactions() {
        // Balance and interest transactions report themselves as matched, so only ordinary
        // unmatched transactions are counted.
        if (transactionList == null) {
            return 0;
        } else {
            int counter = 0;

            for (Iterator iterator = transactionList.iterator(); iterator.hasNext();) {
                LoanTransaction trans = (LoanTransaction) iterator.next();

                if (!trans.isMatched()) {
                    ++counter;
                }
            }

            return counter;
        }
    }

    public double getNewCharges() {
        // Sum of the negative amounts only; the result is 0 or below.
        LoanTransaction trans;
        double newCharges = 0;

        for (Iterator iterator = transactionList.iterator(); iterator.hasNext();) {
            trans = (LoanTransaction) iterator.next();

            // check amount
            if (trans.getAmount() < 0) {
                newCharges += trans.getAmount();
            }
        }

        return newCharges;
    }

    public double getPaymentsAndRefunds() {
        // Sum of the positive amounts only; the result is 0 or above.
        LoanTransaction trans;
        double paymentsAndRefunds = 0;

        for (Iterator iterator = transactionList.iterator(); iterator.hasNext();) {
            trans = (LoanTransaction) iterator.next();

            // check amount
            if (trans.getAmount() > 0) {
                paymentsAndRefunds += trans.getAmount();
            }
        }

        return paymentsAndRefunds;
    }

    @Override
    public double getClosingBalance() {
        return getOpeningBalance() + getNewCharges() + getPaymentsAndRefunds();
    }

    public void setOpeningBalance(double aOpeningBalance) {
        if (openingBalance != aOpeningBalance) {
            openingBalance = aOpeningBalance;
            monitor.setOutOfSynch();
        }
    }

    @Override
    public double getOpeningBalance() {
        return openingBalance;
    }

    @Override
    public long getStartDateMs() {
        return startDateMs;
    }

    public void setStartDateMs(long aStartDateMs) {
        if (startDateMs != aStartDateMs) {
            startDateMs = aStartDateMs;
            monitor.setOutOfSynch();
        }
    }

    @Override
    public long getEndDateMs() {
        return endDateMs;
    }

    public void setEndDateMs(long aEndDateMs) {
        if (endDateMs != aEndDateMs) {
            endDateMs = aEndDateMs;
            monitor.setOutOfSynch();
        }
    }

    public void setYear(int aYear) {
        if (year != aYear) {
            year = aYear;
            monitor.setOutOfSynch();
        }
    }

    @Override
    public int getYear() {
        return year;
    }

    /**
     * Only the reference changes; the marker is neither added to nor removed from transactionList
     * here.
     */
    public void setBalanceOpenTransaction(LoanBalanceTransaction aTrans) {
        if (balanceOpenTransaction != aTrans) {
            balanceOpenTransaction = aTrans;
            monitor.setOutOfSynch();
        }
    }

    public LoanBalanceTransaction getBalanceOpenTransaction() {
        return balanceOpenTransaction;
    }

    public void setBalanceCloseTransaction(LoanBalanceTransaction aTrans) {
        if (balanceCloseTransaction != aTrans) {
            balanceCloseTransaction = aTrans;
            monitor.setOutOfSynch();
        }
    }

    public LoanBalanceTransaction getBalanceCloseTransaction() {
        return balanceCloseTransaction;
    }

    /**
     * Swaps the reference and flags the statement; listener wiring for a list is done by
     * setListeners.
     */
    public void setTransactionList(OutOfSynchList aTransactionList) {
        if (transactionList != aTransactionList) {
            transactionList = aTransactionList;
            monitor.setOutOfSynch();
        }
    }

    public OutOfSynchList getTransactionList() {
        return transactionList;
    }

    @Override
    public List getEventList() {
        return transactionList.getList();
    }

    @Override
    public OutOfSynchMonitor getEventListMonitor() {
        return transactionList.getMonitor();
    }

    @Override
    public List getCategoryTotals(int aYear) {
        Map refCategoryMap = new TreeMap(new CategoryComparator2());
        CategoryTotals.accumulate(refCategoryMap, this, aYear);

        return new ArrayList(refCategoryMap.values());
    }

    // for comboboxes
    @Override
    public String getComboDesc() {
        return getShortName();
    }

    /**
     * Both dates give "start  to  end" with double spaces around the resource text, only one date
     * gives that date alone, and no dates give an empty string.
     */
    public String getShortName() {
        StringBuffer desc = new StringBuffer();

        // dates
        if (startDateMs != 0) {
            desc.append((AppSettings.getDateFormat()).format(new Date(startDateMs)));
        }

        if (endDateMs != 0) {
            if (startDateMs != 0) {
                desc.append("  " + AppSettings.getResourceString("loan.statement.desc.to.txt") + "  ");
            }

            desc.append((AppSettings.getDateFormat()).format(new Date(endDateMs)));
        }

        return desc.toString();
    }

    // to string
    @Override
    public String toString() {
        // Like getShortName but with single spaces, a "year: " prefix when the year is set, and
        // the counted-event total with singular or plural text, which is left out when the total
        // is 0.
        StringBuffer desc = new StringBuffer();

        // year
        if (year != 0) {
            desc.append(year + ": ");
        }

        // dates
        if (startDateMs != 0) {
            desc.append((AppSettings.getDateFormat()).format(new Date(startDateMs)));
        }

        if (endDateMs != 0) {
            if (startDateMs != 0) {
                desc.append(" " + AppSettings.getResourceString("loan.statement.desc.to.txt") + " ");
            }

            desc.append((AppSettings.getDateFormat()).format(new Date(endDateMs)));
        }

        // number of transactions
        int numOfTrans = getNumOfEventsCount();

        if (numOfTrans > 0) {
            desc.append(" (" + numOfTrans + " " + ((numOfTrans == 1) ? AppSettings.getResourceString("loan.statement.desc.tran.one") : AppSettings.getResourceString("loan.statement.desc.tran.many"))
                    + ")");
        }

        return desc.toString();
    }

    // import transaction list
    @Override
    public void loadEvents(List aList, boolean aDateRangeOnly, ColumnInfo aEventParam) {
        int numOfAdded = 0;
        double statementBalance;
        LoanTransactionsPanel params = (LoanTransactionsPanel) aEventParam;

        if (aList.size() > 0) {
            statementBalance = AppSettings.roundNumber(getOpeningBalance());

            // import valid transactions
            LoanTransaction trans;
            LoanTransaction prevTrans = null;

            for (Iterator iterator = aList.iterator(); iterator.hasNext();) {
                trans = (LoanTransaction) iterator.next();

                // date range test
                if (aDateRangeOnly && (trans.getDate() < startDateMs || trans.getDate() > endDateMs)) {
                    continue;
                }

                // sort order
                if (params.isAscending() && prevTrans != null) {
                    TransactionSortOrder.assignSortOrder(trans, prevTrans);
                }

                // calc statement balance from opening balance
                if (params.isReversed()) {
                    statementBalance = AppSettings.roundNumber(statementBalance + trans.getAmount());
                    trans.setStatementBalance(statementBalance);
                }

                // import transaction
                // do not update out of synch
                addTransactionInBatchMode(trans);
                ++numOfAdded;

                prevTrans = trans;
            }

            // One flag and one notification for the whole batch instead of one for each item.
            if (numOfAdded > 0) {
                // list state has changed
                transactionList.getMonitor().setOutOfSynch();
                transactionList.getMonitor().notifyStateChange();
            }
        }
    }

    @Override
    public int numOfEventsInDateRange(List aList) {
        int numOfEvents = 0;

        if (aList.size() > 0) {
            LoanTransaction trans;

            for (Iterator iterator = aList.iterator(); iterator.hasNext();) {
                trans = (LoanTransaction) iterator.next();

                // date range test
                if (trans.getDate() < startDateMs || trans.getDate() > endDateMs) {
                    continue;
                }

                ++numOfEvents;
            }
        }

        return numOfEvents;

    }

    @Override
    public ColumnInfo getImportTransParam(AppSettings aSettings, String aTitle) {
        return new LoanTransactionsPanel(aSettings, aTitle, aTitle);
    }

    // auto matching
    @Override
    public void runAutoMatching(CategoryAssigner aAssigner, boolean aAssignToDiffParent, CategoryList aCategoryList, List aCatStats, int aPatStatsAgeLimit) {
        int numOfMatches;

        // Flags the statement monitor rather than the list monitor, and only when categorize
        // reports at least one match.
        if ((numOfMatches = aAssigner.categorize(this, aAssignToDiffParent, aCategoryList, aCatStats, aPatStatsAgeLimit)) > 0) {
            // transaction list state has changed
            monitor.setOutOfSynch();
            monitor.notifyStateChange();
        }
    }

    // comparable
    @Override
    public int compareTo(Object aObj) {
        if (aObj == null) {
            return -1;
        } else if (aObj instanceof LoanStatement) {
            LoanStatement statement;

            if ((statement = (LoanStatement) aObj) == this) {
                return 0;
            } else {
                // compare start dates
                return new Long(startDateMs).compareTo(new Long(statement.getStartDateMs()));
            }
        }

        throw new ClassCastException("LoanStatement.compareTo() " + "LoanStatement " + this + " failed for " + "Object " + aObj);
    }

    // out of synch
    transient OutOfSynchMonitor monitor;

    /**
     * The setters call monitor.setOutOfSynch when a value changes, so initOutOfSynchMonitor must
     * run again before any such setter is called.
     */
    public void clearOutOfSynchMonitor() {
        monitor = null;
    }

    public void initOutOfSynchMonitor() {
        monitor = new OutOfSynchMonitor();
    }

    @Override
    public OutOfSynchMonitor getMonitor() {
        return monitor;
    }

    // read
    private void readObject(ObjectInputStream aStream) throws IOException, ClassNotFoundException {
        initOutOfSynchMonitor();
        aStream.defaultReadObject();

        // set listeners
        setListeners();
    }

    // listeners
    public void setListeners() {
        // all transactions
        for (Iterator iterator = transactionList.iterator(); iterator.hasNext();) {
            OutOfSynchable addedItem = (OutOfSynchable) iterator.next();

            addTransactionListeners(addedItem);
        }

        // transaction list state has changed
        transactionList.getMonitor().addOutOfSynchObserver(monitor.getOutOfSynchObserver());
    }

    public void addTransactionListeners(OutOfSynchable aOutOfSynchable) {
        // notify listeners when state has changed
        aOutOfSynchable.getMonitor().addStateChangeObserver(getTransactionStateChangeObserver());
    }

    public void deleteTransactionListeners(OutOfSynchable aOutOfSynchable) {
        aOutOfSynchable.getMonitor().deleteStateChangeObserver(getTransactionStateChangeObserver());
    }

    /**
     * Always returns one shared instance, so deleteTransactionListeners removes the same observer
     * that addTransactionListeners registered.
     */
    private synchronized Observer getTransactionStateChangeObserver() {
        if (transactionStateChangeObserver == null) {
            transactionStateChangeObserver = new TransactionStateObserver(this);
        }
        return transactionStateChangeObserver;
    }

    private transient Observer transactionStateChangeObserver;
}
