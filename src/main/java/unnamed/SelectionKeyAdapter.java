package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * This handles keyPressed events in the editor field for the combo box
 */
final class SelectionKeyAdapter extends KeyAdapter {
    private AutoCompleteDocument owner;
                
    /**
     * Constructor specifying the calling object
     * @param document is the calling object
     */
    SelectionKeyAdapter(AutoCompleteDocument document) {
        owner = document;
    }
        
    /**
     * Handles the keyPressed event
     * @param event is the key event
     */
    public final void keyPressed(KeyEvent event) {
        // Every key press clears strictMatch, and only Backspace sets it again.
        owner.strictMatch = false;
        int code = event.getKeyCode();
        switch(code) {
            case KeyEvent.VK_BACK_SPACE:
                owner.strictMatch = true;
                // caretAtEnd records whether a selection existed when Backspace was pressed,
                // meaning its start and end differed.
                owner.caretAtEnd = (owner.editorField.getSelectionStart() != owner.editorField.getSelectionEnd());
                break;
            default:
        }
    }    
}
