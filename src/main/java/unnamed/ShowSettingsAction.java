package unnamed;

import java.awt.event.ActionEvent;

/**
* Shows the getting started dialog, creating it through the main frame if it does not exist yet, and passes it the action command.
*/
public final class ShowSettingsAction extends ActionBase {

	@Override
	public final void actionPerformed(ActionEvent e) {

		// get the dialog box, if it does not already exist then create it using
		// the supplied key
		CommandDialog d;
		// The dialog is created through the main frame only when the context does not already hold
		// it. It is then read back from the context.
		if((d = (CommandDialog)context.get("PROP_GTTNGSTRTDLG")) == null) {

			((MainFrame)context.get("PROP_FRM_AF")).openDialog("PROP_GTTNGSTRTDLG");
			d = (CommandDialog)context.get("PROP_GTTNGSTRTDLG");
		}

		// Opening may still leave nothing in the context; in that case the action does nothing.
		if(d != null) {
			// pass on the action command
			d.setCommand(e.getActionCommand());

			// show the dialog
			d.show();

		}

	}

}
