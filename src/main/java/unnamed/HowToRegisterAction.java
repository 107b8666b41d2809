/*
 * Opens the "howtoregister.html" help page, then fires the "MA_HCA" action from the menu bar
 * registry with an empty command string.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public final class HowToRegisterAction extends ActionBase {
	@Override
	public final void actionPerformed(final ActionEvent actionEvent) {
		MenuBarBuilder registry = (MenuBarBuilder) this.context.get("PROP_MS_AMS");
		Defaults.openHelp(this.context, "howtoregister.html", Defaults.helpMode);
		Action action = registry.getRegistry().getAction("MA_HCA");
		ActionEvent event = new ActionEvent(this, this.hashCode(), "");
		action.actionPerformed(event);
	}
}
