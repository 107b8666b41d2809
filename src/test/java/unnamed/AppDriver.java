package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.rules.ExternalResource;

/**
 * Test helper, not a test: the program as the GUI tests drive it. It starts the program the way
 * main does, as a new user (an empty home folder), walks the welcome wizard as a new user does
 * (licence agreed, free trial), closes the other dialogs of the start, and from then
 * on answers for the user: message boxes get Yes/OK (their messages and titles are kept for the
 * test to read), explanation boxes are closed, and the prompts that offer a next step get "Not
 * now". The rest works the program's own actions, menu items, buttons and fields. As a class rule
 * it starts the program before the class's tests and closes it after them.
 */
final class AppDriver extends ExternalResource {
    private static final String STARTED = "A$00$_stAPP_00_Done";
    /** How long a test waits for a window, a message box or a change, in ms. */
    private static final long WAIT = 30000;

    AppLauncher frame;
    AppSettings ctx;
    /**
     * While true every dialog but a next-step prompt is closed as it comes up: during the start,
     * or where a test asks.
     */
    volatile boolean closeAll;
    /** While true the next-step prompts are left for the test to answer. */
    volatile boolean keepPrompts;
    /** While true the welcome wizard is left for the test; else the driver walks it. */
    volatile boolean keepWizard;

    private final List<Object> messages = new ArrayList<Object>();
    private final List<String> titles = new ArrayList<String>();
    private final Set<Object> answered = Collections.synchronizedSet(new HashSet<Object>());
    private String oldHome;
    private Thread closer;
    /** Set by close(): an interrupt alone can be swallowed by a dialog's dispose. */
    private volatile boolean stopped;
    private int startsBefore;

    /** A new empty home folder; close() gives the old one back. */
    File newHome() throws Exception {
        if (oldHome == null) {
            oldHome = System.getProperty("user.home");
        }
        File home = Files.createTempDirectory("home").toFile();
        System.setProperty("user.home", home.getPath());
        return home;
    }

    /** The settings as MainFrame starts them. */
    static AppSettings settings() throws Exception {
        AppSettings settings = new AppSettings();
        settings.loadAppProps();
        settings.loadMiscProps();
        settings.resolveUserDirs();
        settings.loadUserProps();
        AppSettings.loadDateFormatEntries();
        settings.initDateFormats();
        settings.initNumberFormats();
        settings.initPercentFormat();
        settings.initResources();
        settings.initFormatPairs();
        settings.initCriteriaTypes();
        return settings;
    }

    /**
     * Starts the program as main does (in a new home folder, unless one was made) and waits for
     * the end of its start, closing the dialogs on the way. A program started before is closed
     * first, so a second start reads what the first one wrote.
     */
    AppLauncher start() throws Exception {
        launch();
        return started();
    }

    /** Starts the program as start() does, without waiting for the end of its start. */
    AppLauncher launch() throws Exception {
        if (oldHome == null) {
            newHome();
        }
        if (closer == null) {
            stopped = false;
            closer = new Thread(this::answerDialogs);
            closer.setDaemon(true);
            closer.start();
        }
        if (frame != null) {
            onEdt(frame::dispose);
        }
        closeAll = true;
        startsBefore = timesLogged(STARTED);
        frame = new AppLauncher("=");
        return frame;
    }

    /** Waits for the end of the start that launch() began. */
    AppLauncher started() throws Exception {
        while (timesLogged(STARTED) == startsBefore) {
            Thread.sleep(200);
        }
        closeAll = false;
        ctx = frame.context;
        return frame;
    }

    @Override
    protected void before() throws Exception {
        start();
    }

