package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renderer to display a particular java bean in a JComboBox.
 */
final class ComboRenderer extends DefaultListCellRenderer 
{
	/**
     * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
     */
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
    {
        // The base call sets the colours and the default text from toString. Only ComboDescribed
        // values get their own text.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof ComboDescribed) 
        {
    		ComboDescribed d = (ComboDescribed)value;
        	setText(d.getComboDesc());
        }
        return this;
    }
}
