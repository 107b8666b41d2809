package unnamed;

/**
 * Shows a LicenseException raised during startup (a blocked or revoked licence, or one past its
 * term and grace period) in the error dialog; meant to run on the event thread. The program goes
 * on afterwards.
 */
final class LicenseErrorDialog implements Runnable {
  private final StartupProcess host;
  private final LicenseException exception;

  LicenseErrorDialog(StartupProcess host, LicenseException exception) {
    this.host = host;
    this.exception = exception;
  }

  @Override
  public final void run() {
    AppSettings.log("I$00$00$___abcEXP_invoked");
    AppSettings settings = host.frame.settings;
    String message = settings.formatMessage("app.0", AppSettings.getAppProperty("fe28"),
                                            new String[] {AppSettings.getAppProperty("ap5.1"),
                                                          AppSettings.getAppProperty("ap30.0")});
    ErrorDialog.showErrorDialog(host.frame, settings, message, exception, false, host.frame.overlay, 1);
  }
}
