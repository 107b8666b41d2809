/*
 * Fetches the menu bar builder from the owner panel's context and fires two actions from its
 * action manager, one after the other.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.Action;

// Runs two actions of the monthly action set in turn
final class AmsActionRunner implements Runnable
{
	private LoanAccountPanel owner;
	
	AmsActionRunner(LoanAccountPanel owner)
	{
		this.owner = owner;
	}
	
	public final void run()
	{
		ActionManager manager = ((MenuBarBuilder) owner.context.getRequired("LAP.nwAccnt.hmpd", "PROP_MS_AMS")).getActionManager();
		Action action = manager.getActionByKey("LAMS_VLSA");
		
		action.actionPerformed(new ActionEvent(this, hashCode(), ""));
		// The second action is looked up only after the first one's actionPerformed call has
		// returned.
		action = manager.getActionByKey("LAMS_LSNA");
		action.actionPerformed(new ActionEvent(this, hashCode(), ""));
	}
}
