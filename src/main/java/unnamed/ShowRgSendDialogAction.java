package unnamed;

import java.awt.event.ActionEvent;

/**
 * Action to show the registration send dialog.
 * If the dialog hasn't been created, the frame creates it first.
 */
public final class ShowRgSendDialogAction
extends ActionBase {

	/**
	 * Create the dialog if it isn't created, then show it.
	 */
	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		LicenseDialog rgSendDialog;
		MainFrame frame;

		rgSendDialog = (LicenseDialog) context.get("PROP_RGSENDLG");

		// First time -- create the dialog and register it
		if (rgSendDialog == null) {
			frame = (MainFrame) context.get("PROP_FRM_AF");
			// register() is expected to store the dialog under the same key, which is why the
			// lookup is repeated.
			frame.register("PROP_RGSENDLG");

			// Fetch it again
			rgSendDialog = (LicenseDialog) context.get("PROP_RGSENDLG");
		}

		// Show the dialog in state "aU"
		if (rgSendDialog != null) {
			// When registering still leaves no dialog, nothing is shown and no error is raised.
			rgSendDialog.setState("aU");
			rgSendDialog.show();
		}
	}
}
