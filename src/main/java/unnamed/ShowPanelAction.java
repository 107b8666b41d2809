/*
 * Toggles the divider of the MainSplitPanel stored under PROP_BNK_APP_PANEL, and does nothing when
 * none is stored.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class ShowPanelAction extends ActionBase 
{
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		MainSplitPanel p = (MainSplitPanel)context.get("PROP_BNK_APP_PANEL");
		if (p != null) p.toggleDivider();
	}
}