    @Override
    protected void after() {
        try {
            close();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Closes every window, stops answering dialogs and gives the old home folder back. */
    void close() throws Exception {
        closeAll = true;
        if (frame != null) {
            onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    w.dispose();
                }
            });
        }
        if (closer != null) {
            stopped = true;
            closer.interrupt();
            closer.join();
            closer = null;
        }
        if (oldHome != null) {
            System.setProperty("user.home", oldHome);
        }
    }

    private static int timesLogged(String entry) {
        int n = 0;
        // AppSettings.log appends under the class lock.
        synchronized (AppSettings.class) {
            for (Object line : AppSettings.getLogEntries()) {
                if (line.toString().endsWith(entry)) {
                    n++;
                }
            }
        }
        return n;
    }

    private void answerDialogs() {
        while (!stopped) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    answer((JDialog) w);
                }
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void answer(JDialog d) {
        JOptionPane pane = (JOptionPane) find(d.getContentPane(), JOptionPane.class);
        if (d instanceof WelcomeWizard) {
            if (!keepWizard && answered.add(d)) {
                welcome((WelcomeWizard) d);
            }
        } else if (d instanceof PromptDialog && !keepPrompts) {
            if (answered.add(d)) {
                PromptDialog prompt = (PromptDialog) d;
                SwingUtilities.invokeLater(prompt::onCancelRequest);
            }
        } else if (closeAll) {
            d.dispose();
        } else if (d instanceof MessageDialog && answered.add(d)) {
            record(d.getTitle(), d.getTitle());
            d.dispose();
        } else if (pane != null && answered.add(pane)) {
            record(pane.getMessage(), d.getTitle());
            SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.YES_OPTION));
        }
    }

    /**
     * From the welcome or the licence step on, as a new user: Next, I agree, Next, the free
     * trial, Start. A Next clicked where it is disabled does nothing, so either step will do.
     */
    private void welcome(WelcomeWizard w) {
        try {
            click(w.nextStepButton);
            click(findButton(w, AppSettings.getKeyedResource("app.7", "agree.txt")));
            click(w.nextStepButton);
            click(findButton(w, AppSettings.getKeyedResource("app.7", "start.trial.txt")));
            click(w.finishButton);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void record(Object message, String title) {
        synchronized (messages) {
            messages.add(message);
            titles.add(title);
        }
    }

    /** The message of the next box answered, waiting for it. */
    String nextMessage() throws Exception {
        return String.valueOf(next(messages));
    }

    /** The title of the next box answered, waiting for it. */
    String nextTitle() throws Exception {
        return next(titles);
    }

    private <T> T next(List<T> shown) throws Exception {
        for (long end = System.currentTimeMillis() + WAIT; System.currentTimeMillis() < end; Thread.sleep(50)) {
            synchronized (messages) {
                if (!shown.isEmpty()) {
                    return shown.remove(0);
                }
            }
        }
        throw new AssertionError("no message box came up");
    }

    void clearMessages() {
        synchronized (messages) {
            messages.clear();
            titles.clear();
        }
    }

    /*
     * The program's actions, menus and buttons.
     */

    Action action(String key) {
        return frame.menuBar.getActionManager().getActionByKey(key);
    }

    /** Runs the action as its menu item or button does, and lets any dialog it opens come up. */
    void fire(String key) throws Exception {
        Action action = action(key);
        assertNotNull(key, action);
        Object command = action.getValue(Action.ACTION_COMMAND_KEY);
        ActionEvent event = new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, command != null ? (String) command : key);
        SwingUtilities.invokeLater(() -> action.actionPerformed(event));
        flush();
    }

    /**
     * Opens the item's menu, lets the open menu take the focus for its keys, and clicks the item
     * as the mouse does: the menu closes, then the item acts.
     */
    void clickMenuItem(String key) throws Exception {
        JMenuItem item = menuItem(frame.getJMenuBar(), action(key));
        assertTrue(key, item != null && item.isEnabled());
        onEdt(() -> ((JMenu) ((JPopupMenu) item.getParent()).getInvoker()).doClick(0));
        waitUntil(item::isShowing);
        new Robot().waitForIdle();
        SwingUtilities.invokeLater(() -> {
            MenuSelectionManager.defaultManager().clearSelectedPath();
            item.doClick(0);
        });
        flush();
    }

    private static JMenuItem menuItem(MenuElement menu, Action action) {
        for (MenuElement child : menu.getSubElements()) {
            if (child instanceof JMenuItem && ((JMenuItem) child).getAction() == action) {
                return (JMenuItem) child;
            }
            JMenuItem found = menuItem(child, action);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the button of the window with the text, and lets what it opens come up. */
    static void press(Container window, String text) throws Exception {
        AbstractButton button = findButton(window, text);
        assertNotNull(text, button);
        SwingUtilities.invokeLater(() -> button.doClick());
        flush();
    }

    /** Clicks the button and waits for what it does. */
    static void click(AbstractButton button) throws Exception {
        onEdt(() -> button.doClick());
    }

    /** Lets the events queued so far run (a modal dialog runs them too). */
    static void flush() throws Exception {
        onEdt(() -> {
        });
    }

    /*
     * Fields, found by their names in the program's panels and dialogs.
     */

    static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    static void setText(Object owner, String name, String text) throws Exception {
        setText((JTextField) field(owner, name), text);
    }

    static void setText(JTextField field, String text) throws Exception {
        onEdt(() -> field.setText(text));
    }

    static String text(Object owner, String name) throws Exception {
        return read(() -> ((JTextField) field(owner, name)).getText());
    }

    /** What tabbing out of the field does: its focus listeners run. */
    static void leave(Object owner, String name) throws Exception {
        onEdt(() -> {
            JTextField field = (JTextField) field(owner, name);
            for (FocusListener l : field.getFocusListeners()) {
                l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
            }
        });
    }

    static void select(Object owner, String name, Object item) throws Exception {
        onEdt(() -> ((JComboBox) field(owner, name)).setSelectedItem(item));
    }

    static void selectIndex(Object owner, String name, int index) throws Exception {
        onEdt(() -> ((JComboBox) field(owner, name)).setSelectedIndex(index));
    }

    static AbstractButton findButton(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton found = findButton((Container) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Component find(Container c, Class<?> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /*
     * Waiting, and the event thread.
     */

    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    static <T> T read(Supplier<T> value) throws Exception {
        List<T> result = new ArrayList<T>(1);
        onEdt(() -> result.add(value.get()));
        return result.get(0);
    }

    /** Waits until the condition, read on the event thread, holds. */
    static void waitUntil(BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + WAIT; !read(condition::getAsBoolean); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still not so after " + WAIT / 1000 + " s");
            }
        }
    }

    static <T extends Window> T waitFor(Class<T> type) throws Exception {
        for (long end = System.currentTimeMillis() + WAIT; System.currentTimeMillis() < end; Thread.sleep(50)) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
        }
        throw new AssertionError(type.getSimpleName() + " did not come up");
    }

    static void waitClosed(Window w) throws Exception {
        for (long end = System.currentTimeMillis() + WAIT; w.isShowing(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(w.getClass().getSimpleName() + " stayed open");
            }
        }
    }

    /*
     * Dates, as the tests write them and as the fields show them.
     */

    static long ms(int year, int month, int day) {
        return new GregorianCalendar(year, month - 1, day).getTimeInMillis();
    }

    static String date(int year, int month, int day) {
        return AppSettings.formatDate(ms(year, month, day));
    }
}
