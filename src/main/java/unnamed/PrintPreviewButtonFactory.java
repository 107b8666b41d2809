/*
 * Supplies print-preview buttons. A concrete factory registered under "PROP_PRNTPRVFCD" creates
 * the action, and the static helper wraps it in a button from AppSettings.createButton(13) and
 * adds it to the given panel.
 */
package unnamed;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;

public abstract class PrintPreviewButtonFactory {
	public abstract AbstractAction createAction(AppSettings context, ReportTableSource exportPage);

	public static synchronized JButton createPrintPreviewButton(AppSettings context, ReportTableSource displayPage,
			JPanel actionPanel) {
		PrintPreviewButtonFactory builder = (PrintPreviewButtonFactory) context.get("PROP_PRNTPRVFCD");
		if (builder == null)
			throw new RuntimeException("PPF.aPPB pPF null");
		AbstractAction button = builder.createAction(context, displayPage);
		JButton jbuttonextension = null;
		jbuttonextension = context.createButton(13);
		jbuttonextension.addActionListener(button);
		// The action's enabled state is copied once; since the action is added as a listener
		// rather than through setAction, later changes to it are not mirrored.
		jbuttonextension.setEnabled(button.isEnabled());
		actionPanel.add(jbuttonextension);
		return jbuttonextension;
	}
}
