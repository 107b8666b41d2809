package unnamed;

import java.util.List;

/**
 * Implemented by sources that import events.
 */
public interface EventImportSource {

    /**
    * Returns the number of events that fall within the given dates.
    */
    public int numOfEventsInDateRange(List dates);

    /**
     * Loads the events for the given dates. paramUsed has the type returned by
     * getImportTransParam.
     */
    public void loadEvents(List dates, boolean showTransactions, ColumnInfo paramUsed);

    /**
     * Returns the parameter object that holds the parameters required for the import.
     */
    public ColumnInfo getImportTransParam(AppSettings settings, String importTarget);

}
