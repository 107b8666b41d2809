/*
 * Opens the transaction editor of the transaction panel held in the settings; it does nothing when
 * none is registered.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class ShowTipsAction extends ActionBase {
    
    public final void actionPerformed(ActionEvent e) {
        TransactionPanel tPanel;

        tPanel = (TransactionPanel)context.get("PROP_TP_TP");

        if (tPanel != null){
            tPanel.editTransaction();
        }

    }
}
