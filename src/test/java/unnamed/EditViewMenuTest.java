package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import org.junit.After;
import org.junit.Test;

import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountListData;
import loan.data.account.LoanStatement;

/**
 * The Edit and View menus of the main window (job 6), behind the real start of a new user: the
 * toolbar is hidden and shown, a widened column of the statement table is reset, its rows are
 * selected and copied, undo and redo work in a field of the Options dialog, and Options with a new
 * date format and decimal separator changes the table, refuses a bad value with its message and is
 * kept in user.props for the next start.
 */
public class EditViewMenuTest {
    private String oldHome;
    private AppLauncher frame;
    private volatile boolean closeAll = true;
    private final List<Object> messages = new ArrayList<Object>();
    private JDialog prompt;

    @After
    public void close() throws Exception {
        closeAll = true;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.dispose();
            }
        });
        System.setProperty("user.home", oldHome);
    }

    @Test(timeout = 180000)
    public void editAndViewMenusAndOptionsWorkFromTheMainWindow() throws Exception {
        oldHome = System.getProperty("user.home");
        System.setProperty("user.home", Files.createTempDirectory("home").toFile().getPath());
        startCloser();
        start(1);

        // A loan with two statements, shown in the statement table.
        final LoanAccount loan = new LoanAccount("Home Loan");
        onEdt(new Runnable() {
            public void run() {
                loan.setOpeningBalance(-1234.5);
                loan.setStartDateMs(new GregorianCalendar(2024, 0, 1).getTimeInMillis());
                loan.setDaysInYear(new loan.data.account.DaysInYear(1));
                ((LoanAccountListData) frame.context.get("PROP_51_LACCL_DMC_NM")).getLoanAccountList().addAccount(loan);
                loan.addStatement(new LoanStatement(new GregorianCalendar(2024, 0, 1).getTimeInMillis(),
                        new GregorianCalendar(2024, 0, 31).getTimeInMillis(), 2024, -1234.5));
                loan.addStatement(new LoanStatement(new GregorianCalendar(2024, 1, 1).getTimeInMillis(),
                        new GregorianCalendar(2024, 1, 29).getTimeInMillis(), 2024, -1234.5));
                loan.getStatementList().getMonitor().fireChanged();
                ((LoanAccountPanel) frame.context.get("PROP_LAP_LAP")).table.selectObject(loan);
            }
        });
        fire("LAMS_VLSA");
        final BaseTablePanel panel = ((LoanStatementPanel) frame.context.get("PROP_LSP_LSP")).statementTablePanel;
        final JTable table = panel.getTable();
        while (rowCount(table) < 2) {
            Thread.sleep(100);
        }

        // View > Toolbar hides the toolbar and shows it again.
        final JToolBar toolBar = frame.menuBar.getToolBar();
        click("DisplayToolbar");
        assertFalse(toolBar.isShowing());
        click("DisplayToolbar");
        assertTrue(toolBar.isShowing());

        // A widened column gets its width back from Edit > Reset Column Widths.
        // The Edit menu acts on the focused table: a click on the table gives it the focus.
        final Point[] at = new Point[1];
        onEdt(new Runnable() {
            public void run() {
                at[0] = table.getLocationOnScreen();
            }
        });
        Robot robot = new Robot();
        robot.mouseMove(at[0].x + 20, at[0].y + 5);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        while (frame.getFocusOwner() != table) {
            Thread.sleep(100);
        }
        final int[] widths = new int[2];
        onEdt(new Runnable() {
            public void run() {
                TableColumn column = table.getColumnModel().getColumn(1);
                widths[0] = column.getWidth();
                table.getTableHeader().setResizingColumn(column);
                column.setWidth(widths[0] + 80);
                table.doLayout();
                table.getTableHeader().setResizingColumn(null);
                widths[1] = column.getWidth();
            }
        });
        assertTrue(widths[1] > widths[0]);
        click("EditResetColumnWidths");
        assertEquals(widths[0], table.getColumnModel().getColumn(1).getWidth());

        // Edit > Select All selects every row; Edit > Copy puts them on the clipboard.
        click("EditSelectAll");
        assertEquals(2, table.getSelectedRowCount());
        click("EditCopy");
        String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        assertTrue(copied, copied.contains(AppSettings.formatDate(new GregorianCalendar(2024, 1, 1).getTimeInMillis())));
        assertTrue(copied, copied.contains(AppSettings.getNumberFormat().format(-1234.5)));

        // View > Options: undo and redo in the decimal separator field.
        fire("MA_VOA");
        final FormatOptionsPanel options = waitFor(FormatOptionsPanel.class);
        final UndoableTextField separator = (UndoableTextField) field(options, "decimalSeparatorField");
        assertEquals(".", separator.getText());
        onEdt(new Runnable() {
            public void run() {
                separator.selectAll();
                separator.replaceSelection(",");
            }
        });
        key(separator, KeyEvent.VK_Z);
        key(separator, KeyEvent.VK_Z);
        assertEquals(".", separator.getText());
        key(separator, KeyEvent.VK_Y);
        key(separator, KeyEvent.VK_Y);
        assertEquals(",", separator.getText());

        // A bad number of decimals is refused with the panel's message; the dialog stays open.
        final UndoableTextField decimals = (UndoableTextField) field(options, "decimalsField");
        setText(decimals, "x");
        press(options, frame.context.getButtonText(0));
        assertEquals(AppSettings.getKeyedResource("app.3", "invalid.decimals"), nextMessage());
        assertTrue(options.isShowing());

        // A new date format and the separators swapped: the table shows both at once.
        setText(decimals, "2");
        setText((UndoableTextField) field(options, "thousandsSeparatorField"), ".");
        onEdt(new Runnable() {
            public void run() {
                ((JComboBox) field(options, "dateFormatCombo")).setSelectedItem(AppSettings.findDateFormatEntry("yyyy-MM-dd"));
            }
        });
        press(options, frame.context.getButtonText(0));
        while (options.isShowing()) {
            Thread.sleep(100);
        }
        onEdt(new Runnable() {
            public void run() {
            }
        });
        assertTrue(statementRow(table, "2024-02-01") >= 0);
        assertEquals("-1.234,50", table.getValueAt(0, 3));

        // The options are in user.props and come back at the next start.
        Properties saved = new Properties();
        FileInputStream in = new FileInputStream(
                new File(AppSettings.getAppProperty("user.app.prop.dir") + "user.props"));
        saved.load(in);
        in.close();
        assertEquals("yyyy-MM-dd", saved.getProperty("user.date.format"));
        assertEquals(",", saved.getProperty("user.number.decimal.sp"));
        onEdt(new Runnable() {
            public void run() {
                frame.dispose();
            }
        });
        start(2);
        assertEquals("yyyy-MM-dd", frame.context.getUserProperty("user.date.format"));
        assertEquals("2024-02-01", AppSettings.formatDate(new GregorianCalendar(2024, 1, 1).getTimeInMillis()));
        assertEquals("-1.234,50", AppSettings.formatNumber(-1234.5));
    }

    /*
     * Driving the program.
     */

    private void start(int run) throws Exception {
        closeAll = true;
        frame = new AppLauncher("=");
        while (timesLogged("A$00$_stAPP_00_Done") < run) {
            Thread.sleep(200);
        }
        closeAll = false;
        // The help window that a new user gets at the start is closed too.
        onEdt(new Runnable() {
            public void run() {
                for (Window w : Window.getWindows()) {
                    if (w instanceof java.awt.Frame && w != frame) {
                        w.setVisible(false);
                    }
                }
                frame.toFront();
            }
        });
    }

    private static int timesLogged(String entry) {
        int n = 0;
        synchronized (AppSettings.class) {
            for (Object line : AppSettings.getLogEntries()) {
                if (line.toString().endsWith(entry)) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Closes the start-up dialogs; afterwards records and answers the message boxes. */
    private void startCloser() {
        Thread closer = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing()) {
                            final JDialog d = (JDialog) w;
                            if (d instanceof PromptDialog) {
                                // "Not now" to the prompts that offer a next step.
                                if (d != prompt) {
                                    prompt = d;
                                    SwingUtilities.invokeLater(new Runnable() {
                                        public void run() {
                                            ((PromptDialog) d).onCancelRequest();
                                        }
                                    });
                                }
                            } else if (closeAll) {
                                d.dispose();
                            } else if (d.getContentPane().getComponentCount() > 0
                                    && d.getContentPane().getComponent(0) instanceof JOptionPane) {
                                final JOptionPane pane = (JOptionPane) d.getContentPane().getComponent(0);
                                if (pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
                                    synchronized (messages) {
                                        messages.add(pane.getMessage());
                                    }
                                    pane.setValue(new Integer(JOptionPane.OK_OPTION));
                                }
                            }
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
    }

    /** Clicks an item of a menu of the menu bar. */
    private void click(String item) throws Exception {
        final AbstractButton button = frame.menuBar.getItem(item);
        assertTrue(item, button != null && button.isEnabled());
        assertTrue(item, ((JPopupMenu) button.getParent()).getInvoker() instanceof JMenu);
        onEdt(new Runnable() {
            public void run() {
                button.doClick(0);
            }
        });
    }

    private void fire(final String key) throws Exception {
        final javax.swing.Action action = frame.menuBar.getActionManager().getActionByKey(key);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                action.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, key));
            }
        });
        onEdt(new Runnable() {
            public void run() {
            }
        });
    }

    /** Ctrl and the key, as the field gets it from the keyboard. */
    private static void key(final UndoableTextField field, final int code) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                        InputEvent.CTRL_DOWN_MASK, code, KeyEvent.CHAR_UNDEFINED));
            }
        });
    }

    private static void press(final java.awt.Container dialog, final String text) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                findButton(dialog, text).doClick();
            }
        });
    }

    private static AbstractButton findButton(java.awt.Container c, String text) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof java.awt.Container) {
                AbstractButton found = findButton((java.awt.Container) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void setText(final UndoableTextField field, final String text) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                field.setText(text);
            }
        });
    }

    private String nextMessage() throws Exception {
        while (true) {
            synchronized (messages) {
                if (!messages.isEmpty()) {
                    return String.valueOf(messages.remove(0));
                }
            }
            Thread.sleep(50);
        }
    }

    private static int rowCount(final JTable table) throws Exception {
        final int[] n = new int[1];
        onEdt(new Runnable() {
            public void run() {
                n[0] = table.getRowCount();
            }
        });
        return n[0];
    }

    private static int statementRow(JTable table, String start) {
        for (int r = 0; r < table.getRowCount(); r++) {
            if (start.equals(table.getValueAt(r, 1))) {
                return r;
            }
        }
        return -1;
    }

    private static <T extends Window> T waitFor(Class<T> type) throws Exception {
        while (true) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
    }

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    private static Object field(Object owner, String name) {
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
}
