package unnamed;

/**
 * Shows either the trial expiry dialog or an error dialog, then runs the
 * registered actions.
 */
final class ResultRunnable implements Runnable {
    private AppException dialogOwner;
    private LicenseCheckThread controller;
        
    /**
     * Constructor
     * @param controller1 is the controller holding the frame
     * @param exception1 is the exception to display
     */
    ResultRunnable(LicenseCheckThread controller1, AppException exception1) {
        controller = controller1;
        dialogOwner = exception1;
    }

    /**
     * This gets called by Swing to execute the process.
     */
    public final void run() {
        controller.holder.frame.setBusy(true);
        
        if (controller.holder.frame.succeeded) {
            TrialExpiryDialog dialog = new TrialExpiryDialog(controller.holder.frame.settings,
                    controller.holder.frame);

            // Any failure while starting the indicator or showing the dialog is swallowed, so the
            // indicator is still stopped and the registered actions below still run.
            try {
                if (controller.holder.frame.overlay != null) {
                    controller.holder.frame.overlay.start();
                }

                dialog.show();
            } catch (Throwable e) {
                // ignored
            }

            if (controller.holder.frame.overlay != null) {
                controller.holder.frame.overlay.stop();
            }
        } else {
            // Message "app.0" gets two arguments: the "ap5.1" property and the frame's current
            // date in local format.
            String message = controller.holder.frame.settings.formatMessage("app.0", AppSettings.getAppProperty("fe25"), new String[] { AppSettings.getAppProperty("ap5.1"), AppSettings.formatDateLocal(controller.holder.frame.license.getDate()) });
            AppSettings.getAppProperty("ap5");
            ErrorDialog.showErrorDialog(controller.holder.frame, controller.holder.frame.settings,
                message, 
                dialogOwner, false,
                controller.holder.frame.overlay,
                2);
        }
                        
        // Actions registered under "PROP_MS_AMS" run on both paths, after whichever dialog was
        // shown. If none are registered, this step is skipped.
        MenuBarBuilder actions;
        if ((actions = (MenuBarBuilder)controller.holder.
            frame.settings.get("PROP_MS_AMS")) != null) {
            actions.execute();
        }
    }
}
