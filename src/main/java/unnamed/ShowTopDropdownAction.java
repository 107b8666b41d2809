/*
 * Shows the TipOfTheDayPanel stored under PROP_TPOTDD_TPOTDD, having the main frame load that
 * screen first if it is absent. If the lookup still finds nothing after loading, nothing is shown.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class ShowTopDropdownAction extends ActionBase
{
    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        TipOfTheDayPanel tipOfTheDayPanel = (TipOfTheDayPanel)this.context.get("PROP_TPOTDD_TPOTDD");
        if (tipOfTheDayPanel == null) {
            final MainFrame mainFrame = (MainFrame)this.context.get("PROP_FRM_AF");
            mainFrame.loadScreen("PROP_TPOTDD_TPOTDD");
            tipOfTheDayPanel = (TipOfTheDayPanel)this.context.get("PROP_TPOTDD_TPOTDD");
        }
        if (tipOfTheDayPanel != null) {
            tipOfTheDayPanel.show();
        }
    }
}
