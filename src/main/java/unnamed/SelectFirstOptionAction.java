package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectFirstOptionAction implements ActionListener {

	// Attribute
	private YearlyTotalsPanel panel;

	SelectFirstOptionAction(YearlyTotalsPanel panel) {
		this.panel = panel;
	}

	/**
	 * Process this action.
	 *
	 * @param e the action event.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {

		// Selects entry 0 of the summary panel; the event itself is not read.
		this.panel.summaryPanel.select(0);
	}
}
