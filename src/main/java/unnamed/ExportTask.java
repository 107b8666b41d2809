package unnamed;

/**
 * A task that reports a problem to the user through the error dialog.
 */
final class ExportTask implements Runnable {
  
  /**
   * Stored reference to the report task.
   */
  private TextValue reportJob;

  /**
   * A stored reference to the host module of the task.
   */
  private StartupProcess host;
  
  /**
   * Creates a new export task.
   */
  ExportTask(StartupProcess host, TextValue reportJob) {
    // Retain reference to host module and job.
    this.host = host;
    this.reportJob = reportJob;
  }

  /**
   * Reads the frame and settings from the host when it runs, so host.frame must be set by then.
   * The job is passed to the error dialog as the reported item.
   */
  @Override
  public final void run() {
    // Log start of task
    AppSettings.log("I$00$00$___abcEXC_invoked");
    
    // Prepare boilerplate error message parameters.
    MainFrame parent = host.frame;
    AppSettings settings = host.frame.settings;
    // The middle argument is the job's text looked up as a resource under the app.0 key.
    String contextMessage = settings.formatMessage("app.0", AppSettings.getAppProperty("fe30"),
                                                   new String[] {
                                                     AppSettings.getAppProperty("ap5.1"),
                                                    AppSettings.getKeyedResource("app.0", reportJob.getText()),
                                                    AppSettings.getAppProperty("ap30.0")
                                                   });
    TextValue exception = reportJob;
    String helpLink = AppSettings.getAppProperty("ap5");
    
    // Inform user of problem via the error dialog.
    ErrorDialog.showErrorDialog(parent, settings, contextMessage, exception, true, host.frame.overlay,
                                1);
  }
}
