package unnamed;

/**
 * Applies the look and feel stored as an integer user property, logging the value before applying
 * it.
 */
final class LookAndFeelTask implements Runnable {
  private MainFrame frame;

  LookAndFeelTask(final MainFrame frame) {
    // Initialize the parent
    super();

    // Save the frame
    this.frame = frame;
  }

  // Set the look and feel
  @Override
  public final void run() {
    final String INITAI = "I$00$___laf_invoked"; // No localization needed

    // Set the look and feel first
    AppSettings.log(INITAI);
    int value = frame.settings.getUserPropertyInt(AppSettings.getLookAndFeelKey());
    AppSettings.log("I$00$___laf_value" + " " + value);
    AppSettings.setLookAndFeel(value);
    AppSettings.log("I$00$___laf_changed");
  }
}
