/*
 * Runnable that writes a fixed log entry and then shows an error dialog for the stored
 * ConfigException over the startup frame. It uses the frame's settings and overlay.
 */
package unnamed;

/**
 * Shows an error dialog for the given exception; meant to be put on the AWT event queue.
 *
 */
final class ExportStatementTask implements Runnable {

    private ConfigException exception;
    private StartupProcess startup;

    ExportStatementTask(StartupProcess startup, ConfigException e) {
        this.startup = startup;
        exception = e;
    }

    @Override
    public final void run() {

        AppSettings.log("I$00$00$___abcMS_invoked");

        // The message pattern and all three of its arguments are looked up by property key when
        // run() executes, not at construction.
        String message = startup.frame.settings.formatMessage("app.0", AppSettings.getAppProperty("fe29"), new String[]{
                            AppSettings.getAppProperty("ap5.1"), AppSettings.getAppProperty("ap20"),
                            AppSettings.getAppProperty("ap30.0")});

        AppSettings.getAppProperty("ap5");

        ErrorDialog.showErrorDialog(startup.frame, startup.frame.settings,
                message,
                exception, true, startup.frame.overlay, 1);
    }
}
