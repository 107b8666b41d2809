/*
 * Base class for Swing actions that hold an AppSettings and, once setContext runs, the
 * AdminProperties stored in it under PROP_ADM_ADM.
 */
package unnamed;

import javax.swing.AbstractAction;

public abstract class ActionBase extends AbstractAction
{
	protected AppSettings context;
	protected AdminProperties administrator;

	public ActionBase()
	{
	}

	public ActionBase(AppSettings context)
	{
		setContext(context);
	}

	public final void setContext(AppSettings context)
	{
		this.context = context;
		this.administrator = (AdminProperties)context.get("PROP_ADM_ADM");
	}
}
