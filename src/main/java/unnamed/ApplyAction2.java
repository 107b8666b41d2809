/*
 * Forwards every action event to AppActions.apply, using the inherited context.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class ApplyAction2 extends ActionBase
{

	public ApplyAction2()
	{
	}

	@Override
	public final void actionPerformed(ActionEvent actionevent)
	{
		AppActions.apply(context);
	}
}
