package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;

/**
 * This handles property changes that occurred in the combo box
 */
final class EditorChangeListener implements PropertyChangeListener {
    private AutoCompleteDocument owner;
    
    /**
     * Constructor specifying the containing object
     */
    EditorChangeListener(AutoCompleteDocument document) {
        owner = document;
    }
        
    /**
     * This handles the change in the combo box
     */
    public final void propertyChange(PropertyChangeEvent event) { 
        // Only "editor" and "model" changes are handled and all others are ignored. A null new
        // value reaches the document unchanged.
        if (event.getPropertyName().equals("editor")) {
            owner.setEditor((ComboBoxEditor)event.getNewValue());
        }

        if (event.getPropertyName().equals("model")) {
            owner.comboModel = (ComboBoxModel)event.getNewValue();
        }
    }    
}
