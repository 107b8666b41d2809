/*
 * Action that gets the FormatOptionsPanel stored under PROP_OED_OD, asking the MainFrame to create
 * it first if it is absent, then rebuilds its layout.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class OpenDetailsAction extends ActionBase {

	@Override
	public final void actionPerformed(ActionEvent event) {
		FormatOptionsPanel panel;
		if ((panel = (FormatOptionsPanel) this.context.get("PROP_OED_OD")) == null) {
			((MainFrame) this.context.get("PROP_FRM_AF")).createPanel("PROP_OED_OD");
			panel = (FormatOptionsPanel) this.context.get("PROP_OED_OD");
		}

		if (panel != null) {
			panel.buildLayout();
		}
	}
}
