package unnamed;

import java.awt.event.ActionEvent;

public final class ExportFoAction extends ActionBase {

	/**
	 * Processes this action.
	 *
	 * @param e the action event.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {

		// Exports through AppActions under key "FF_O" for this context.
		AppActions.export(this.context, this.administrator, "FF_O");
	}
}
