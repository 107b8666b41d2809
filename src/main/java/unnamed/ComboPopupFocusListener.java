package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComboBox;

/**
 * This handles focus events for the combo box popup
 */
final class ComboPopupFocusListener extends FocusAdapter {
    private JComboBox combo;
    private AutoCompleteDocument owner;
    
    /**
     * Constructor
     * @param document the calling object
     * @param box combo box being targeted 
     */
    ComboPopupFocusListener(AutoCompleteDocument document, 
        JComboBox box) {
        owner = document;
        combo = box;
    }
        
    /**
     * This handles the focusGained event
     * @param event the FocusEvent object
     */
    public final void focusGained(FocusEvent event) { 
    }
        
    /**
     * This handles the focusLost event
     * @param event the FocusEvent object
     */
    public final void focusLost(FocusEvent event) { 
        // The popup is hidden on focus loss only when the document's oldJava flag is set.
        // Otherwise losing focus leaves the popup as it is.
        if (owner.oldJava) {
            combo.setPopupVisible(false);
        }
    }    
}
