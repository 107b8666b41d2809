package unnamed;

import java.awt.event.ActionEvent;

/**
 * Action that posts the message whose key is read from the application properties.
 */
public final class OpenDialogAction extends ActionBase {
    // created lazily on the first action
    private AbstractMessageDisplay exportAccount;

    private String dialogKey;

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        if (exportAccount == null) {
            exportAccount = AbstractMessageDisplay.create(context);
        }
        // A null key is read again on the next action. An empty key stays cached, and nothing is
        // posted with it.
        if (dialogKey == null) {
            dialogKey = AppSettings.getAppProperty("ap29.1");
        }
        if (exportAccount != null && dialogKey != null && !"".equals(dialogKey)) {
            exportAccount.postMessage(dialogKey);
        }
    }
}
