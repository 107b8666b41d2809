package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This handles the actionPerformed event that dismisses the dialog
 */
final class DismissActionListener implements ActionListener {
    private ExecuteDialog owner;
 
    /**
     * this is the constructor
     * @param dialog The dialog object to target
     */
    DismissActionListener(ExecuteDialog dialog) {
        owner = dialog;
    }

    /**
     * This resets the inner panel, repaints the main frame and hides the dialog.
     * @param event This variable is the event
     */
    public final void actionPerformed(ActionEvent event) {
        // The inner panel is reset before the main frame stored under "PROP_FRM_AF" is repainted,
        // and the dialog is hidden last.
        owner.innerPanel.reset();    
        ((MainFrame)owner.context.get("PROP_FRM_AF")).repaint();
        owner.hide();        
    }  
}
