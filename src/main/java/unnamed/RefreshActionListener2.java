package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Refreshes the wizard's buttons when the agree or disagree choice is clicked.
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
	* When the user picks a choice, the wizard's buttons are reset and updated for the current step.
	* @param e The action event being responded to.
	*/
	@Override
	public final void actionPerformed(java.awt.event.ActionEvent e) {

		// The colours are reset before the buttons are enabled for the new choice.
		controller.owner.resetButtonColors();
		controller.owner.updateButtons(controller.owner.currentStep);

	}
}
