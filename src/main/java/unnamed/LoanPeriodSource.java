package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Observer;

import data.outofsynch.OutOfSynchable;

/**
 * Source of periods and their statements.
 */
public interface LoanPeriodSource extends OutOfSynchable {
    /**
     * @return displayed name
     */
    String getDisplayName();

    /**
     * Fetch the list of all periods.
     *
     * @return list of periods
     */
    List getPeriodList();

    /**
     * Sort the period list.
     */
    void sortPeriodList();

    /**
     * @return int number of statements
     */
    int getNumOfStatements();

    /**
     * Gets number of periods
     *
     * @return int number of periods
     */
    int getNumOfPeriods();

    /**
     * Callers remove an observer with the same instance they added. ImportTransactionsPlugin keeps
     * one observer for both calls.
     */
    void addPeriodListObserver(Observer observer);

    void deletePeriodListObserver(Observer observer);

    /**
     * Retrieve yearly totals per category.
     *
     * @param calendarYear calendar year to get totals for
     * @return Map totals per category
     */
    Map getYearlyCategoryTotals(int calendarYear);

    /**
     * @return start date in milliseconds
     */
    long getStartDateMs();
}
