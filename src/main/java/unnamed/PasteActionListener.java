package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* A paste routine that copies the contents of the clipboard into the registration key field of the registration dialog.
*/
final class PasteActionListener implements java.awt.event.ActionListener {

	/**
	* A reference to the controller license dialog.
	*/
	private LicenseDialog dialog;

	/**
	* Store the reference to the controller dialog
	* @param dialog A reference to the controller dialog.
	*/
	PasteActionListener(LicenseDialog dialog) {
		this.dialog = dialog;
	}

	/**
	* When the user clicks the paste button, the contents of the clipboard is copied into the registration key field on the dialog.  If there is nothing in the clipboard then nothing happens.
	* @param e The action being responded to.
	*/
	@Override
	public final void actionPerformed(ActionEvent e) {

		Clipboard c = new Clipboard();

		String s;
		// A null or empty clipboard leaves the field untouched. Otherwise the whole field is
		// replaced, not inserted at the caret.
		if((s = c.getContents()) != null && !"".equals(s)) {
			dialog.keyArea.setText(s);
		}

	}


}
