package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Help menu (job 19) and the release check (job 21) from the main window of a new user:
 * help pages with back/forward, F1 in a dialog, web links handed to the browser stand-in
 * (stubs/bin on PATH), tip of the day, and the release check against stubs/ReleaseCheckServer.java.
 */
public class HelpMenuTest {
    private static String oldHome;
    private static AppLauncher frame;
    private static volatile boolean closeAll;
    private static final List<String> messageTitles = new ArrayList<String>();

    @BeforeClass
    public static void startAsNewUser() throws Exception {
        oldHome = System.getProperty("user.home");
        System.setProperty("user.home", Files.createTempDirectory("home").toFile().getPath());
        AppSettings.getLogEntries().clear();

        // Closes the start-up dialogs; afterwards it only answers message boxes and records
        // their titles.
        closeAll = true;
        Thread closer = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing()) {
                            JDialog d = (JDialog) w;
                            if (closeAll || find(d.getContentPane(), JOptionPane.class) != null) {
                                synchronized (messageTitles) {
                                    messageTitles.add(d.getTitle());
                                }
                                d.dispose();
                            }
                        }
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        closer.setDaemon(true);
        closer.start();

        frame = new AppLauncher("=");
        while (!AppSettings.getLogEntries().toString().contains("A$00$_stAPP_00_Done")) {
            Thread.sleep(200);
        }
        closeAll = false;
    }

    @AfterClass
    public static void close() throws Exception {
        closeAll = true;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                Defaults help = (Defaults) frame.context.get("PROP_HD_HD");
                if (help != null)
                    help.dispose();
                frame.dispose();
            }
        });
        AppSettings.getLogEntries().clear();
        System.setProperty("user.home", oldHome);
    }

    @Before
    public void clearTitles() {
        synchronized (messageTitles) {
            messageTitles.clear();
        }
    }

    @Test(timeout = 60000)
    public void helpPagesOpenAndBackForwardMoveBetweenThem() throws Exception {
        fire("MA_HCA");
        Defaults help = (Defaults) frame.context.get("PROP_HD_HD");
        assertNotNull(help);
        assertTrue(help.isShowing());

        fire("MA_HLHWTORG");
        waitForPage(help, "howtoregister.html");
        fire("MA_HLDISCNT");
        waitForPage(help, "discount.html");
        fire("MA_CSTMRSPRTA");
        waitForPage(help, "customersupport.html");

        click(help.documentSource.getUndoButton());
        waitForPage(help, "discount.html");
        click(help.documentSource.getUndoButton());
        waitForPage(help, "howtoregister.html");
        click(help.documentSource.getRedoButton());
        waitForPage(help, "discount.html");
    }

    @Test(timeout = 60000)
    public void f1InDialogOpensThatDialogsHelp() throws Exception {
        // the registration details dialog
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                if (frame.context.get("PROP_RGSENDLG") == null)
                    frame.createReport("PROP_RGSENDLG");
            }
        });
        LicenseDialog dialog = (LicenseDialog) frame.context.get("PROP_RGSENDLG");
        String page = AppSettings.getContextHelp(dialog.getPanelId());
        assertTrue(page.endsWith(".html"));

        final JButton helpButton = (JButton) findButton(dialog.getRootPane(), frame.context.getButtonText(9));
        assertNotNull(helpButton);
        // what F1 in the dialog runs
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                helpButton.getActionMap().get("helpBtn").actionPerformed(new ActionEvent(helpButton, 0, ""));
            }
        });
        waitForPage((Defaults) frame.context.get("PROP_HD_HD"), page);
    }

    @Test(timeout = 60000)
    public void gettingStartedShowsWhereToStart() throws Exception {
        later("MA_HGTTSTRDAC");
        CommandDialog dialog = null;
        while (dialog == null) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w instanceof CommandDialog && w.isShowing())
                    dialog = (CommandDialog) w;
        }
        URL page = ((JEditorPane) find(dialog.getRootPane(), JEditorPane.class)).getPage();
        final CommandDialog shown = dialog;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                shown.dispose();
            }
        });
        assertTrue(page.getPath().endsWith("/wheretostart.html"));
    }

    @Test(timeout = 60000)
    public void webLinksGoToTheBrowser() throws Exception {
        String env = System.getenv("BROWSER_STUB_LOG");
        File log = new File(env != null ? env : "/tmp/browser-stub.log");
        log.delete();
        closeAll = true; // the "copy address" note that follows each link
        try {
            fire("MA_HTTRLNTHWB");
            waitForLine(log, AppSettings.getAppProperty("ap29.1"));
            fire("MA_HLBYNW");
            waitForLine(log, AppSettings.getAppProperty("ap10.3"));
        } finally {
            closeAll = false;
        }
    }

    @Test(timeout = 60000)
    public void tipOfTheDayShowsTwoDifferentTips() throws Exception {
        later("MA_HTOTDA");
        TipOfTheDayPanel tips = null;
        while (tips == null) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w instanceof TipOfTheDayPanel && w.isShowing())
                    tips = (TipOfTheDayPanel) w;
        }
        final TipOfTheDayPanel dialog = tips;
        final JEditorPane pane = (JEditorPane) find(dialog.getRootPane(), JEditorPane.class);
        String first = pane.getText();
        click(dialog.nextStepButton);
        String second = pane.getText();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                dialog.dispose();
            }
        });
        assertTrue(first.contains("<body>"));
        assertTrue(!first.equals(second));
    }

    @Test(timeout = 120000)
    public void releaseCheckReportsNewerCurrentOrProblem() throws Exception {
        String version = AppSettings.getAppTitle();
        int port = new URL(AppSettings.getAppProperty("ap28.1")).getPort();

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
        assertEquals(AppSettings.getKeyedResource("app.25", "ac"), checkForNewRelease());
    }

    /** Runs Help > Check for new release, presses OK and returns the title of the answer. */
    private String checkForNewRelease() throws Exception {
        clearTitles();
        later("MA_CHKFRNWRLS");
        ReminderDialog reminder = null;
        while (reminder == null) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w instanceof ReminderDialog && w.isShowing())
                    reminder = (ReminderDialog) w;
        }
        final AbstractButton ok = (AbstractButton) reminder.buttonPanel.getComponent(0);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ok.doClick();
            }
        });
        while (reminder.isShowing() || messageTitles.isEmpty()) {
            Thread.sleep(100);
        }
        synchronized (messageTitles) {
            return messageTitles.get(0);
        }
    }

    private static Process startServer(int port, String version) throws Exception {
        try {
            new Socket("localhost", port).close();
            throw new AssertionError("port " + port + " is already in use");
        } catch (java.io.IOException free) {
        }
        final Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "stubs/ReleaseCheckServer.java", String.valueOf(port), version).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/release-check-server.log"))).start();
        // also when a timed-out test never reaches stopServer
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            public void run() {
                p.destroyForcibly();
            }
        }));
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
        p.waitFor();
    }

    private static void fire(final String key) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                action(key).actionPerformed(new ActionEvent(frame, 0, ""));
            }
        });
    }

    private static void later(final String key) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                action(key).actionPerformed(new ActionEvent(frame, 0, ""));
            }
        });
    }

    private static Action action(String key) {
        return frame.actions.getActionByKey(key);
    }

    private static void click(final AbstractButton b) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    private static void waitForPage(Defaults help, String page) throws Exception {
        String shown = null;
        for (int i = 0; i < 100 && !page.equals(shown); i++) {
            Thread.sleep(50);
            Document doc = help.documentSource.getDocument();
            URL url = (URL) doc.getProperty(Document.StreamDescriptionProperty);
            shown = url == null ? null : url.getPath().substring(url.getPath().lastIndexOf('/') + 1);
        }
        assertEquals(page, shown);
    }

    private static void waitForLine(File log, String line) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (log.exists() && Files.readAllLines(log.toPath()).contains(line))
                return;
            Thread.sleep(100);
        }
        throw new AssertionError("browser stand-in was not given " + line);
    }

    private static Component find(Container c, Class<?> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                return child;
            if (child instanceof Container) {
                Component found = find((Container) child, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static Component findButton(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton && text.equals(((JButton) child).getText()))
                return child;
            if (child instanceof Container) {
                Component found = findButton((Container) child, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
