package unnamed;

import java.awt.event.ActionEvent;

public final class RefreshApAction extends ActionBase {

    /**
     * Processes this action.
     *
     * @param e the action event.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {

        // Adds an account on the panel stored under PROP_AP_AP, and does nothing without one.
        AccountPanel panel = (AccountPanel) this.context.get("PROP_AP_AP");
        if (panel != null) {
            panel.addAccount();
        }
    }
}
