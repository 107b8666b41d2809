package unnamed;

import bank.category.totals.CategoryTotal;
import bank.category.totals.YearlyTotalMap;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

/**
 * Table model of the category totals for a year.
 */
public final class YearlyTotalTableModel extends BaseTableData implements PropertyChangeListener {

    /** Backing object reference. */
    private BankYearlyTotalTablePanel settings;

    /** Property change event handler. */
    @Override
    public final void propertyChange(PropertyChangeEvent event)   {
        // Any property change reloads the whole table.
        reload();
    }

    /** Return the classname. */
    @Override
    public final String toString() {
        return ("YealryTotalTableData");
    }

    /** Constructor that defines the columns. */
    public YearlyTotalTableModel(BankYearlyTotalTablePanel newContext, Object newMonitor, JTable newTable) {
        super(newContext, newTable);

        // Kept so that reload can read the selected year.
        settings = newContext;

        // Define the column text, width and alignment.
        setColumns(new Vector(Arrays.asList(new ColumnSpec2[]{
           new ColumnSpec2(AppSettings.getKeyedResource("app.16", "col.category"),   450, 2,  true),
           new ColumnSpec2(AppSettings.getKeyedResource("app.16", "col.amount"), 90,  4, false)
        })));
    }
    /**
     * Replace the selected object and move the listener to it.
     */
    @Override
    public final void setSelected(Object newSelector){
        // Remove the listener from the old totals.
        if (selected != null && selected instanceof YearlyTotalMap) {
            ((YearlyTotalMap) selected).getMonitor().removeListener(getListener());
        }

        // The listener is removed from the old totals before the new ones are assigned, so only
        // the current totals keep notifying this model.
        selected = newSelector;

        // Register the listener with the new totals.
        if (selected != null && selected instanceof YearlyTotalMap) {
            ((YearlyTotalMap) selected).getMonitor().addListener(getListener());
        }
    }

    /**
     * BaseTableModel: Load the totals for the selected year.
     */
    @Override
    public final void reload(){
        // A null selection clears the rows. Any object other than a YearlyTotalMap leaves the
        // current rows unchanged.
        if (selected == null) {
            // Clear the table.
            replaceRows(new Vector());
        } else if (selected instanceof YearlyTotalMap) {
            // Rows are copied into a new Vector from the totals for the panel's current mode.
            replaceRows(new Vector(((YearlyTotalMap)selected).getTotalValues(settings.mode)));
        }
    }

    /**
     * BaseTableModel: Return the category or the formatted total.
     *
     * @param rowIndex    The row of the cell being displayed.
     * @param columnIndex The column of the cell being displayed.
     * @return The value to show in the provided cell.
     */
    @Override
    public final Object getValueAt(int rowIndex, int columnIndex){
        // A row outside the range, including a negative index, yields an empty string instead of
        // throwing.
        if (rowIndex < 0 || rowIndex >= getRowCount()) {
            return "";
        }

        // Extract the row.
        CategoryTotal rowData = (CategoryTotal)rows.elementAt(rowIndex);

        // Determine the value to display.
        switch (columnIndex) {
            case 0:
                return rowData.getCategory();
            case 1:
                // The total is returned as text formatted with the application's amount format.
                return AppSettings.getNumberFormat().format(rowData.getTotal());
            default:
                // Any column after 1 is shown blank.
                return "";
        }
    }

}
