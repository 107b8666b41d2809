package unnamed;

import java.awt.event.ActionEvent;

/**
 * Action that opens the "PROP_YCD_YCD" window if needed and shows it
 */
public final class ShowYcdAction extends ActionBase {
    /**
     * The actual perform method
     * @param event the ActionEvent that was received
     */
    public final void actionPerformed(ActionEvent event) {
        MainFrame2 ycdFrame;
        
        // If no window is registered under "PROP_YCD_YCD", the main frame opens it and the context
        // is read again. If it is still absent, nothing is shown.
        if ((ycdFrame = (MainFrame2)context.
            get("PROP_YCD_YCD")) == null) {
            ((MainFrame)context.get("PROP_FRM_AF")).
                open("PROP_YCD_YCD");
                
            ycdFrame = (MainFrame2)context.
                get("PROP_YCD_YCD");
        }
            
        if (ycdFrame != null) {
            ycdFrame.show();
        }     
    }
}
