package unnamed;

import java.awt.event.ActionEvent;

/**
 * File > Export > CSV File: writes the workbook's export rows through AppActions under key "FF_C".
 */
public final class FlatFileCAction extends ActionBase {

	@Override
	public final void actionPerformed(ActionEvent e) {
		AppActions.submit(this.context, this.administrator, "FF_C");
	}
}
