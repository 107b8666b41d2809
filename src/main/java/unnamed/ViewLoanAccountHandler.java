package unnamed;

import java.awt.event.ActionEvent;

/**
 * The "DisplayLoanAccounts" check item: shows or hides the loan account list beside the tabs.
 */
public final class ViewLoanAccountHandler extends ActionBase {

    /**
     * Does nothing when no application panel is stored under PROP_APP_PANEL.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        NavigationPanel appPanel = (NavigationPanel) context.get("PROP_APP_PANEL");
        if (appPanel != null) {
            appPanel.toggleDivider();
        }
    }
}
