package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.AppState;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.security.Permission;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import org.junit.After;
import org.junit.Test;

/**
 * Starts the program the way main does, as a new user (empty home folder) and again with the
 * settings the first start wrote, and checks that the main window comes up with every menu of
 * App.menu.N and the toolbar buttons of App.toolbar.N. The welcome wizard of a first start is
 * walked as a new user does, the other dialogs shown on the way (trial, tips) are closed as they
 * appear. The welcome goes on only once the licence is agreed, and cancelling it ends the start.
 */
public class AppLauncherTest {
    private final AppDriver app = new AppDriver();

    @After
    public void close() throws Exception {
        app.close();
    }

    @Test(timeout = 180000)
    public void startOpensMainWindowWithMenusAndToolbar() throws Exception {
        // First start: no user.props yet.
        startAndCheck();
        assertTrue(new File(AppSettings.getAppProperty("user.app.prop.dir") + "user.props").isFile());
        // Second start: with the user.props the first one wrote.
        startAndCheck();
    }

    @Test(timeout = 180000)
    public void welcomeGoesOnOnlyOnceLicenceIsAgreed() throws Exception {
        app.keepWizard = true;
        app.launch();
        WelcomeWizard wizard = AppDriver.waitFor(WelcomeWizard.class);
        JButton next = wizard.nextStepButton;
        try {
            AppDriver.click(next);
            assertFalse(AppDriver.read(next::isEnabled) || AppDriver.read(wizard.finishButton::isEnabled));
            AppDriver.click(AppDriver.findButton(wizard, AppSettings.getKeyedResource("app.7", "do.not.agree.txt")));
            assertFalse(AppDriver.read(next::isEnabled) || AppDriver.read(wizard.finishButton::isEnabled));
            AppDriver.click(AppDriver.findButton(wizard, AppSettings.getKeyedResource("app.7", "agree.txt")));
            assertTrue(AppDriver.read(next::isEnabled));
        } finally {
            // The driver walks on from here (Next, the free trial, Start): a wizard left open would
            // be cancelled on close, which ends the test JVM.
            app.keepWizard = false;
            app.started();
        }
        assertTrue(app.frame.isVisible());
    }

    @Test(timeout = 180000)
    public void cancellingWelcomeEndsStartAsAFirstStart() throws Exception {
        // System.exit would end the test JVM too: the exit is noted and the exiting thread halts there.
        List<Integer> exits = new CopyOnWriteArrayList<Integer>();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                while (true) {
                    LockSupport.park();
                }
            }
        });
        try {
            app.keepWizard = true;
            AppLauncher frame = app.launch();
            WelcomeWizard wizard = AppDriver.waitFor(WelcomeWizard.class);
            app.closeAll = false;
            AppDriver.click(wizard.cancelButton);
            assertTrue(app.nextMessage().endsWith("Cancel " + AppSettings.getAppProperty("ap5") + "?"));
            AppDriver.waitUntil(() -> !exits.isEmpty());
            assertEquals(Integer.valueOf(0), exits.get(0));
            assertFalse(new File(AppSettings.getAppProperty("user.app.prop.dir") + "user.props").exists());
            assertFalse(frame.isShowing());
        } finally {
            System.setSecurityManager(null);
        }
    }

    /**
     * A start after the trial, once within the grace period and once past it, opens the main
     * window locked with the base set of actions: those the lock leaves when the trial ends
     * while the program runs.
     */
    @Test(timeout = 180000)
    public void aStartAfterTheTrialOpensTheMainWindowLocked() throws Exception {
        app.start();
        assertTrue(app.action("LAMS_LANA").isEnabled());
        for (int graceDaysLeft : new int[] {25, -10}) {
            endTrial(35 - graceDaysLeft, graceDaysLeft);
            AppLauncher frame = app.start();
            assertTrue(frame.isLocked());
            assertFalse(app.action("LAMS_LANA").isEnabled());
            assertFalse(app.action("APA_TIA").isEnabled());
            assertTrue(app.action("MA_HLRGSDTLS").isEnabled());
            assertTrue(app.action("MA_HCA").isEnabled());
            Set<Object> enabled = enabledActions(frame);
            AppDriver.onEdt(frame.menuBar::execute);
            assertEquals(enabledActions(frame), enabled);
        }
    }

    /** Writes the licence of a trial that ended days ago, with the grace period ending as said. */
    private static void endTrial(int daysAgo, int graceDaysLeft) throws Exception {
        long day = 86400000L;
        long now = System.currentTimeMillis();
        AppState state = new AppState();
        Properties lk = state.getLk();
        lk.setProperty("lk3", "false");
        lk.setProperty("lk7", "1");
        lk.setProperty("lk11.1", "30");
        lk.setProperty("lk6", String.valueOf(now - (daysAgo + 30) * day));
        lk.setProperty("lk15", String.valueOf(now - daysAgo * day));
        lk.setProperty("lk16", String.valueOf(now + graceDaysLeft * day));
        lk.setProperty("lk15.2", String.valueOf(now - daysAgo * day));
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(
                AppSettings.getAppProperty("user.app.prop.dir") + AppSettings.getAppProperty("ap21")))) {
            out.writeObject(state);
        }
    }

    /** The keys of the enabled actions. */
    private static Set<Object> enabledActions(AppLauncher frame) throws Exception {
        Map<?, ?> actions = (Map<?, ?>) AppDriver.field(frame.menuBar.getActionManager(), "actionsByKey");
        Set<Object> enabled = new HashSet<Object>();
        AppDriver.onEdt(() -> {
            for (Map.Entry<?, ?> e : actions.entrySet()) {
                if (((Action) e.getValue()).isEnabled()) {
                    enabled.add(e.getKey());
                }
            }
        });
        return enabled;
    }

    private void startAndCheck() throws Exception {
        AppLauncher frame = app.start();

        assertSame(frame, frame.settings.get("PROP_FRM_AF"));
        assertTrue(frame.isVisible());
        assertTrue(frame.getWidth() > 0 && frame.getHeight() > 0);
        assertFalse("=".equals(frame.getTitle()));
        assertNotNull(frame.license);

        JMenuBar bar = frame.getJMenuBar();
        int menus = 0;
        String key;
        while ((key = frame.settings.getMiscProperty("App.menu." + menus)) != null && key.length() != 0) {
            JMenu menu = bar.getMenu(menus);
            assertEquals(AppSettings.getResourceString(key), menu.getText());
            assertFalse(key, menu.getText().trim().length() == 0);
            assertTrue(key, menu.getItemCount() > 0);
            menus++;
        }
        assertEquals(menus, bar.getMenuCount());

        JToolBar toolBar = frame.menuBar.getToolBar();
        assertTrue(toolBar.isShowing());
        int buttons = 0;
        for (int i = 0; (key = frame.settings.getMiscProperty("App.toolbar." + i)) != null && key.length() != 0; i++) {
            if (key.startsWith("ToolBar")) {
                AbstractButton b = frame.menuBar.getItem(key);
                assertNotNull(key, b);
                assertSame(key, toolBar, ((Component) b).getParent());
                buttons++;
            }
        }
        assertTrue(buttons > 0);
    }
}
