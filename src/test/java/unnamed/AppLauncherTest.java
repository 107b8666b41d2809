package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

import javax.swing.AbstractButton;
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
