/*
 * Hands the context and administrator to AppActions.submit with the key FF_T.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class SubmitFtAction extends ActionBase {

	@Override
	public final void actionPerformed(ActionEvent e) {

		AppActions.submit(this.context, this.administrator, "FF_T");
	}
}
