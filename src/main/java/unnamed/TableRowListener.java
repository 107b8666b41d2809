package unnamed;

/**
 * Callbacks for a full table refresh, or for one row being added, removed or changed.
 */
public interface TableRowListener {

    void onRefresh();

    void onRowAdded(LoanPeriodSource selectedRow);

    void onRowRemoved(LoanPeriodSource selectedRow);

    void onRowChanged(LoanPeriodSource selectedRow);

}
