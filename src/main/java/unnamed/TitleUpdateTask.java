package unnamed;

import java.awt.KeyboardFocusManager;

/**
 * Loads the button icons, sets the window title, and stores the frame's forward focus traversal
 * keys.
 */
final class TitleUpdateTask implements Runnable {
  private MainFrame frame;

  TitleUpdateTask(final MainFrame frame) {
    // Initialize the parent
    super();

    // Save the frame
    this.frame = frame;
  }

  // Prepare the frame
  @Override
  public final void run() {
    final String INITAI = "I$01$___iFRM_01_invoked"; // No localization needed

    AppSettings.log(INITAI);
    // Load the button icons
    AppSettings.log("I$01$___aP_init_btICN");
    frame.settings.loadButtonIcons();

    // Update the title
    AppSettings.log("I$01$___set_ttl");
    frame.setTitle(frame.insertVersion(AppSettings.getResourceString("new.filename")));

    // Create the global default forward traversal key set
    AppSettings.log("I$01$___aP_create_fwKY");
    // The frame's current forward traversal keys become the default set kept in the settings.
    frame.settings.setDefaultKeys(frame.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
    AppSettings.log("I$01$__iFRM_01_Done");
  }
}
