package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import org.junit.After;
import org.junit.Test;

/**
 * Starts the program the way main does, as a new user (empty home folder) and again with the
 * settings the first start wrote, and checks that the main window comes up with every menu of
 * App.menu.N and the toolbar buttons of App.toolbar.N. The dialogs shown on the way (welcome,
 * licence, trial, tips) are closed as they appear.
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
