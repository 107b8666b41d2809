package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

/**
 * adapter implements TableModel interface for yearly total table
 */
public final class YearlyTotalTableData 
    extends BaseTableData
    implements PropertyChangeListener
{
    /**
     * container
     */
    private YearlyTotalTablePanel panel;
    
    /**
     * Any property change reloads the whole table, whatever the property name.
     */
    @Override
    public final void propertyChange(PropertyChangeEvent evt)
    {
        reload();
    }

    @Override
    public final String toString()
	{
		return "YealryTotalTableData";
	}

	/**
     * c'tor
     * @param otdTableView YearlyTotalTablePanel
     * @param typedData Object
     * @param dataTable JTable
     */
    public YearlyTotalTableData(YearlyTotalTablePanel otdTableView, Object typedData, JTable dataTable) 
    {
        super(otdTableView, dataTable);
        panel = otdTableView;
        
        // set table columns
        Vector columnSpecs = new Vector(
            Arrays.asList(new ColumnSpec2[] { 
                new ColumnSpec2(   
                	AppSettings.getKeyedResource("app.16", "col.category"),
                	450,
                	2,
                	true
                ),
                new ColumnSpec2(
                	AppSettings.getKeyedResource("app.16", "col.amount"),
                    90,
                	4,
                	false
                )
        }));
        setColumns(columnSpecs);
    }


    /**
     * set the selected item
     * @param arg Object selected account
     */
    @Override
    public final void setSelected(Object arg) 
    {
    	// No listener is attached to the selection; rows update only through propertyChange() or
    	// an explicit reload().
    	selected = arg;
    }
    
    /**
     * reload current data
     */
    @Override
    public final void reload() {
        // Nothing selected or no row handler yet gives an empty table.
        if ((selected==null) || (panel.rowHandler==null)) 
		{
			replaceRows(new Vector());
		} 
		else 
		{
			Vector newRows;
			// Totals come from the row handler for the selection and the panel's yearTotal.
			newRows = new Vector(panel.rowHandler.getTotals(selected, panel.yearTotal));
			replaceRows(newRows);	        
		}
    }
    /**
     * return value for given row,col
     * @param row int table row
     * @param col int table column
     * @return Object cell value for row & col
     */
    @Override
    public final Object getValueAt(int row, int col) {
    	CategoryTotal2 ct;
    	// Rows outside the table yield an empty string rather than an index error.
    	if ((row < 0) || (row >= getRowCount()))
    		return "";
    
    	// Rows must hold CategoryTotal2 objects, as returned by the row handler.
    	ct = (CategoryTotal2) rows.elementAt(row);
    
    	switch (col) {
    		case 0 :
    			return ct.getCategory();
    		case 1 :
    			return AppSettings.getNumberFormat().format(ct.getTotal());
    		default :
    			return "";
    	}
    }
}
