package unnamed;

import java.awt.event.ActionEvent;

/**
 * Shows the by-record comparison dialog, loading it first if needed.
 */
public final class ShowByRecordAction extends ActionBase {

    /**
     * Creates me with a bare context.
     */
    public ShowByRecordAction() { super(); }

    /**
     * {@inheritDoc}
     *
     * @see java.awt.event.ActionListener
     */
    @Override
	public final void actionPerformed(final ActionEvent e) {
        AccountHeaderDialog cd;
        // Loaded through the main frame on first use. If it is still missing afterwards, nothing
        // is shown.
        if ((cd = (AccountHeaderDialog) this.context.get("PROP_BYCD_BYRCMP")) == null) {
            ((MainFrame) this.context.get("PROP_FRM_AF")).loadComponent("PROP_BYCD_BYRCMP");
            cd = (AccountHeaderDialog) this.context.get("PROP_BYCD_BYRCMP");
        }
        if (cd != null) {
            cd.show();
        }
    }
}
