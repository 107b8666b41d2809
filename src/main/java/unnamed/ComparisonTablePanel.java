package unnamed;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * This object is a panel that contains a JTable object.
 */
public final class ComparisonTablePanel extends BaseTablePanel {
    static String title = "app.11";
    
    /** property for signIcon */
    public static SignIcon negativeValue;
    public static SignIcon positiveValue;
    public static SignIcon noneValue;

    /**
     * This is the default constructor.
     * @param settings the AppSettings object for the application
     * @param data the data for the table
     * @param data2 unused
     * @param title unused
     */    
    public ComparisonTablePanel(AppSettings settings, Object data, 
        Object data2, String title) {
        // data2 and title are ignored, and the base constructor receives null as its third
        // argument.
        super(settings, data, null);
        // The icons are shared statics, so only the first construction builds them; settings
        // passed later have no effect.
        initValueRenderers(settings);
    }
             
    /**
     * Initialize the icon fields if they have not been initialized
     * @param settings the AppSettings object to manage
     */
    private synchronized static void initValueRenderers(AppSettings settings) {
        // Synchronized on the class so that concurrent first constructions create each icon only
        // once.
        String negvColor = null;
        String posvColor = null;
        
        if (negativeValue == null) {
            String val;

            // A missing user property gives a null color. A value that is set is parsed by
            // UiUtils.
            Color color = ((val = settings.getUserProperty("apc.negv.1")) == null ?
                null : UiUtils.parseColor(val));

            // Icon kinds are 2 for negative, 1 for positive and 0 for none, matching the fields
            // they fill.
            negativeValue = new SignIcon(2,
                color);
        }

        if (positiveValue == null) {
            String val;

            Color color = ((val = settings.getUserProperty("apc.posv.2")) == null ?
                null : UiUtils.parseColor(val));

            positiveValue = new SignIcon(1,
                color);
        }
        
        if (noneValue == null) {
            String val;
            Color color = ((val = settings.getUserProperty("apc.none.3")) == null ?
                null : UiUtils.parseColor(val));
            noneValue = new SignIcon(0, color);
        }
    }

    /**
     * Creates this panel's own table model.  This is an override.
     * @param data the Object with which to initialize the model
     * @param table the JTable object for which a table model is being created
     * @return the VectorTableModel instance
     */
    @Override
    public final BaseTableData createModel(Object data, JTable table) {
        return new ComparisonTableModel(this, data, table);
    }
        
    /**
     * This creates the ColumnComparator for the table
     * @return ColumnComparator instance used to sort the table content
     */
    @Override
    protected final ColumnComparator createSorter() {
        return new ColumnComparator2(this);
    }    
    
    /**
     * This method tells the BasePanel implementor not
     * to load table column widths and apply them.
     * @return value of boolean false
     */
    @Override
    public final boolean usesSavedWidths() {
        return false;
    }
    
    /**
     * This is the preferred Dimension size
     * @return the Dimension required
     */
    public final Dimension getPreferredSize() {
        // Width comes from the inherited field, while height is fixed at 300.
        return new Dimension(width, 300);
    }
    
    /**
     * This is the string representation of the object
     * @return the string "ComparisonTablePanel"
     */
    public final String toString() {
        return "ComparisonTablePanel";
    }

    /**
     * Adds a selection listener when the data source is a combo box.
     */
    @Override
    public final void afterInit() {
        super.afterInit();

        // Only a combo box data source gets a selection listener; other data sources get none.
        if (data instanceof JComboBox) {
            ((JComboBox)data).addItemListener(new SelectionChangeListener(this));
        }        
    }
}
