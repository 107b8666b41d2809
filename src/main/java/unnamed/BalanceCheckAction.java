/*
 * Opens the balance-check report panel on demand and hands it the triggering event's command and
 * source as a property. If the panel still has no context entry after being shown, the event is
 * dropped.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class BalanceCheckAction extends ActionBase {
	@Override
	public final void actionPerformed(final ActionEvent event) {
		MainViewHost resultPanel = (MainViewHost) this.context.get("PROP_BALCHK_RPT");
		if (resultPanel == null) {
			((MainFrame) this.context.get("PROP_FRM_AF")).showPanel("PROP_BALCHK_RPT");
			resultPanel = (MainViewHost) this.context.get("PROP_BALCHK_RPT");
		}
		if (resultPanel != null) {
			resultPanel.setProperty(event.getActionCommand(), event.getSource());
		}
	}
}
