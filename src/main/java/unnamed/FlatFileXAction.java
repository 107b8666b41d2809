package unnamed;

import java.awt.event.ActionEvent;

/**
 * File > Export > XML File: writes the workbook through AppActions under key "FF_X".
 */
public final class FlatFileXAction extends ActionBase {

	@Override
	public final void actionPerformed(ActionEvent e) {
		AppActions.submit(this.context, this.administrator, "FF_X");
	}
}
