package unnamed;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a boolean in a read only aspect, no need to have the checkbox enabled.
 */
public final class BooleanCellRenderer extends JCheckBox implements TableCellRenderer
{
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // Attributes
    /**
     * The border used when the cell has no focus
     */
    private static Border defaultBorder;

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // Operations
    /**
     * Create a simple default attribute renderer.
     */
    public BooleanCellRenderer()
    {
        super();
        // Draw the border
        defaultBorder = new EmptyBorder(1, 2, 1, 2);
        // Properties 
        setOpaque(true);
        setBorder(defaultBorder);
        setAlignmentX(javax.swing.JTable.CENTER_ALIGNMENT);
    }
    
    
    /**
     * Renders the boolean as a checkbox.
     */
    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
    {
        // Renders as a checkbox
        if (value instanceof Boolean)
        {
            // One component paints every cell. Non-Boolean values, including null, are drawn
            // unchecked.
            setSelected(((Boolean) value).booleanValue());
        }
        else
        {
            setSelected(false);
        }
        // Set the colors according to selection
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        setFont(table.getFont());
        // Draw the border
        setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : defaultBorder);
        setAlignmentX(javax.swing.JTable.CENTER_ALIGNMENT);
        // The table only stamps this component's image, so every property must be reset on each
        // call.
        return this;
    }
    
    
    // Overridden as no-ops for rendering performance
    @Override
    public final void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}
    /**
     * The component is never in a live hierarchy, so property events and layout passes would only
     * cost time.
     */
    @Override
    protected final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {}
    @Override
    public final void validate() {}
    @Override
    public final void revalidate() {}

}
