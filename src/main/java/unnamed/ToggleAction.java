package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class ToggleAction extends AbstractAction {

	// Attributes
	boolean selected = true;
	private ChartHost owner;

	/**
	 * Constructs the action.
	 */
	public ToggleAction(ChartHost owner, String name, boolean selected) {
		super(name);

		this.owner = owner;
		this.selected = selected;
	}

	/**
	 * Execute this action.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {

		// toggle
		this.selected = !this.selected;
		// Each action flips the flag and then closes the owner.
		this.owner.close();
	}

	/**
	 * Sets the state.
	 */
	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * @return <code>true</code> if the action is selected; <code>false</code> otherwise.
	 */
	public final boolean isSelected() {
		return this.selected;
	}
}
