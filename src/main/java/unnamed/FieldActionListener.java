package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This is an action listener for the auto-complete document.
 */
final class FieldActionListener implements ActionListener {
    private AutoCompleteDocument owner;
    
    /**
     * Constructor
     * @param document is the calling object
     */
    FieldActionListener(AutoCompleteDocument document) {
        owner = document;                
    }
    
    /**
     * Selects from position 0 unless events are being ignored
     * @param event is the event
     */
    public final void actionPerformed(ActionEvent event) {
        // While ignoreEvents is set the event is dropped. Otherwise selection always restarts at
        // position 0.
        if (! owner.ignoreEvents) {
            owner.selectFrom(0);
        }
    }    
}
