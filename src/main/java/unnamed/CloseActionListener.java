package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Closes the license dialog and its window context when the user clicks the close button.
*/
final class CloseActionListener implements java.awt.event.ActionListener {

	/**
	* A reference to the controller dialog.
	*/
	private LicenseDialog dialog;

	/**
	* Store the reference to the controller dialog.
	* @param dialog A reference to the controller key dialog.
	*/
	CloseActionListener(LicenseDialog dialog) {
		this.dialog = dialog;
	}

	/**
	* User has clicked the close button in the dialog box.  The dialog is disposed and its window context is closed.
	* @param e The event being responded to.
	*/
	@Override
	public final void actionPerformed(ActionEvent e) {

		// The dialog is disposed first and then its window context is closed, the same pair of
		// steps used after a successful activation.
		dialog.dispose();
		WindowUtils.closeWindow(dialog.context);

	}

}
