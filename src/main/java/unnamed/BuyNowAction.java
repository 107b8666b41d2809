package unnamed;

import java.awt.event.ActionEvent;

/**
 * Help > Buy now: opens the shop address (ap10.3) in the browser.
 */
public final class BuyNowAction extends ActionBase {
    @Override
    public final void actionPerformed(ActionEvent e) {
        AbstractMessageDisplay.create(context).postMessage(AppSettings.getAppProperty("ap10.3"));
    }
}
