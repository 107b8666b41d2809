package unnamed;

/**
 * Helpers for the windows around the main frame.
 */
final class WindowUtils {

	private WindowUtils() {
	}

	/**
	 * After the licence dialog has closed: the menus follow the licence as at start-up (when a
	 * key is present) and the main window comes back to the front.
	 */
	static void closeWindow(AppSettings context) {
		MenuBarBuilder menuBar = (MenuBarBuilder) context.get("PROP_MS_AMS");
		if (menuBar != null && context.hasLicenseKey()) {
			menuBar.showNotice();
		}
		MainFrame frame = (MainFrame) context.get("PROP_FRM_AF");
		if (frame != null) {
			frame.toFront();
		}
	}
}
