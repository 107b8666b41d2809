package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Listener to highlight the password every time it gets focus.
 */
final class PasswordFocusListener
implements FocusListener {

	private PasswordField passwordField;

	/**
	 * Simple constructor.
	 */
	PasswordFocusListener(PasswordField passwordField) {
		this.passwordField = passwordField;
	}

	/**
	 * Select all the text when we get focus.
	 */
	@Override
	public final void focusGained(FocusEvent focusEvent) {
		// Selecting everything on focus makes typing replace the whole password rather than append
		// to it.
		passwordField.selectAll();
	}

	/**
	 * Do nothing when we lose focus.
	 */
	@Override
	public final void focusLost(FocusEvent focusEvent) {
	}
}
