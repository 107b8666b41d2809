package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
* When the user clicks into the registration key field it automatically selects the full text area, allowing it to be easily replaced.
*/
final class SelectAllOnFocus2 implements java.awt.event.FocusListener {

	/**
	* A reference back to the parent dialog.
	*/
	private LicenseDialog dialog;

	/**
	* Store the reference to the controller dialog.
	* @param dialog A reference back to the parent dialog.
	*/
	SelectAllOnFocus2(LicenseDialog dialog) {
		this.dialog = dialog;
	}

	/**
	* When the focus is gained the code selects all the text in the license text area.
	* @param fe The focus event being responded to.
	*/
	@Override
	public final void focusGained(FocusEvent fe) {

		// Selecting the whole text on focus means a typed or pasted key replaces the old one
		// rather than being added to it.
		dialog.keyArea.selectAll();

	}

	/**
	* When the focus is lost no action is taken.
	* @param fe The focus event being responded to.
	*/
	@Override
	public final void focusLost(FocusEvent fe) {
	}

}
