/*
 * Shows the account screen registered under PROP_BSC_BSTCMP, asking the main frame to load it
 * first if it is absent. If it is still absent after loading, nothing is shown.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class ShowBestMatchAction extends ActionBase
{
    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        AccountScreen accountScreen = (AccountScreen)this.context.get("PROP_BSC_BSTCMP");
        if (accountScreen == null) {
            final MainFrame mainFrame = (MainFrame)this.context.get("PROP_FRM_AF");
            mainFrame.loadScreen("PROP_BSC_BSTCMP");
            accountScreen = (AccountScreen)this.context.get("PROP_BSC_BSTCMP");
        }
        if (accountScreen != null) {
            accountScreen.show();
        }
    }
}
