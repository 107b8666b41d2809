/*
 * Shows the DetachedWindow stored under PROP_TL_TL. When it is missing, the MainFrame under
 * PROP_FRM_AF is asked to create it and the key is read again; if it is still null, nothing is
 * shown.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class ShowWindowAction extends ActionBase 
{
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		DetachedWindow dw = (DetachedWindow)context.get("PROP_TL_TL");
		if (dw == null)
		{
			MainFrame f = (MainFrame)context.get("PROP_FRM_AF");
			f.createWindow("PROP_TL_TL");
			dw = (DetachedWindow)context.get("PROP_TL_TL");
		}

		if (dw != null) dw.show();
	}
}
