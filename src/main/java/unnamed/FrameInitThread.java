package unnamed;

/**
 * Thread that runs frame.initialize() off the calling thread and logs its start and completion.
 */
final class FrameInitThread extends Thread {
  private MainFrame frame;

  FrameInitThread(final MainFrame frame) {
    // Initialize the parent
    super();

    // Save the frame
    this.frame = frame;
  }

  // Initialize the frame -- invoked in a stand alone thread
  @Override
  public final void run() {
    final String INFIT_STRT = "B$03$sJI$_Start"; // No localization needed
    final String INFIT_CMPT = "B$03$sJI$_Done"; // No localization needed

    AppSettings.log(INFIT_STRT);
    frame.initialize();
    AppSettings.log(INFIT_CMPT);
  }
}
