package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Resets and saves the application settings when the refresh button is clicked.
*/
final class RefreshActionListener2 implements java.awt.event.ActionListener {

	/**
	* A reference to the controller panel.
	*/
	private LicensePanel controller;

	/**
	* Create the action listener and store a reference to the parent object.
	* @param controller A reference to the controller panel.
	*/
	RefreshActionListener2(LicensePanel controller) {
		this.controller = controller;
	}

	/**
	* When the user clicks the refresh button, the application settings are reset and saved.
	* @param e The action event being responded to.
	*/
	@Override
	public final void actionPerformed(java.awt.event.ActionEvent e) {

		// Reset must come before save, so that the reset values are what gets persisted. Swapping
		// the two would save the old values.
		controller.settings.reset();
		controller.settings.save();

	}
}
