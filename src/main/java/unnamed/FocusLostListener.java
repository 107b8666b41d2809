package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Applies the panel's start row when focus is lost.
 */
final class FocusLostListener
extends FocusAdapter
{
    private FileLayoutPanel panel;
    
    FocusLostListener(FileLayoutPanel panel) {
        super();
        this.panel = panel;
    }
    
    /**
     * Also fires on temporary focus loss, so the start row may be applied more than once for one
     * edit.
     */
    @Override
    public final void focusLost(FocusEvent fe) {
        panel.applyStartRow();
    }
    
}//end FocusLostListener
