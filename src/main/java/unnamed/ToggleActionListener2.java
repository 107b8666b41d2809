package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Asks the owner to show the detail view (1) when the action fires.
 */
final class ToggleActionListener2 implements ActionListener
{
	private CategoryActionSet owner;
	
	ToggleActionListener2(CategoryActionSet owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent arg0)
	{
		// Runs on every event, whatever its command; the view is always 1.
		owner.selectView(1);
	}
}
