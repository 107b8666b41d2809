/*
 * Drives the Help menu and the release check through one AppDriver that the whole class shares, so
 * the help window and dialogs can outlive a single test. Most checks poll with short sleeps until
 * a page, a dialog or a log line shows up, then assert. waitForPage reads the help document's
 * stream URL and compares its file name. The release check runs stubs/ReleaseCheckServer.java as a
 * child JVM on the port of the ap28.1 address, with the version it should report. The check is run
 * three times: newer, current, and with no server at all.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.AppDriver.click;
import static unnamed.AppDriver.find;
import static unnamed.AppDriver.findButton;
import static unnamed.AppDriver.onEdt;
import static unnamed.AppDriver.waitFor;
import static unnamed.AppDriver.waitUntil;

import java.awt.event.ActionEvent;
import java.io.File;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * The Help menu (job 19) and the release check (job 21) from the main window of a new user:
 * help pages with back/forward, F1 in a dialog, web links handed to the browser stand-in
 * (stubs/bin on PATH), tip of the day, and the release check against stubs/ReleaseCheckServer.java.
 */
public class HelpMenuTest {
    /**
     * One application serves every test, so state left by one test is seen by the next.
     */
    @ClassRule
    public static final AppDriver app = new AppDriver();

    @Before
    public void clearMessages() {
        // Drops recorded messages before each test, because the app is shared.
        app.clearMessages();
    }

    @Test(timeout = 60000)
    public void helpPagesOpenAndBackForwardMoveBetweenThem() throws Exception {
        app.fire("MA_HCA");
        Defaults help = (Defaults) app.ctx.get("PROP_HD_HD");
        assertNotNull(help);
        assertTrue(help.isShowing());

        // Builds a history of three pages, so that back and forward have somewhere to go.
        app.fire("MA_HLHWTORG");
        waitForPage(help, "howtoregister.html");
        app.fire("MA_HLDISCNT");
        waitForPage(help, "discount.html");
        app.fire("MA_CSTMRSPRTA");
        waitForPage(help, "customersupport.html");

        // Going back twice from customersupport lands on howtoregister, and going forward once
        // returns to discount.
        click(help.documentSource.getUndoButton());
        waitForPage(help, "discount.html");
        click(help.documentSource.getUndoButton());
        waitForPage(help, "howtoregister.html");
        click(help.documentSource.getRedoButton());
        waitForPage(help, "discount.html");
        // Help Contents names no page: the contents page, not the last one shown
        app.fire("MA_HCA");
        waitForPage(help, Defaults.CONTENTS_PAGE);
    }

    @Test(timeout = 60000)
    public void f1InDialogOpensThatDialogsHelp() throws Exception {
        // the registration details dialog
        onEdt(() -> {
            // The dialog is created on the event thread, and only when the context does not hold
            // one yet.
            if (app.ctx.get("PROP_RGSENDLG") == null)
                app.frame.createReport("PROP_RGSENDLG");
        });
        LicenseDialog dialog = (LicenseDialog) app.ctx.get("PROP_RGSENDLG");
        // The page that F1 should show is the context help page of the dialog's panel id.
        String page = AppSettings.getContextHelp(dialog.getPanelId());
        assertTrue(page.endsWith(".html"));

        AbstractButton helpButton = findButton(dialog.getRootPane(), app.ctx.getButtonText(9));
        assertNotNull(helpButton);
        // what F1 in the dialog runs
        onEdt(() -> helpButton.getActionMap().get("helpBtn").actionPerformed(new ActionEvent(helpButton, 0, "")));
        waitForPage((Defaults) app.ctx.get("PROP_HD_HD"), page);
    }

    @Test(timeout = 60000)
    public void gettingStartedShowsWhereToStart() throws Exception {
        app.fire("MA_HGTTSTRDAC");
        CommandDialog dialog = waitFor(CommandDialog.class);
        // The editor pane, or its page, may not exist yet right after the dialog appears, so both
        // are checked before the path.
        waitUntil(() -> {
            JEditorPane pane = (JEditorPane) find(dialog.getRootPane(), JEditorPane.class);
            return pane != null && pane.getPage() != null && pane.getPage().getPath().endsWith("/wheretostart.html");
        });
        onEdt(dialog::dispose);
    }

    @Test(timeout = 60000)
    public void webLinksGoToTheBrowser() throws Exception {
        String env = System.getenv("BROWSER_STUB_LOG");
        File log = new File(env != null ? env : "/tmp/browser-stub.log");
        // Lines left in the log by an earlier run could otherwise satisfy waitForLine.
        log.delete();
        app.closeAll = true; // the "copy address" note that follows each link
        try {
            app.fire("MA_HTTRLNTHWB");
            // The browser command should be given exactly the address stored under ap29.1.
            waitForLine(log, AppSettings.getAppProperty("ap29.1"));
            app.fire("MA_HLBYNW");
            waitForLine(log, AppSettings.getAppProperty("ap10.3"));
        } finally {
            // Reset even on failure, so that later tests keep their dialogs.
            app.closeAll = false;
        }
    }

