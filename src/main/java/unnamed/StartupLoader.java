package unnamed;

/**
 * Advances the splash progress bar if an overlay exists, then initializes the frame with its
 * settings.
 */
final class StartupLoader implements Runnable {
  private MainFrame frame;

  StartupLoader(final MainFrame frame) {
    // Initialize the parent
    super();

    // Save the frame
    this.frame = frame;
  }

  // Initialize the frame
  @Override
  public final void run() {
    // Advance the splash progressbar
    if (frame.overlay != null)
      frame.overlay.tick();

    AppSettings.log("I$00$__iP_invoked");
    frame.initialize(frame.settings);
    AppSettings.log("I$00$__iP_Done");
  }
}
