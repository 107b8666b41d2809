package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus listener that passes focus-lost events on to the file layout panel.
 */
final class FocusLostAdapter
extends FocusAdapter {
	private FileLayoutPanel panel;

	/**
	 * Simple constructor.
	 */
	FocusLostAdapter(FileLayoutPanel panel) {
		this.panel = panel;
	}

	/**
	 * Need to handle the focus lost event to remove selections.
	 */
	@Override
	public final void focusLost(FocusEvent focusEvent) {
		// Only focus loss is handled; focus gain keeps FocusAdapter's empty default.
		FileLayoutPanel.applyDelimiterChange(panel, focusEvent);
	}
}
