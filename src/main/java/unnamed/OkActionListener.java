package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Handles the OK button of the license dialog.
*/
final class OkActionListener implements java.awt.event.ActionListener {

	/**
	* A reference to the controller license dialog.
	*/
	private LicenseDialog dialog;

	/**
	* Store the reference to the controller dialog.
	* @param dialog A reference to the controller license dialog.
	*/
	OkActionListener(LicenseDialog dialog) {
		this.dialog = dialog;
	}

	/**
	* When the user clicks OK in the dialog, the entered key is checked and the dialog is closed on success.
	* @param e The action being responded to.
	*/
	@Override
	public final void actionPerformed(ActionEvent e) {
		// The null check comes first, so a null state, like any other state, takes the key-check
		// branch.
		if(dialog.state != null && dialog.state.equals("aA")) {
			if(dialog.buildLayout()) { // if it has been built successfully
				dialog.dispose(); // close the dialog.
			}
		} else {
			dialog.setCancelled(false);
			if(dialog.licenseInfo.isLicensed() && dialog.licenseInfo.isActive() && dialog.checkUnlockCode()) {
				if(dialog.keyInvalid) {
					dialog.dispose();
				}
			} else {
				// On a failed activation the dialog stays open. Only success disposes it and
				// closes its window context.
				if(dialog.tryActivate(0)) {
					dialog.dispose();
					WindowUtils.closeWindow(dialog.context);
				}
			}
		}
	}


}
