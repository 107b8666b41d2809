package unnamed;

import java.io.IOException;

import javax.swing.JOptionPane;

public abstract class AbstractMessageDisplay {

	/**
	 * On Windows the preference key gets ".win", so that platform keeps its own setting.
	 */
	private static String showPostKey= "show.post.message";
	static {
		if (AppSettings.isWindows())
			showPostKey += ".win";
	}

	private AppSettings settings;
	private MainFrame frame;

	public abstract void post(String location) throws IOException;

	/**
	 * Platforms are checked in order: Windows, Mac, Solaris. Anything else gets BrowserLauncher2.
	 */
	public final static AbstractMessageDisplay create(AppSettings context) {
		if (AppSettings.isWindows())
			return new BrowserLauncher(context);
		if (AppSettings.isMac())
			return new DesktopBrowserOpener(context);
		if (AppSettings.isSolaris())
			return new WebClientBrowser(context);
		return new BrowserLauncher2(context);
	}

	public AbstractMessageDisplay(AppSettings context) {
		this.settings= context;
		// The main frame must already be in the context under "PROP_FRM_AF".
		this.frame= (MainFrame)context.getRequired("BT.cnstr", "PROP_FRM_AF");
	}

	/**
	 * Posts the given location, appending the ap29 parameters when ap29.a.0 is set.
	 */
	public final void postMessage(String message) {
		String title= AppSettings.getKeyedResource("app.27", "default.title");
		String htmlContent= message;
		String xmlContent= "";

		// A location that already holds "?" gets ap29.0, otherwise ap29. The URL code and suffix
		// are appended after it.
		if (settings.isAppFlag("ap29.a.0")) {
			String query;
			if (htmlContent.indexOf("?") > -1)
				query= AppSettings.getAppProperty("ap29.0");
			else
				query= AppSettings.getAppProperty("ap29");
			showMessage(htmlContent + query + AppSettings.getUrlCode() + "-" + settings.getUrlCodeSuffix(), title, xmlContent);
			return;
		}
		
		showMessage(htmlContent, title, xmlContent);
	}

	/**
	 * Asks for confirmation when a message is given, then posts the location on a
	 * background thread and, if enabled, shows the info dialog.
	 */
	public final void showMessage(String htmlContent, String title, String xmlContent) {
		boolean ok= true;
		// Null or empty xmlContent skips the confirmation. postMessage always passes an empty
		// string.
		if (xmlContent != null && !"".equals(xmlContent)) {
			int val= JOptionPane.showConfirmDialog(frame,
					UiUtils.getHtmlHeader() + xmlContent, title,
					JOptionPane.OK_CANCEL_OPTION
			);
			ok= val == JOptionPane.OK_OPTION;
		}

		if (ok) {
			// Exceptions while starting the thread are ignored. A daemon thread does not keep the
			// JVM running.
			try {
				// post the location on a daemon thread
				StatementLoaderThread thread= new StatementLoaderThread(this, htmlContent);
				thread.setDaemon(true);
				thread.start();
			}
			catch (Exception e) {
			}

			if (isPostMessageShown(settings)) {
				// initialize the dialog itself
				CopyInfoDialog cid= new CopyInfoDialog(settings, frame, title, htmlContent);

				try {
					// Pauses the calling thread 1.2 seconds before the dialog is shown.
					Thread.currentThread().sleep(1200);
				} catch (Exception e) {}

				// show the dialog
				cid.show();
			}
		}
	}

	/**
	 * Tells if the info dialog should be shown after posting.
	 */
	public static boolean isPostMessageShown(AppSettings settings) {
		return settings.isUserPrefTrue("app.27", showPostKey);
	}

	/**
	 * Sets the flag telling if the info dialog should be shown after posting.
	 */
	public static void setPostMessageShown(AppSettings settings, boolean toggle) {
		settings.setUserPref("app.27", showPostKey, toggle);
	}
}
