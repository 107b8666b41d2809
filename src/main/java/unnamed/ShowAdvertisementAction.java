/*
 * Shows the AboutDialog registered under PROP_AD_AD, which must be present because no null check
 * is made.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class ShowAdvertisementAction extends ActionBase
{
    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        ((AboutDialog)this.context.get("PROP_AD_AD")).show();
    }
}
