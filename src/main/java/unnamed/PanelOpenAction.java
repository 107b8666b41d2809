/*
 * Tells the navigation panel stored under "PROP_APP_PANEL" to hide its loan accounts, and does
 * nothing when no panel is stored.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class PanelOpenAction extends ActionBase
{
	
	@Override
	public final void actionPerformed(ActionEvent actionevent)
    {
        NavigationPanel appPanel;
        if((appPanel = (NavigationPanel)context.get("PROP_APP_PANEL")) != null)
        {
            appPanel.hideLoanAccounts();
        }
    }
	
}
