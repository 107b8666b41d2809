package unnamed;

import java.awt.event.ActionEvent;

public final class TargetPlanAction extends ActionBase {

    @Override
    public final void actionPerformed(ActionEvent ae) {
        TransactionPanel commitPanel;

        // Nothing is deleted when no transaction panel is stored under this key.
        if ( (commitPanel = (TransactionPanel) context.get("PROP_TP_TP")) != null) {
            commitPanel.deleteTransaction();
        }
    } //end of actionPerformed method
} //end of TargetPlanAction class
