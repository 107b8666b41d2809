package unnamed;

import javax.swing.JOptionPane;

/**
 * The registration prompt of startup: the licence term is over and its grace period runs. Tells
 * the user until when, on the event thread.
 */
final class ReportTaskRunnable implements Runnable {
  private final StartupProcess host;

  ReportTaskRunnable(StartupProcess host) {
    this.host = host;
  }

  @Override
  public final void run() {
    AppSettings.log("I$00$00$___abcGRP_invoked");
    AppSettings settings = host.frame.settings;
    String message = settings.formatMessage("app.0", AppSettings.getAppProperty("fe31"),
                                            new String[] {AppSettings.getAppProperty("ap5.1"),
                                                          AppSettings.formatDateLocal(host.frame.license.getGraceDate())});
    JOptionPane.showMessageDialog(host.frame, UiUtils.getHtmlHeader() + message,
                                  AppSettings.getAppProperty("ap5"), JOptionPane.INFORMATION_MESSAGE);
  }
}
