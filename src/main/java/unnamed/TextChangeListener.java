package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
* Trigger whenever the user changes the text in the registration key field, in order to update the state of the register button.
*/
final class TextChangeListener implements javax.swing.event.DocumentListener {

	/**
	* A reference to the controller license dialog.
	*/
	private LicenseDialog dialog;

	/**
	* Store the reference to the controller license dialog.
	* @param dialog A reference to the controller license dialog.
	*/
	TextChangeListener(LicenseDialog dialog) {
		this.dialog = dialog;
	}

	/**
	* Called to update the button state when text is entered into the registration key field.
	* @param e The event being responded to.
	*/
	@Override
	public final void insertUpdate(javax.swing.event.DocumentEvent e) {
		// Insert, remove and attribute changes all go through the same check, so the button
		// follows every edit.
		updateOkState(e);
	}

	/**
	* Called to update the button state when text is deleted from the registration key field.
	* @param e The event being responded to.
	*/
	@Override
	public final void removeUpdate(javax.swing.event.DocumentEvent e) {
		updateOkState(e);
	}

	/**
	* Called to update the button state when text in the registration key field has been changed.
	* @param e The event being responded to.
	*/
	@Override
	public final void changedUpdate(javax.swing.event.DocumentEvent e) {
		updateOkState(e);
	}

	/**
	* If the field is not empty and its text differs from the stored key text then the register button is enabled, otherwise it is disabled.
	* @param e The event being responded to.
	*/
	private void updateOkState(javax.swing.event.DocumentEvent e) {
		int length = e.getDocument().getLength();
		// The button is enabled only when the field is non-empty and differs from the stored key
		// text. Re-entering the stored key therefore leaves it disabled.
		if(e.getDocument().getLength() > 0 && !dialog.keyArea.getText().equals(dialog.keyText)) {
			dialog.registerButton.setEnabled(true);
		} else {
			dialog.registerButton.setEnabled(false);
		}
	}

}
