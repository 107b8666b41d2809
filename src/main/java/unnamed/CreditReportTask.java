package unnamed;

/**
 * A task that reports a problem to the user through the error dialog.
 */
final class CreditReportTask implements Runnable {

  /**
   * Stored reference to the report task.
   */
  private AppException creditJob;

  /**
   * A stored reference to the host module of the task.
   */
  private StartupProcess host;

  /**
   * Creates a new credit report task.
   */
  CreditReportTask(StartupProcess host, AppException creditJob) {
    // Retain reference to host module and job.
    this.host = host;
    this.creditJob = creditJob;
  }

  /**
   * Same as the export task, but the message takes only two arguments and no job text; the stored
   * exception goes to the error dialog. host.frame must be set when this runs.
   */
  @Override
  public final void run() {
    // Log start of task
    AppSettings.log("I$00$00$___abcCRP_invoked");
    
    // Prepare boilerplate error message parameters.
    MainFrame parent = host.frame;
    AppSettings settings = host.frame.settings;
    String contextMessage = settings.formatMessage("app.0",
                                                   AppSettings.getAppProperty("fe32"),
                                                   new String[] {
                                                     AppSettings.getAppProperty("ap5.1"),
                                                     AppSettings.getAppProperty("ap30.0")
                                                   });
    AppException exception = creditJob;
    String helpLink = AppSettings.getAppProperty("ap5");

    // Inform user of problem via the error dialog.
    ErrorDialog.showErrorDialog(parent, settings, contextMessage, exception,
                                true, host.frame.overlay, 1);
  }

}
