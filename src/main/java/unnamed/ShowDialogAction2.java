package unnamed;

import java.awt.event.ActionEvent;

// An action to display a dialog
public final class ShowDialogAction2 extends ActionBase
{
	public final void actionPerformed(ActionEvent e)
	{
		LicenseDialog d = (LicenseDialog)context.get("PROP_RGSENDLG");
		// If not found, have the main frame create it
		if (d == null)
		{
			((MainFrame) context.get("PROP_FRM_AF")).createProperty("PROP_RGSENDLG");
			// retrieve
			d = (LicenseDialog)context.get("PROP_RGSENDLG");
		}
		// Still null if the main frame could not create the dialog; in that case nothing is shown.
		if (d != null) 
		{
			// Set the dialog content
			d.setState(e.getActionCommand());
			
			// Show dialog
			d.show();
		}
	}
}
