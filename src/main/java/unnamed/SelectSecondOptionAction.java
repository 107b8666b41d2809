package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectSecondOptionAction implements ActionListener {

	// Attribute
	private YearlyTotalsPanel panel;

	SelectSecondOptionAction(YearlyTotalsPanel panel) {
		this.panel = panel;
	}

	/**
	 * Process this action.
	 *
	 * @param e the action event.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {

		// Selects entry 1 of the summary panel whatever the event source.
		this.panel.summaryPanel.select(1);
	}
}
