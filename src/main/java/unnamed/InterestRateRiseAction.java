package unnamed;

import java.awt.event.ActionEvent;

/**
 * Shows the interest rate rise planning report, asking the main frame to open it first when none
 * is registered.
 */
public final class InterestRateRiseAction extends ActionBase {
	@Override
	public final void actionPerformed(final ActionEvent event) {
		MainViewHost resultPanel = (MainViewHost) this.context.get("PROP_INTRTERSE_RPT");
		if (resultPanel == null) {
			((MainFrame) this.context.get("PROP_FRM_AF")).showPanel("PROP_INTRTERSE_RPT");
			resultPanel = (MainViewHost) this.context.get("PROP_INTRTERSE_RPT");
		}
		if (resultPanel != null) {
			resultPanel.reloadData();
		}
	}
}
