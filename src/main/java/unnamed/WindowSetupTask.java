package unnamed;

import java.awt.Toolkit;

/**
 * Creates the splash window showing the license text and the overlay around it, then sets the
 * frame's icon image.
 */
final class WindowSetupTask implements Runnable {
  private MainFrame frame;

  WindowSetupTask(final MainFrame frame) {
    // Initialize the parent
    super();

    // Save the frame
    this.frame = frame;
  }

  // Create the splash window and the overlay
  @Override
  public final void run() {
    final String INITAI = "I$00$___spW_invoked"; // No localization needed

    AppSettings.log(INITAI);
    // Retrieve the license text shown in the splash window
    LicenseInfo keyUseInfo = new LicenseInfo(frame.settings);
    final String lines = keyUseInfo.getLicenseText(frame.settings);
    Object splash = null;

    // Create the splash window and the overlay around it
    frame.splash = new SplashWindow(frame.settings, lines);
    // The overlay's lifetime comes from the splash window's duration, so the splash must be
    // created first. Later startup tasks tick this overlay.
    frame.overlay = new FadingOverlayWindow(frame.splash, frame, true, frame.splash.getDuration());
    AppSettings.log("I$00$___spW_visible");


    // Set the icon image for window & dock
    frame.setIconImage(Toolkit.getDefaultToolkit().getImage(frame.loader.getResource(AppSettings.getAppProperty("ap6"))));
  }
}