    @Test(timeout = 60000)
    public void tipOfTheDayShowsTwoDifferentTips() throws Exception {
        app.fire("MA_HTOTDA");
        TipOfTheDayPanel dialog = waitFor(TipOfTheDayPanel.class);
        JEditorPane pane = (JEditorPane) find(dialog.getRootPane(), JEditorPane.class);
        String first = pane.getText();
        click(dialog.nextStepButton);
        String second = pane.getText();
        onEdt(dialog::dispose);
        // The first tip must be HTML, and pressing next must change the text.
        assertTrue(first.contains("<body>"));
        assertTrue(!first.equals(second));
    }

    @Test(timeout = 120000)
    public void releaseCheckReportsNewerCurrentOrProblem() throws Exception {
        String version = AppSettings.getAppTitle();
        // The server listens on the port of the address the app uses for the check.
        int port = new URL(AppSettings.getAppProperty("ap28.1")).getPort();

        // The server is given the title with a "9" in front, which the test expects to be reported
        // as a newer release.
        Process server = startServer(port, "9" + version);
        try {
            assertEquals(AppSettings.getKeyedResource("app.26", "dlg.newer.version.title"), checkForNewRelease());
        } finally {
            stopServer(server);
        }
        server = startServer(port, version);
        try {
            assertEquals(AppSettings.getKeyedResource("app.26", "dlg.current.version.title"), checkForNewRelease());
        } finally {
            stopServer(server);
        }
        // No server is running now, so the expected answer is the app.25 "ac" message title.
        assertEquals(AppSettings.getKeyedResource("app.25", "ac"), checkForNewRelease());
    }

    /** Runs Help > Check for new release, presses OK and returns the title of the answer. */
    private String checkForNewRelease() throws Exception {
        // Earlier messages are cleared, so nextTitle returns this check's answer.
        app.clearMessages();
        app.fire("MA_CHKFRNWRLS");
        ReminderDialog reminder = waitFor(ReminderDialog.class);
        // The click is queued on the event thread rather than run with onEdt, so the test thread
        // can go on to wait for the answer's title.
        SwingUtilities.invokeLater(((AbstractButton) reminder.buttonPanel.getComponent(0))::doClick);
        String title = app.nextTitle();
        AppDriver.waitClosed(reminder);
        return title;
    }

    private static Process startServer(int port, String version) throws Exception {
        // A connection that succeeds means another process holds the port. The AssertionError is
        // not an IOException, so it escapes the catch, while a refused connection is ignored.
        try {
            new Socket("localhost", port).close();
            throw new AssertionError("port " + port + " is already in use");
        } catch (java.io.IOException free) {
        }
        // Starts the source file with the java launcher of the running JDK and appends its output
        // to target/release-check-server.log.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "stubs/ReleaseCheckServer.java", String.valueOf(port), version).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/release-check-server.log"))).start();
        // also when a timed-out test never reaches stopServer
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroyForcibly));
        // Tries to connect for up to 300 × 100 ms, about 30 s, and returns as soon as the server
        // accepts.
        for (int i = 0; i < 300; i++) {
            try {
                new Socket("localhost", port).close();
                return p;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        p.destroyForcibly();
        throw new AssertionError("release check server did not start");
    }

    private static void stopServer(Process p) throws Exception {
        // SIGTERM may be ignored in the test JVM's children
        p.destroyForcibly();
        // Waits for the process to exit, so the next startServer does not find the old server on
        // the port.
        p.waitFor();
    }

    private static void waitForPage(Defaults help, String page) throws Exception {
        String shown = null;
        // Polls up to 100 times, 50 ms apart. The shown file name is the URL path after its last
        // '/', or null when the document has no URL yet.
        for (int i = 0; i < 100 && !page.equals(shown); i++) {
            Thread.sleep(50);
            Document doc = help.documentSource.getDocument();
            URL url = (URL) doc.getProperty(Document.StreamDescriptionProperty);
            shown = url == null ? null : url.getPath().substring(url.getPath().lastIndexOf('/') + 1);
        }
        // Reports the last page seen when the expected one never appeared.
        assertEquals(page, shown);
    }

    private static void waitForLine(File log, String line) throws Exception {
        // Checks for up to 100 × 100 ms. A line counts only on an exact match, and the file may
        // not exist yet.
        for (int i = 0; i < 100; i++) {
            if (log.exists() && Files.readAllLines(log.toPath()).contains(line))
                return;
            Thread.sleep(100);
        }
        throw new AssertionError("browser stand-in was not given " + line);
    }
}
