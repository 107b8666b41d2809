/*
 * Adds a transaction through the transaction panel stored in the context, and does nothing when no
 * panel is stored.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class ShowTransactionPanelAction2 extends ActionBase {
  @Override
  public final void actionPerformed(ActionEvent e) {
    TransactionPanel transactionPanel = (TransactionPanel) context.get(
    		"PROP_TP_TP");

    if (transactionPanel != null) {
      transactionPanel.addTransaction();
    }
  }
}
