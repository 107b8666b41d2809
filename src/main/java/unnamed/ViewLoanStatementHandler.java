package unnamed;

import java.awt.event.ActionEvent;

/**
 * Action to select the statements tab (index 1) of the application panel.
 */
public final class ViewLoanStatementHandler extends ActionBase {

    /**
     * Select tab 1 if the application panel exists.
     */
    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        NavigationPanel appPanel = (NavigationPanel) context.get("PROP_APP_PANEL");
        if (appPanel != null) {
            appPanel.selectTab(1);
        }
    }
}
