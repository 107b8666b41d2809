/*
 * Adds a statement to the context's statement panel, if one is stored, and otherwise does nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class SpPropertyAction extends ActionBase
{
	public final void actionPerformed(ActionEvent e)
	{
		StatementPanel sp;
		if ((sp = (StatementPanel)context.get("PROP_SP_SP")) != null)
		{
			sp.addStatement();
		}
	}
}
