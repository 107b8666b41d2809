package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import app.data.criteria.CriteriaType;
import bank.category.Category;
import bank.category.Wildcard;

/**
 * The shared table and form classes as the program joins them, behind the real start of a new
 * user: the wildcard table of a category (model rows, sorted by a click on a column header) and
 * the wildcard dialog (a required field left empty is refused with the dialog's own message).
 */
public class TableAndFormDialogTest {
    private static String oldHome;
    private static AppLauncher frame;
    private static volatile boolean closeAll;
    private static final List<Object> messages = new ArrayList<Object>();

    /** Records the message of every message box as it comes up, before anything closes it. */
    private static final AWTEventListener messageRecorder = new AWTEventListener() {
        public void eventDispatched(AWTEvent event) {
            HierarchyEvent e = (HierarchyEvent) event;
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0
                && e.getComponent() instanceof JOptionPane && e.getComponent().isShowing()) {
                synchronized (messages) {
                    messages.add(((JOptionPane) e.getComponent()).getMessage());
                }
            }
        }
    };

    @BeforeClass
    public static void startAsNewUser() throws Exception {
        oldHome = System.getProperty("user.home");
        System.setProperty("user.home", Files.createTempDirectory("home").toFile().getPath());
        AppSettings.getLogEntries().clear();

        // Closes the start-up dialogs; afterwards it only answers message boxes.
        Toolkit.getDefaultToolkit().addAWTEventListener(messageRecorder, AWTEvent.HIERARCHY_EVENT_MASK);
        closeAll = true;
        Thread closer = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing()
                            && (closeAll || find(((JDialog) w).getContentPane(), JOptionPane.class) != null)) {
                            w.dispose();
                        }
                    }
                    try {
                        Thread.sleep(100);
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
                frame.dispose();
            }
        });
        Toolkit.getDefaultToolkit().removeAWTEventListener(messageRecorder);
        AppSettings.getLogEntries().clear();
        System.setProperty("user.home", oldHome);
    }

    @Test(timeout = 60000)
    public void wildcardTableShowsTheCategoryAndSortsByAHeaderClick() throws Exception {
        final Category category = new Category("Groceries", null, true);
        category.addWildcard(new Wildcard(CriteriaType.CONTAINS_ID, "woolworths", false));
        category.addWildcard(new Wildcard(CriteriaType.EQUALS_ID, "aldi", false));
        category.addWildcard(new Wildcard(CriteriaType.DOES_NOT_CONTAIN_ID, "coles", false));

        final WildcardTablePanel[] panel = new WildcardTablePanel[1];
        final JFrame window = new JFrame();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                panel[0] = new WildcardTablePanel(frame.context, category, null);
                window.getContentPane().add(panel[0]);
                window.pack();
                window.setVisible(true);
            }
        });
        try {
            JTable table = panel[0].getTable();
            assertEquals(3, table.getRowCount());
            assertEquals(AppSettings.getKeyedResource("bank.10", "col.pattern"), table.getColumnName(1));

            clickHeader(table, 1);
            assertEquals("aldi", table.getValueAt(0, 1));
            assertEquals("coles", table.getValueAt(1, 1));
            assertEquals("woolworths", table.getValueAt(2, 1));
            assertSame(BaseTablePanel.iconAscending, headerIcon(table, 1));

            clickHeader(table, 1);
            assertEquals("woolworths", table.getValueAt(0, 1));
            assertEquals("aldi", table.getValueAt(2, 1));
            assertSame(BaseTablePanel.iconDescending, headerIcon(table, 1));
            assertSame(BaseTablePanel.iconNone, headerIcon(table, 0));
        } finally {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    window.dispose();
                }
            });
        }
    }

    @Test(timeout = 60000)
    public void wildcardDialogRefusesAnEmptyPatternWithItsOwnMessage() throws Exception {
        final WildcardDialog[] dialog = new WildcardDialog[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                dialog[0] = new WildcardDialog(frame.context, frame, "", AppSettings.getCriteriaTypes());
                // Built and laid out as show() does, but left off screen: a modal dialog would
                // block here, and the message box test needs only its fields and buttons.
                dialog[0].pack();
            }
        });
        final AbstractButton ok = findButton(dialog[0].getRootPane(), frame.context.getButtonText(0));
        synchronized (messages) {
            messages.clear();
        }

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ok.doClick();
            }
        });
        while (true) {
            synchronized (messages) {
                if (!messages.isEmpty())
                    break;
            }
            Thread.sleep(100);
        }
        assertEquals(AppSettings.getKeyedResource("bank.11", "dlg.missing.pattern"), messages.get(0));
        assertTrue(dialog[0].isDisplayable());

        // With a pattern the same button closes the dialog as accepted, and the rule takes it.
        final Wildcard rule = new Wildcard();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                UndoableTextField pattern = (UndoableTextField) find(dialog[0].getContentPane(), UndoableTextField.class);
                pattern.setText("coles");
                ok.doClick();
                dialog[0].applyTo(rule);
            }
        });
        assertFalse(dialog[0].isDisplayable());
        assertFalse(dialog[0].isCancelled());
        assertEquals("coles", rule.getPattern());
    }

    /** Clicks the middle of a column header, as the user does to sort by that column. */
    private static void clickHeader(final JTable table, final int column) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JTableHeader header = table.getTableHeader();
                Rectangle r = header.getHeaderRect(column);
                header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    (int) r.getCenterX(), (int) r.getCenterY(), 1, false));
            }
        });
    }

    private static Object headerIcon(JTable table, int column) {
        Component c = table.getTableHeader().getDefaultRenderer()
            .getTableCellRendererComponent(table, table.getColumnName(column), false, false, -1, column);
        return ((JLabel) c).getIcon();
    }

    private static AbstractButton findButton(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
                return (AbstractButton) child;
            if (child instanceof Container) {
                AbstractButton found = findButton((Container) child, text);
                if (found != null)
                    return found;
            }
        }
        return null;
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
}
