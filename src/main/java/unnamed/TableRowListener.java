/*
 * Callbacks for creating observers and for attaching, detaching and updating on a selected
 * LoanPeriodSource row.
 */
package unnamed;

public interface TableRowListener {

    void createObservers();

    void attachAccount(LoanPeriodSource selectedRow);

    void detachAccount(LoanPeriodSource selectedRow);

    void onAccountChanged(LoanPeriodSource selectedRow);

}
