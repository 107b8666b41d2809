/*
 * Switches the main split panel stored under "PROP_BNK_APP_PANEL" to its "CARD_STATEMENT_PANEL"
 * card, and does nothing if no panel is stored.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class OpenStatementAction extends ActionBase
{
	
	@Override
	public final void actionPerformed(ActionEvent actionEvent)
    {
        MainSplitPanel appPanel;
        if((appPanel = (MainSplitPanel)context.get("PROP_BNK_APP_PANEL")) != null)
        {
            appPanel.showCard("CARD_STATEMENT_PANEL");
        }
    }
}
