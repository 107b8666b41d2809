package unnamed;

/**
 * A task that reports a problem to the user through the error dialog.
 */
final class RefreshTask implements Runnable {

  /**
   * Stored reference to the refresh job.
   */
  private RefreshData refreshJob;

  /**
   * A stored reference to the host module of the refresh task.
   */
  private StartupProcess host;

  /**
   * Creates a new refresh task.
   */
  RefreshTask(StartupProcess host, RefreshData refreshJob) {
    // Retain reference to host module and refresh job.
    this.host = host;
    this.refreshJob = refreshJob;
  }

  /**
   * The message takes a single argument; the refresh job itself is handed to the error dialog.
   * host.frame must be set when this runs.
   */
  @Override
  public final void run() {
    // Log start of task
    AppSettings.log("I$00$00$___jvVR_invoked");
    
    // Prepare boilerplate error message parameters.
    MainFrame parent = host.frame;
    AppSettings settings = host.frame.settings;
    String contextMessage = settings.formatMessage("app.0", AppSettings.getAppProperty("fe24"),
                                                   new String[] {AppSettings.getAppProperty("ap5.1")});
    RefreshData exception = refreshJob;
    String helpLink = AppSettings.getAppProperty("ap5");

    // Inform user of problem via the error dialog.
    ErrorDialog.showErrorDialog(parent, settings, contextMessage, exception,
                                true, host.frame.overlay, 1);
  }

}
