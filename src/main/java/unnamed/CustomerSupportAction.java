package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Opens the customer support page
 */
public final class CustomerSupportAction extends ActionBase {

	@Override
	public final void actionPerformed(ActionEvent e) {
		MenuBarBuilder amgr= (MenuBarBuilder)context.get("PROP_MS_AMS");

		// load the customer support page from the help base
		Defaults.openPage(context, "customersupport.html", Defaults.helpBase);

		// After the page is opened, the "MA_HCA" action is fired with this action as source. That
		// key must be registered.
		Action browserAction= amgr.getActionManager().getActionByKey("MA_HCA");
		browserAction.actionPerformed(new ActionEvent(this, hashCode(), ""));
	}

}
