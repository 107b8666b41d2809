/*
 * Creates buttons bound to an action from the factory registered in the settings under
 * PROP_CHRTFCD, and subclasses supply that action through createAction.
 */
package unnamed;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;

public abstract class ActionButtonFactory
{
	public abstract AbstractAction createAction(AppSettings context, FrameHost f);

	public final void setButtonEnabled(JButton b, boolean isEnabled)
	{
		if (b != null) b.setEnabled(isEnabled);
	}

	public static synchronized JButton createButton(AppSettings context, FrameHost f)
	{
		return createButtonInPanel(context, f, null);
	}

	public static synchronized JButton createButtonInPanel(AppSettings context, FrameHost f, JPanel panel)
	{
		JButton b = null;
		ActionButtonFactory fab = (ActionButtonFactory)context.get("PROP_CHRTFCD");
		// Without a registered factory this throws RuntimeException instead of returning null.
		if (fab == null) throw new RuntimeException("CF.aCB cF null");

		AbstractAction a = fab.createAction(context, f);
		b = context.createButton(22);
		b.addActionListener(a);
		// The button's enabled state is copied from the action only once, when the button is
		// created.
		b.setEnabled(a.isEnabled());
		if (panel != null)
		{
			panel.add(b);
		}
		return b;
	}
}
