package unnamed;

import java.awt.event.ActionEvent;

/**
 * Action that shows the transaction panel.
 */
public final class ShowTransactionPanelAction extends ActionBase
{
    /** Shows the transaction card of the application panel, if there is one.
     *
     * @param event The action event that triggered this action.
     */
    @Override
    public final void actionPerformed(ActionEvent event)
    {
        // Does nothing when no application panel has been stored in the context under this key.
        MainSplitPanel mainPanel = (MainSplitPanel) (context.get("PROP_BNK_APP_PANEL"));

        if (mainPanel != null)
        {
            mainPanel.showCard("CARD_TRANSACTION_PANEL");
        }
    }
}
