package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
* Opens a URL in a web browser found on a Unix path.
*/
final class BrowserLauncher2 extends AbstractMessageDisplay {

	/**
	 * A null value means no browser was found, and post then does nothing.
	 */
	private static String[] browserCommands = null; // cache results

	/**
	* Collect the launch commands of the browsers that are found on the path.
	*/
	static {
		// This runs once, when the class loads. The order of the checks below is the order in
		// which post tries the browsers.
		ArrayList commands   = new ArrayList();

		// check for Firebird
		try {
			Process p = Runtime.getRuntime().exec("which firebird");
			// An exit code of 0 from which means the program is on the path. Any exception just
			// skips that browser.
			if(p.waitFor() == 0) {
				commands.add("firebird xxxURLxxx");
			}
		} catch(Exception e) {
		}

		// check for Mozilla
		try {
			Process p = Runtime.getRuntime().exec("which mozilla");
			if(p.waitFor() == 0) {
				commands.add("mozilla xxxURLxxx");
			}
		} catch(Exception e) {
		}

		// check for Opera
		try {
			Process p = Runtime.getRuntime().exec("which opera");
			if(p.waitFor() == 0) {
				commands.add("opera xxxURLxxx");
			}
		} catch(Exception e) {
		}

		// next try galeon
		try {
			Process p = Runtime.getRuntime().exec("which galeon");
			if(p.waitFor() == 0) {
				commands.add("galeon xxxURLxxx");
			}
		} catch(Exception e) {
		}

		// next try konqueror
		try {
			Process p = Runtime.getRuntime().exec("which konqueror");
			if(p.waitFor() == 0) {
				commands.add("konqueror xxxURLxxx");
			}
		} catch(Exception e) {
		}

		// check for netscape
		try {
			Process p = Runtime.getRuntime().exec("which netscape");
			if(p.waitFor() == 0) {
				commands.add("netscape xxxURLxxx");
			}
		} catch(Exception e) {
		}

		// next check for lynx in an xterm
		try {
			Process p1;
			Process p2;
			// Lynx needs a terminal, so both programs must be found. If xterm is missing, the lynx
			// check is never run.
			if((p1 = Runtime.getRuntime().exec("which xterm")).waitFor() == 0
					&& (p2 = Runtime.getRuntime().exec("which lynx")).waitFor() == 0) {
				commands.add("xterm -e lynx xxxURLxxx");
			}
		} catch(Exception e) {
		}

		if(commands.size() == 0) {
			// An empty list is stored as null, not as an empty array.
			browserCommands = null;
		} else {
			browserCommands = (String[])commands.toArray(new String[0]);
		}
	}

	/**
	* Create a browser launcher instance.
	* @param settings The application settings.
	*/
	public BrowserLauncher2(AppSettings settings) {
		super(settings);
	}

	/**
	* Open the given URL with the found browser commands, one after another, until one has exited successfully after two seconds.  A browser that is still running counts as launched.
	* @param u The URL to open.
	*/
	@Override
	public final void post(String u) throws java.io.IOException {

		if(browserCommands != null) {

			// Try to invoke a web browser on the given URL
			Object b = null;
			boolean invoked = false;
			try {

				for(int i = 0; i < browserCommands.length && !invoked; i++) {
					try {
						String x = browserCommands[i].replace("xxxURLxxx", u);
						// The command is split on spaces into an argument array and run without a
						// shell, so the URL is passed as its own argument.
						StringTokenizer tok = new StringTokenizer(x, " ");
						ArrayList q = new ArrayList();
						while(tok.hasMoreTokens()) {
							q.add(tok.nextToken());
						}
						String[] cmdarray = (String[])q.toArray(new String[0]);
						Process p = Runtime.getRuntime().exec(cmdarray);
						// Two one-second sleeps give the browser about two seconds. Interruptions
						// are ignored.
						for(int j = 0; j < 2; j++) {
							try {
								Thread.currentThread().sleep(1000);
							} catch(InterruptedException e) {
							}
						}
						// exitValue throws IllegalThreadStateException while the process is still
						// running. That is caught outside the loop, which ends the search without
						// an error.
						if(0 == p.exitValue()) {
							invoked = true;
						}
					} catch(IOException e) {
					}
				}
				if(!invoked) {
					// This is reached only when every command either failed to start or exited
					// with a non-zero code.
					throw new IOException("HMM-FAILED - Couldn't Launch Broswer");
				}
			} catch(IllegalThreadStateException ise) {
			}

		}

	}


}
