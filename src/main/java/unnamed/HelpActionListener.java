package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This is the listener for the action performed by the user
 **/
final class HelpActionListener implements ActionListener {
    private LoanTermPanelBase owner;

    /**
     * Constructor for the object
     * @param panel is the LoanTermPanelBase to target
     **/
    HelpActionListener(LoanTermPanelBase panel) {
        owner = panel;
    }
    
    /**
     * Method called when the event fires
     * @param event is the ActionEvent to process
     **/
    public final void actionPerformed(ActionEvent event) {
        // The event is not read. Every action sent to this listener only runs the owner panel's
        // input validation.
        owner.validateInputs();
    }    
}
