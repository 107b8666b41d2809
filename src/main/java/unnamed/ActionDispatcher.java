/*
 * Forwards every action event to CredentialCodec.editCredentials with the settings and codec given
 * at construction, without reading the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionDispatcher implements ActionListener {

	private AppSettings messages;
	private CredentialCodec handler;

	ActionDispatcher(AppSettings messages, CredentialCodec handler) {

		this.messages = messages;
		this.handler = handler;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		CredentialCodec.editCredentials(this.messages, this.handler);
	}
}
