package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Asks the owner to repopulate its components when the action fires.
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
		// Repopulates on every event, whatever its command; the argument is always 1.
		owner.populateComponents(1);
	}
}
