package unnamed;

/**
 * Shows a licence SummaryException raised during startup in the fatal error dialog; meant to run
 * on the event thread.
 */
final class SummaryErrorDialog implements Runnable {
  private final StartupProcess host;
  private final SummaryException exception;

  SummaryErrorDialog(StartupProcess host, SummaryException exception) {
    this.host = host;
    this.exception = exception;
  }

  @Override
  public final void run() {
    AppSettings.log("I$00$00$___abcSV_invoked");

    AppSettings settings = host.frame.settings;
    String message = settings.formatMessage("app.0", AppSettings.getAppProperty("fe27"),
                                            new String[] {AppSettings.getAppProperty("ap5.1"),
                                                          AppSettings.getAppProperty("ap30.0")});

    ErrorDialog.showErrorDialog(host.frame, settings, message, exception, true, host.frame.overlay, 1);
  }
}
