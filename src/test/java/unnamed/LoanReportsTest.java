package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.report.Band;
import org.jfree.report.Element;
import org.jfree.report.JFreeReport;
import org.jfree.report.modules.gui.base.PreviewDialog;
import org.jfree.report.modules.gui.base.ReportPane;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import bank.category.Category;
import loan.data.account.DaysInYear;
import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountList;
import loan.data.account.LoanAccountListData;
import loan.data.account.LoanInterestRate;
import loan.data.account.LoanStatement;
import loan.data.account.LoanTransaction;

/**
 * The loan reports, planning tools, balance chart and print preview (jobs 12 to 14), behind the
 * real start of a new user (a trial), on a loan of 100,000 at 6% from 1 January 2024 with one
 * statement: a repayment of 1,500 on the 20th and 500 interest charged on the 31st. Each report is
 * opened from its item in the main window's menus; message boxes are closed and their messages
 * recorded.
 */
public class LoanReportsTest {
    private static String oldHome;
    private static AppLauncher frame;
    private static AppSettings ctx;
    private static volatile boolean closeAll;
    private static final List<Object> messages = new ArrayList<Object>();
    private static final Set<Object> answered = Collections.synchronizedSet(new HashSet<Object>());

    @BeforeClass
    public static void startAsNewUser() throws Exception {
        oldHome = System.getProperty("user.home");
        System.setProperty("user.home", Files.createTempDirectory("home").toFile().getPath());
        AppSettings.getLogEntries().clear();
        // Closes the start-up dialogs; afterwards it records and closes message boxes and answers
        // the next-step prompts "Not now".
        closeAll = true;
        Thread closer = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing()) {
                            final JDialog d = (JDialog) w;
                            JOptionPane pane = (JOptionPane) find(d.getContentPane(), JOptionPane.class);
                            if (closeAll) {
                                d.dispose();
                            } else if (d instanceof PromptDialog && answered.add(d)) {
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        ((PromptDialog) d).onCancelRequest();
                                    }
                                });
                            } else if (pane != null && answered.add(pane)) {
                                synchronized (messages) {
                                    messages.add(pane.getMessage());
                                }
                                d.dispose();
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
        frame = new AppLauncher("=");
        while (!AppSettings.getLogEntries().toString().contains("A$00$_stAPP_00_Done")) {
            Thread.sleep(200);
        }
        closeAll = false;
        ctx = frame.context;
    }

    @AfterClass
    public static void close() throws Exception {
        closeAll = true;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.dispose();
            }
        });
        AppSettings.getLogEntries().clear();
        System.setProperty("user.home", oldHome);
    }

    @Before
    public void oneLoanSelected() throws Exception {
        final LoanAccountList accounts = ((LoanAccountListData) ctx.get("PROP_51_LACCL_DMC_NM")).getLoanAccountList();
        final LoanAccount loan = new LoanAccount("Home Loan");
        final LoanStatement january = new LoanStatement(ms(2024, 1, 1), ms(2024, 1, 31), 2024, -100000.0);
        final Category interest = new Category("Interest Charged", new Category("INTEREST", null, true), true);
        onEdt(new Runnable() {
            public void run() {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog) {
                        w.dispose();
                    }
                }
                while (accounts.getNumOfAccounts() > 0) {
                    accounts.deleteAccount((LoanAccount) accounts.getAccountList().getList().get(0));
                }
                loan.setAccountNumber("12-3456");
                loan.setLenderName("Bank");
                loan.setOpeningBalance(-100000.0);
                loan.setStartDateMs(ms(2024, 1, 1));
                loan.setLoanTerm(25);
                loan.setDaysInYear(new DaysInYear(1));
                loan.setDefaultInterestDays(1);
                LoanInterestRate rate = new LoanInterestRate();
                rate.setDateMs(ms(2024, 1, 1));
                rate.setGrossRate(0.06);
                loan.addInterestRate(rate);
                accounts.addAccount(loan);
                january.addTransaction(transaction(ms(2024, 1, 20), 1500.0, "REPAYMENT", null));
                january.addTransaction(transaction(ms(2024, 1, 31), -500.0, "INTEREST", interest));
                loan.addStatement(january);
                loan.getStatementList().getMonitor().fireChanged();
            }
        });
        final LoanAccountPanel panel = (LoanAccountPanel) ctx.get("PROP_LAP_LAP");
        waitUntil(new Condition() {
            public boolean holds() {
                return panel.table.indexOf2(loan) >= 0;
            }
        });
        onEdt(new Runnable() {
            public void run() {
                panel.table.selectObject(loan);
            }
        });
        waitUntil(new Condition() {
            public boolean holds() {
                return panel.selectionHandler.getCurrent() == loan && action("APA_INTCHKA").isEnabled();
            }
        });
        synchronized (messages) {
            messages.clear();
        }
    }

    @Test(timeout = 180000)
    public void theLoanReportsShowTheWorkbooksFiguresAndRefreshForNewDatesAndTolerance() throws Exception {
        // Interest check. By hand: 19 days at 100,000, 11 days at 98,500 and the 31st at 99,000
        // (after the charge), at 6% over the 366 days of 2024.
        InterestSummaryPanel check = (InterestSummaryPanel) open("APA_INTCHKA", "PROP_INTCHK_RPT");
        String estimated = AppSettings.formatNumber(AppSettings.roundNumber((19 * 100000.0 + 11 * 98500.0 + 99000.0) * 0.06 / 366));
        assertEquals("505.33", estimated);
        assertEquals(estimated, label(check, "estValue"));
        assertEquals(AppSettings.formatNumber(500.0), label(check, "paidValue"));
        assertEquals(AppSettings.formatNumber(-5.33), label(check, "diffValue"));
        BaseTablePanel interestTab = (BaseTablePanel) ((javax.swing.JTabbedPane) check.contentPanel).getComponentAt(0);
        assertEquals(1, interestTab.getRowCount());
        assertTrue(String.valueOf(interestTab.getTable().getValueAt(0, 9)).contains("31 days"));
        String oneError = ctx.formatMessage("lnn.8", "error.count.errors", new String[] {AppSettings.getKeyedResource("lnn.8", "error.count.single")});
        assertEquals(oneError, label(check, "errorCountField"));

        // A reversed range is refused with the header's message; a tolerance above the difference
        // clears the error once applied.
        refresh(check, date(2024, 2, 1), date(2024, 1, 1), "0.005");
        assertEquals(AppSettings.getKeyedResource("lnn.8", "hdr.dlg.greater.end.date"), nextMessage());
        refresh(check, date(2024, 1, 1), date(2024, 1, 31), "10");
        assertEquals(AppSettings.getKeyedResource("lnn.8", "error.count.no.errors"), label(check, "errorCountField"));
        refresh(check, date(2024, 2, 1), date(2024, 2, 29), "10");
        assertEquals(0, interestTab.getRowCount());

        // Daily interest: one row a day, with the same total before offset.
        OffsetSummaryPanel daily = (OffsetSummaryPanel) open("APA_DLYINTRSTA", "PROP_DLYINT_RPT");
        assertEquals("31", label(daily, "dayCountField"));
        assertEquals(estimated, label(daily, "beforeOffsetValue"));

        // Balance check: the statement's four rows reconcile.
        RecordSummaryPanel balances = (RecordSummaryPanel) open("APA_BALCHKA", "PROP_BALCHK_RPT");
        assertEquals(4, ((BaseTablePanel) balances.contentPanel).getRowCount());
        assertEquals(AppSettings.getKeyedResource("lnn.8", "error.count.no.errors"), label(balances, "errorCountField"));

        // Refund calculator: the totals line; an empty refund date is refused.
        RefundCalculatorPanel refund = (RefundCalculatorPanel) open("APA_RFNDCLACTA", "PROP_RFNDCLCTR_RPT");
        assertEquals(AppSettings.formatNumber(-5.33), label(refund, "totalValue"));
        setText(refund.effectiveDateField, "");
        press(refund.refreshAction);
        String refundDate = AppSettings.getKeyedResource("lnn.14", "hdr.effective.date.txt");
        assertEquals(ctx.formatMessage("lnn.8", "hdr.dlg.missing.effective.date", new String[] {refundDate}), nextMessage());
    }

    @Test(timeout = 180000)
    public void thePlanningToolsGiveTheOriginalTargetAndImpactRows() throws Exception {
        LoanTermPanelBase plan = (LoanTermPanelBase) open("APA_PYTPLNA", "PROP_PYTPLN_RPT");
        recalculate(plan, "targetTermField", "15");
        TableModel rows = plan.getTableModel();
        assertEquals(3, rows.getRowCount());
        assertEquals(AppSettings.formatNumber(25.0), rows.getValueAt(0, 1));
        assertEquals(AppSettings.formatNumber(15.0), rows.getValueAt(1, 1));
        assertEquals(AppSettings.formatNumber(-10.0), rows.getValueAt(2, 1));
        double now = AppSettings.parseNumber((String) rows.getValueAt(0, 4));
        double target = AppSettings.parseNumber((String) rows.getValueAt(1, 4));
        assertEquals(AppSettings.formatNumber(target - now), rows.getValueAt(2, 4));
        assertTrue(target > now);

        LoanTermPanelBase rise = (LoanTermPanelBase) open("APA_INTRTERSEA", "PROP_INTRTERSE_RPT");
        recalculate(rise, "targetRateField", AppSettings.formatPercent(0.07));
        rows = rise.getTableModel();
        assertEquals(AppSettings.formatPercent(0.06), rows.getValueAt(0, 1));
        assertEquals(AppSettings.formatPercent(0.07), rows.getValueAt(1, 1));
        assertEquals(AppSettings.formatPercent(0.01), rows.getValueAt(2, 1));
        assertTrue(AppSettings.parseNumber((String) rows.getValueAt(2, 3)) > 0);

        LoanTermPanelBase increase = (LoanTermPanelBase) open("APA_INCRRPYTRPTA", "PROP_INCRPYMNT_RPT");
        recalculate(increase, "targetRepaymentField", AppSettings.formatNumber(1000.0));
        rows = increase.getTableModel();
        assertEquals(AppSettings.formatNumber(1000.0), rows.getValueAt(1, 4));
        assertTrue(AppSettings.parseNumber((String) rows.getValueAt(2, 1)) < 0);
        assertTrue(AppSettings.parseNumber((String) rows.getValueAt(2, 5)) < 0);
    }

    @Test(timeout = 180000)
    public void theBalanceChartAndThePrintPreviewOpenFromTheirButtons() throws Exception {
        // The chart of a payment plan, with its display toggles.
        LoanTermPanelBase plan = (LoanTermPanelBase) open("APA_PYTPLNA", "PROP_PYTPLN_RPT");
        recalculate(plan, "targetTermField", "15");
        press(waitFor(ReportOptionsDialog.class), ctx.getButtonText(22));
        ChartDialog chart = waitFor(ChartDialog.class);
        final ChartPanel chartPanel = (ChartPanel) find(chart.getContentPane(), ChartPanel.class);
        assertEquals(plan.getTitle(), chartPanel.getChart().getTitle().getText());
        JCheckBox interest = checkBox(chart, "Display Interest Payable");
        assertTrue(interest.isSelected());
        press(interest);
        Object module = field(interest.getAction(), "owner");
        int[] index = (int[]) field(module, "seriesIndex");
        XYItemRenderer interestRenderer = ((XYItemRenderer[]) field(module, "renderers"))[5];
        assertFalse(interest.isSelected());
        assertEquals(Boolean.FALSE, interestRenderer.getSeriesVisible(index[5]));
        close(chart);

        // Print preview of the interest check: title, column labels, rows, page numbers and, in
        // the trial, the watermark.
        open("APA_INTCHKA", "PROP_INTCHK_RPT");
        press(waitFor(ReportOptionsDialog.class), ctx.getButtonText(13));
        PreviewDialog preview = waitFor(PreviewDialog.class);
        final ReportPane pane = preview.getBase().getReportPane();
        waitUntil(new Condition() {
            public boolean holds() {
                return pane.isPaginated() || pane.hasError();
            }
        });
        assertFalse(pane.hasError());
        assertTrue(pane.getNumberOfPages() >= 1);
        JFreeReport report = pane.getReport();
        assertEquals(1, report.getData().getRowCount());
        List<Object> header = texts(report.getPageHeader());
        assertTrue(header.contains(((JLabel) field(ctx.get("PROP_INTCHK_RPT"), "titleLabel")).getText()));
        assertTrue(header.contains(AppSettings.getKeyedResource("lnn.9", "col.adj.estimate")));
        assertTrue(header.contains("12-3456"));
        assertNotNull(report.getPageFooter().getElement("PageNumber_Field"));
        assertTrue(texts(report.getWatermark()).contains(AppSettings.getResourceString("wm")));
        close(preview);

        // Print preview of a table: the loan statements of the account.
        final javax.swing.Action print = action("LAMS_LStPrA");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                print.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "LAMS_LStPrA"));
            }
        });
        preview = waitFor(PreviewDialog.class);
        report = preview.getBase().getReportPane().getReport();
        assertEquals(1, report.getData().getRowCount());
        assertTrue(texts(report.getPageHeader()).contains(AppSettings.getKeyedResource("lnn.2", "col.start.date")));
        close(preview);
    }

    /*
     * The workbook.
     */

    private static LoanTransaction transaction(long date, double amount, String desc, Category category) {
        LoanTransaction transaction = new LoanTransaction();
        transaction.setDate(date);
        transaction.setAmount(amount);
        transaction.setDesc(desc);
        transaction.setCategory(category);
        return transaction;
    }

    private static long ms(int year, int month, int day) {
        return new GregorianCalendar(year, month - 1, day).getTimeInMillis();
    }

    private static String date(int year, int month, int day) {
        return AppSettings.formatDate(ms(year, month, day));
    }

    /*
     * Driving the reports.
     */

    /** Clicks the report's item in the main window's menus and waits for the report window. */
    private static MainViewHost open(final String key, final String reportKey) throws Exception {
        for (Window w : Window.getWindows()) {
            if (w instanceof ReportOptionsDialog) {
                close(w);
            }
        }
        final JMenuItem item = menuItem(frame.getJMenuBar(), action(key));
        assertNotNull(key, item);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                item.doClick();
            }
        });
        waitFor(ReportOptionsDialog.class);
        return (MainViewHost) ctx.get(reportKey);
    }

    private static JMenuItem menuItem(MenuElement menu, javax.swing.Action action) {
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

    private static javax.swing.Action action(String key) {
        return ((MenuBarBuilder) ctx.get("PROP_MS_AMS")).getActionManager().getActionByKey(key);
    }

    /** Types the range and tolerance into the report header and presses Refresh. */
    private static void refresh(AbstractLoanParamsPanel panel, String from, String to, String tolerance) throws Exception {
        setText(panel.startDateField, from);
        setText(panel.endDateField, to);
        setText(panel.toleranceField, tolerance);
        press(panel.refreshAction);
    }

    /** Types a new value and leaves the field, which recalculates the plan. */
    private static void recalculate(final LoanTermPanelBase panel, String name, String text) throws Exception {
        final JTextField field = (JTextField) field(panel, name);
        setText(field, text);
        onEdt(new Runnable() {
            public void run() {
                panel.onButtonAction(field);
            }
        });
    }

    private static String label(final Object owner, final String name) throws Exception {
        final String[] text = new String[1];
        onEdt(new Runnable() {
            public void run() {
                text[0] = ((JLabel) field(owner, name)).getText();
            }
        });
        return text[0];
    }

    private static JCheckBox checkBox(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof JCheckBox && text.equals(((JCheckBox) child).getText())) {
                return (JCheckBox) child;
            }
            if (child instanceof Container) {
                JCheckBox found = checkBox((Container) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<Object> texts(Band band) {
        List<Object> texts = new ArrayList<Object>();
        for (Element e : band.getElementArray()) {
            texts.add(e.getValue());
        }
        return texts;
    }

    private static void setText(final JTextField field, final String text) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                field.setText(text);
            }
        });
    }

    private static void press(final javax.swing.Action action) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                action.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, ""));
            }
        });
    }

    private static void press(final AbstractButton button) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    private static void press(Window window, String text) throws Exception {
        final AbstractButton button = findButton(window, text);
        assertNotNull(text, button);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    private static void close(final Window w) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                w.dispose();
            }
        });
    }

    private static String nextMessage() throws Exception {
        while (true) {
            synchronized (messages) {
                if (!messages.isEmpty()) {
                    return String.valueOf(messages.remove(0));
                }
            }
            Thread.sleep(50);
        }
    }

    private interface Condition {
        boolean holds();
    }

    private static void waitUntil(final Condition condition) throws Exception {
        final boolean[] holds = new boolean[1];
        while (true) {
            onEdt(new Runnable() {
                public void run() {
                    holds[0] = condition.holds();
                }
            });
            if (holds[0]) {
                return;
            }
            Thread.sleep(50);
        }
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

    private static AbstractButton findButton(Container c, String text) {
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

    private static Component find(Container c, Class<?> type) {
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
}
