package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/** Listener that passes combo box selections on to a YearlyTotalTablePanel. */
final class ComboSelectionListener3 implements ItemListener
{
    private YearlyTotalTablePanel owner;
    
    ComboSelectionListener3(YearlyTotalTablePanel totalPanel)
    {
        this.owner = totalPanel;
    }
    
    /** Invoked when an item has been selected or deselected by the user.
     * Only selections are passed on.
     * @param ie Item event.
     */
    @Override
    public final void itemStateChanged(ItemEvent ie)
    {
        // A selection change fires DESELECTED for the old item and SELECTED for the new one.
        // Filtering passes on only the new item, once.
        if (ie.getStateChange() == ItemEvent.SELECTED) {
            JComboBox c = (JComboBox)ie.getSource();
            owner.setDataSource(c.getSelectedItem());
        }
    }
}
