package unnamed;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * yearly totals by category
 */
public final class BankYearlyTotalTablePanel extends BaseTablePanel {
    
    /**
     * mode: summary (0) or detail (1)
     */
    int mode = 0;

    /**
     * c'tor
     * @param context AppSettings properties file
     * @param source Object event source
     * @param frame Object parent frame
     */
    public BankYearlyTotalTablePanel(
	    AppSettings context,
	    Object source,
	    Object frame) 
    {
        super(context, source, frame);
    }
    
    /**
     * create the table model
     * @param source Object event source
     * @param table JTable display table
     * @return BaseTableData data model for view
     */
    @Override
    public final BaseTableData createModel(Object source, JTable table) {
	    return new YearlyTotalTableModel(this, source, table);
    }
    
    /**
     * set the mode selected by the summary (0) and detail (1) buttons
     * @param aMode to list
     */
    public final void setMode(int aMode)
    {
        // The mode is 0 until set; setting it reloads at once, so tableModel must already exist.
        this.mode = aMode;
        tableModel.reload();
    }
    
    /**
     * get the mode selected
     * @return int selected mode 
     */
    public final int getMode()
    {
        return mode;
    }    
    
    /**
     * @return ColumnComparator category total comparator
     */
    @Override
    protected final ColumnComparator createSorter() {
		return new CategoryTotalComparator2(this);
	}   

    /**
     * return the dimensions of this panel
     * @return Dimension size of this panel
     */
    @Override
    public final Dimension getPreferredSize()
    {
        // Height is fixed at 300; width follows preferredWidth.
        return new Dimension(width, 300);
    }   
        
    @Override
    public final String toString()
	{
		return "BankYearlyTotalTablePanel";
	}
    
    @Override
    public final void afterInit() {
        // Base setup runs first; only a JComboBox data source gets a selection listener, so other
        // sources never change the year this way.
        super.afterInit();
        if (data instanceof JComboBox) {
	        ((JComboBox) data)
	            .addItemListener(
	                new ComboSelectionListener(
	                    this));
        }
    }
    
}
