package unnamed;

import java.awt.event.ActionEvent;

/**
 * Shows the periodic command dialog, loading it first if needed.
 */
public final class ShowPeriodicCommandAction extends ActionBase {

    /**
     * Creates me with a bare context.
     */
    public ShowPeriodicCommandAction() { super(); }

    /**
     * {@inheritDoc}
     *
     * @see java.awt.event.ActionListener
     */
    @Override
	public final void actionPerformed(final ActionEvent e) {
        AccountDialog2 acctD;
        // Loaded through the main frame on first use. If it is still missing after loading,
        // nothing is shown.
        if ((acctD = (AccountDialog2)
                    this.context.get("PROP_CTCD_PERDCMD")) == null)
        {
            ((MainFrame) this.context.get("PROP_FRM_AF")).loadComponent("PROP_CTCD_PERDCMD");
            acctD = (AccountDialog2) this.context.get("PROP_CTCD_PERDCMD");
        }
        if (acctD != null) {
            acctD.show();
        }
    }
}
