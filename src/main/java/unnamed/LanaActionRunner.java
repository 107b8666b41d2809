/*
 * Fires the action registered under "LAMS_LANA" by taking the action manager from the menu bar
 * builder in the application's registry and invoking that action directly with a new event.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Causes the dispatch of the "LAMS_LANA" action event.
 */

final class LanaActionRunner implements Runnable
{
 //******************************** Instance Variables ********************************

	private AbstractLoanApplication aty;
 

 //********************************* Constructor/Initializer ********************************
	LanaActionRunner (AbstractLoanApplication aty)
	{
		this.aty = aty;
	}


 //************************************** Methods *************************************
	@Override
	public final void run()
	{
		ActionManager actionMgr = ((MenuBarBuilder) aty.registry.getRequired(
				"APPFR.nwWrkbk.hmpd", "PROP_MS_AMS"))
				.getActionManager();
		Action actionObj = actionMgr.getActionByKey("LAMS_LANA");
		// The event's source is this runner, its id is this runner's hash code and its command
		// string is empty.
		actionObj.actionPerformed(new ActionEvent(this, hashCode(), ""));
	}
}
