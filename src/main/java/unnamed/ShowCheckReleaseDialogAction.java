package unnamed;

import java.awt.event.ActionEvent;

/**
 * Shows the check-for-new-release dialog, loading it first if needed.
 */
public final class ShowCheckReleaseDialogAction extends ActionBase {

    /**
     * Creates me with a bare context.
     */
    public ShowCheckReleaseDialogAction() { super(); }

    /**
     * {@inheritDoc}
     *
     * @see java.awt.event.ActionListener
     */
    @Override
	public final void actionPerformed(final ActionEvent e) {
        ReminderDialog erd;
        // Loaded through the main frame on first use. If it is still missing afterwards, nothing
        // is shown.
        if ((erd = (ReminderDialog)
            this.context.get("PROP_CHKFRNWRLSDLG")) == null)
        {
            ((MainFrame) this.context.get("PROP_FRM_AF")).loadComponent("PROP_CHKFRNWRLSDLG");
            erd = (ReminderDialog) this.context.get("PROP_CHKFRNWRLSDLG");
        }
        if (erd != null) {
            // The action command sets the dialog's mode before it opens.
            erd.setMode(e.getActionCommand());
            erd.show();
        }
    }
}
