package unnamed;

/**
 * Shows the startup failure to locate the application jar (a MessageException2) in the fatal
 * error dialog; meant to run on the event thread.
 */
final class MessageErrorDialog implements Runnable {
  private final StartupProcess host;
  private final MessageException2 exception;

  MessageErrorDialog(StartupProcess host, MessageException2 exception) {
    this.host = host;
    this.exception = exception;
  }

  @Override
  public final void run() {
    AppSettings.log("I$00$00$___jrFL_invoked");

    AppSettings settings = host.frame.settings;
    String message = settings.formatMessage("app.0", AppSettings.getAppProperty("fe26"),
                                            new String[] {AppSettings.getAppProperty("ap5.1"),
                                                          AppSettings.getAppProperty("ap30.0")});

    ErrorDialog.showErrorDialog(host.frame, settings, message, exception, true, host.frame.overlay, 1);
  }
}
