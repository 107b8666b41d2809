/*
 * Opens the incremental-payment report panel on demand and asks it to reload its data. Nothing
 * happens if no panel is registered after showing it.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class IncrementalPaymentAction extends ActionBase {
	@Override
	public final void actionPerformed(final ActionEvent event) {
		MainViewHost resultPanel = (MainViewHost) this.context.get("PROP_INCRPYMNT_RPT");
		if (resultPanel == null) {
			((MainFrame) this.context.get("PROP_FRM_AF")).showPanel("PROP_INCRPYMNT_RPT");
			resultPanel = (MainViewHost) this.context.get("PROP_INCRPYMNT_RPT");
		}
		if (resultPanel != null) {
			resultPanel.reloadData();
		}
	}
}
