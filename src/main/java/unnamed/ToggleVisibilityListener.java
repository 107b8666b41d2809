package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to toggle the visibility of a list of components.
 * Makes the invisible ones visible and vice-versa.
 */
final class ToggleVisibilityListener
implements ActionListener {
	private ShowHideButton button;

	/**
	 * Simple constructor.
	 */
	ToggleVisibilityListener(ShowHideButton button) {
		this.button = button;
	}

	/**
	 * Toggle the visibility of the components.
	 * After the flip, call updateText() and saveVisibleState(),
	 * then hide and show the parent again.
	 */
	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		// Each component flips on its own, so a mixed set stays mixed, just inverted.
		for (int index = 0; index < button.components.length; index++) {
			button.components[index].setVisible(! button.components[index].isVisible());
		}
		button.updateText();
		ShowHideButton.saveVisibleState(button);

		// Without a parent only the flip, text and session updates happen; nothing is redisplayed.
		if (button.parent != null) {
			// Hide the parent and show it again.
			button.parent.setVisible(false);
			button.parent.show();
		}
	}
}
