package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static unnamed.AppDriver.field;
import static unnamed.AppDriver.ms;
import static unnamed.AppDriver.onEdt;
import static unnamed.AppDriver.press;
import static unnamed.AppDriver.read;
import static unnamed.AppDriver.setText;
import static unnamed.AppDriver.waitClosed;
import static unnamed.AppDriver.waitFor;
import static unnamed.AppDriver.waitUntil;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.text.ParseException;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.TableColumn;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

import loan.data.account.DaysInYear;
import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountList;
import loan.data.account.LoanAccountListData;
import loan.data.account.LoanStatement;

/**
 * The Edit and View menus of the main window (job 6), behind the real start of a new user, on the
 * statement table of a loan with two statements: the toolbar is hidden and shown, a widened
 * column is reset, the rows are selected and copied, undo and redo work in a field of the Options
 * dialog, and Options with a new date format and decimal separator changes the table, refuses a
 * bad value with its message and is kept in user.props for the next start.
 */
public class EditViewMenuTest {
    @ClassRule
    public static final AppDriver app = new AppDriver();
    private JTable table;

    /**
     * A loan with two statements (added once a start), shown in the statement table; the help
     * window that a new user gets at the start is put away.
     */
    @Before
    public void statementsShown() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Frame && w != app.frame) {
                    w.setVisible(false);
                }
            }
            app.frame.toFront();
        });
        LoanAccountList accounts = ((LoanAccountListData) app.ctx.get("PROP_51_LACCL_DMC_NM")).getLoanAccountList();
        if (accounts.getNumOfAccounts() == 0) {
            LoanAccount loan = new LoanAccount("Home Loan");
            onEdt(() -> {
                loan.setOpeningBalance(-1234.5);
                loan.setStartDateMs(ms(2024, 1, 1));
                loan.setDaysInYear(new DaysInYear(1));
                accounts.addAccount(loan);
                loan.addStatement(new LoanStatement(ms(2024, 1, 1), ms(2024, 1, 31), 2024, -1234.5));
                loan.addStatement(new LoanStatement(ms(2024, 2, 1), ms(2024, 2, 29), 2024, -1234.5));
                loan.getStatementList().getMonitor().fireChanged();
                ((LoanAccountPanel) app.ctx.get("PROP_LAP_LAP")).table.selectObject(loan);
            });
        }
        app.fire("LAMS_VLSA");
        table = ((LoanStatementPanel) app.ctx.get("PROP_LSP_LSP")).statementTablePanel.getTable();
        waitUntil(() -> table.getRowCount() == 2);
    }

    @Test(timeout = 60000)
    public void viewToolbarHidesAndShowsTheToolbar() throws Exception {
        JToolBar toolBar = app.frame.menuBar.getToolBar();
        app.clickMenuItem("MA_VTBA");
        assertFalse(toolBar.isShowing());
        app.clickMenuItem("MA_VTBA");
        assertTrue(toolBar.isShowing());
    }

    @Test(timeout = 60000)
    public void resetColumnWidthsGivesAWidenedColumnItsWidthBack() throws Exception {
        focusTable();
        int[] widths = new int[2];
        onEdt(() -> {
            TableColumn column = table.getColumnModel().getColumn(1);
            widths[0] = column.getWidth();
            table.getTableHeader().setResizingColumn(column);
            column.setWidth(widths[0] + 80);
            table.doLayout();
            table.getTableHeader().setResizingColumn(null);
            widths[1] = column.getWidth();
        });
        assertTrue(widths[1] > widths[0]);
        app.clickMenuItem("MA_POPTBLRSTCLWDTHS");
        assertEquals(widths[0], table.getColumnModel().getColumn(1).getWidth());
    }

    @Test(timeout = 60000)
    public void selectAllAndCopyPutTheRowsOnTheClipboard() throws Exception {
        focusTable();
        app.clickMenuItem("MA_POPTBLSALLA");
        assertEquals(2, table.getSelectedRowCount());
        app.clickMenuItem("MA_POPECOPYA");
        String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        assertTrue(copied, copied.contains(AppSettings.formatDate(ms(2024, 2, 1))));
        assertTrue(copied, copied.contains(AppSettings.getNumberFormat().format(-1234.5)));
    }

    @Test(timeout = 60000)
    public void undoAndRedoWorkInAnOptionsField() throws Exception {
        FormatOptionsPanel options = openOptions();
        UndoableTextField separator = (UndoableTextField) field(options, "decimalSeparatorField");
        String before = separator.getText();
        onEdt(() -> {
            separator.selectAll();
            separator.replaceSelection(";");
        });
        assertNotEquals(before, separator.getText());
        key(separator, KeyEvent.VK_Z);
        key(separator, KeyEvent.VK_Z);
        assertEquals(before, separator.getText());
        key(separator, KeyEvent.VK_Y);
        key(separator, KeyEvent.VK_Y);
        assertEquals(";", separator.getText());
        onEdt(options::dispose);
    }

    @Test(timeout = 180000)
    public void optionsChangeTheTableRefuseABadValueAndSurviveARestart() throws Exception {
        FormatOptionsPanel options = openOptions();
        // A bad number of decimals is refused with the panel's message; the dialog stays open.
        UndoableTextField decimals = (UndoableTextField) field(options, "decimalsField");
        setText(decimals, "x");
        press(options, app.ctx.getButtonText(0));
        assertEquals(AppSettings.getKeyedResource("app.3", "invalid.decimals"), app.nextMessage());
        assertTrue(options.isShowing());

        // A new date format and the separators swapped: the table shows both at once.
        setText(decimals, "2");
        setText((UndoableTextField) field(options, "decimalSeparatorField"), ",");
        setText((UndoableTextField) field(options, "thousandsSeparatorField"), ".");
        onEdt(() -> ((JComboBox) field(options, "dateFormatCombo")).setSelectedItem(AppSettings.findDateFormatEntry("yyyy-MM-dd")));
        press(options, app.ctx.getButtonText(0));
        waitClosed(options);
        assertTrue(read(() -> table.getValueAt(0, 1) + " " + table.getValueAt(1, 1)).contains("2024-02-01"));
        assertEquals("-1.234,50", read(() -> table.getValueAt(0, 3)));

        // The options are in user.props and come back at the next start.
        Properties saved = new Properties();
        try (FileInputStream in = new FileInputStream(new File(AppSettings.getAppProperty("user.app.prop.dir") + "user.props"))) {
            saved.load(in);
        }
        assertEquals("yyyy-MM-dd", saved.getProperty("user.date.format"));
        assertEquals(",", saved.getProperty("user.number.decimal.sp"));
        app.start();
        assertEquals("yyyy-MM-dd", app.ctx.getUserProperty("user.date.format"));
        assertEquals("2024-02-01", AppSettings.formatDate(ms(2024, 2, 1)));
        // A date typed short in that format is refused as a bad date, as the dialogs expect.
        assertThrows(ParseException.class, () -> AppSettings.parseDate("2024-2-1"));
        assertEquals("-1.234,50", AppSettings.formatNumber(-1234.5));
    }

    /**
     * The Edit menu acts on the focused table: a click on the table gives it the focus (clicked
     * again while the window is still settling).
     */
    private void focusTable() throws Exception {
        Robot robot = new Robot();
        for (int i = 0; i < 20 && read(() -> app.frame.getFocusOwner() != table); i++) {
            robot.waitForIdle();
            Point at = read(table::getLocationOnScreen);
            robot.mouseMove(at.x + 20, at.y + 5);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            Thread.sleep(250);
        }
        assertTrue(read(() -> app.frame.getFocusOwner() == table));
    }

    private static FormatOptionsPanel openOptions() throws Exception {
        app.fire("MA_VOA");
        return waitFor(FormatOptionsPanel.class);
    }

    /** Ctrl and the key, as the field gets it from the keyboard. */
    private static void key(UndoableTextField field, int code) throws Exception {
        onEdt(() -> field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                InputEvent.CTRL_DOWN_MASK, code, KeyEvent.CHAR_UNDEFINED)));
    }
}
