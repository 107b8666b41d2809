package unnamed;

import java.awt.event.ActionEvent;

/**
 * Action to export a file.
 */
public final class FfXExportAction
extends ActionBase {

	/**
	 * Run the export with the "FF_X" type.
	 */
	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		// The type key is passed on unchanged to the shared export routine.
		AppActions.export(context, administrator, "FF_X");
	}
}
