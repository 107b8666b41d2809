/*
 * Table model with two columns for the selected Statement: the category, then its formatted total.
 * setSelected moves the CATEGORY_TOTAL listener from the old statement's monitor to the new one.
 * reload rebuilds the rows from that statement's category total map, using the host panel's
 * decimal mode.
 */
package unnamed;

import bank.account.Statement;
import bank.category.totals.CategoryTotal;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

/**
 * adapter implements TableModel interface for category total table
 */
public final class CategoryTotalTableData 
    extends BaseTableData 
{
	@Override
	public final String toString()
	{
		return "CategoryTotalTableData";
	}
	
	/**
	 * associated category total table panel 
	 */
	private CategoryTotalTablePanel panelHost;

/**
 * c'tor
 * @param ctltp CategoryTotalTablePanel
 * @param selected Object
 * @param table JTable
 */
public CategoryTotalTableData(CategoryTotalTablePanel ctltp, Object selected, JTable table) 
{
    super(ctltp, table);
    panelHost = ctltp;
    ColumnSpec2[] specs = new ColumnSpec2[] {
		new ColumnSpec2(AppSettings.getKeyedResource("bank.18", "col.catg"), 150, 450, 2, true),
		new ColumnSpec2(AppSettings.getKeyedResource("bank.18", "col.amount"), 90, 110, 4, false),
    };
    setColumns(new Vector(Arrays.asList(specs)));
}
/**
 * set the selected item
 * @param arg Object selected account
 */
@Override
public final void setSelected(Object arg) 
{
	// Unregisters from the previous statement first, so its total changes stop reaching this
	// model.
	if (selected!=null)
    {
	    if (selected instanceof Statement)
	    {
	        ((Statement) selected).getMonitor()
	            .removeListener("CATEGORY_TOTAL", getObserver());	        
	    }
    }
	
    selected = arg;
    if (selected!=null)
    {
        if (selected instanceof Statement)
        {
		    ((Statement) selected).getMonitor()
        	    .addListener("CATEGORY_TOTAL", getObserver());

        }
    }
}
@Override
public final void reload() {
	// No selection gives an empty table, while a selection that is not a Statement leaves the
	// current rows as they are.
	if (selected==null) 
	{
		replaceRows(new Vector());
	} 
	else 
	{
	    if (selected instanceof Statement)
	    {
			Vector newRows = new Vector(((Statement) selected)
						.getCategoryTotalMap()
						.getTotalValues(panelHost.decimalMode));
			replaceRows(newRows);	        
	    }
	}
}
@Override
public final Object getValueAt(int row, int col) {
	CategoryTotal ct;
	// A row outside the range shows as blank instead of throwing.
	if ((row < 0) || (row >= getRowCount()))
		return "";

	ct = (CategoryTotal) rows.elementAt(row);

	switch (col) {
		case 0 :
			return ct.getCategory();
		case 1 :
			// Totals use the shared number format, and any column other than 0 or 1 shows blank.
			return AppSettings.getNumberFormat().format(ct.getTotal());
		default :
			return "";
	}
}
}
