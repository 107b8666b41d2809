/*
 * Mouse listener that, on press, shows a PromptDialog for panel "lnn.18" with the
 * "interest.rate.count." resource keys and, unless it is cancelled, runs the action registered as
 * LAMS_VLIRA.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;

final class InterestRatePromptListener extends MouseAdapter {
	private LoanSummaryPanel parent;

	InterestRatePromptListener(LoanSummaryPanel parent, LoanSummaryPanel2 self) {
		super();
		this.parent = parent;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		String panelId = "lnn.18";
		String keyPrefix = "interest.rate.count.";
		String msg = AppSettings.getKeyedResource(panelId, keyPrefix + "prompt.intro.txt");
		PromptDialog dlg;
		(dlg = new PromptDialog(this.parent.owner.context, panelId, keyPrefix, msg, true)).show();
		// Cancelling leaves the action unrun; the event passed on has this listener as its source
		// and its hash code as the event id.
		if (!dlg.isCancelled()) {
			Action action;
			(action = this.parent.owner.actionManager.getAction("LAMS_VLIRA"))
					.actionPerformed(new ActionEvent(this, this.hashCode(), ""));
		}
	}
}
