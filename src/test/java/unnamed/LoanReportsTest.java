/*
 * Drives the loan report windows through one AppDriver shared by every test. Before each test, the
 * loan list is rebuilt on the event thread with a single loan. The test then waits for that loan
 * to be selected and for the report actions to enable, and clears pending messages. Helpers open a
 * report by its menu key, type into header fields, fire actions on the event thread and read label
 * text by field name, so assertions see what the user sees. Checks built by hand use the program's
 * own formatting, so they do not depend on locale.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.AppDriver.click;
import static unnamed.AppDriver.date;
import static unnamed.AppDriver.field;
import static unnamed.AppDriver.find;
import static unnamed.AppDriver.findButton;
import static unnamed.AppDriver.ms;
import static unnamed.AppDriver.onEdt;
import static unnamed.AppDriver.press;
import static unnamed.AppDriver.read;
import static unnamed.AppDriver.setText;
import static unnamed.AppDriver.waitFor;
import static unnamed.AppDriver.waitUntil;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.report.Band;
import org.jfree.report.Element;
import org.jfree.report.JFreeReport;
import org.jfree.report.modules.gui.base.PreviewDialog;
import org.jfree.report.modules.gui.base.ReportPane;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

import bank.category.Category;
import loan.data.account.DaysInYear;
import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountList;
import loan.data.account.LoanAccountListData;
import loan.data.account.LoanAccountUtils;
import loan.data.account.LoanInterestRate;
import loan.data.account.LoanInterestTransaction;
import loan.data.account.LoanStatement;
import loan.data.account.LoanTransaction;

/**
 * The loan reports, planning tools, balance chart and print preview (jobs 12 to 14), behind the
 * real start of a new user (a trial), on a loan of 100,000 at 6% from 1 January 2024 with one
 * statement: a repayment of 1,500 on the 20th and 500 interest charged on the 31st. Each report is
 * opened from its item in the main window's menus; message boxes are answered and their
 * messages read.
 */
public class LoanReportsTest {
    /**
     * As a class rule, the application starts once for the class. State left by one test, such as
     * open dialogs or accounts, is undone in oneLoanSelected instead.
     */
    @ClassRule
    public static final AppDriver app = new AppDriver();
    private static AppSettings ctx;

    @Before
    public void oneLoanSelected() throws Exception {
        ctx = app.ctx;
        LoanAccountList accounts = ((LoanAccountListData) ctx.get("PROP_51_LACCL_DMC_NM")).getLoanAccountList();
        LoanAccount loan = new LoanAccount("Home Loan");
        LoanStatement january = new LoanStatement(ms(2024, 1, 1), ms(2024, 1, 31), 2024, -100000.0);
        Category interest = new Category("Interest Charged", new Category("INTEREST", null, true), true);
        // Model and window changes run on the event thread so they do not race the Swing panels
        // that listen to the account list.
        onEdt(() -> {
            // Disposes dialogs left by an earlier test, which would otherwise be found by waitFor.
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog) {
                    w.dispose();
                }
            }
            // Always deletes the first account until none remain, because the list shrinks with
            // each deletion.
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
            // Tells listeners that the statements changed after the statement was added, so the
            // panel's table picks up the new loan.
            loan.getStatementList().getMonitor().fireChanged();
        });
        LoanAccountPanel panel = (LoanAccountPanel) ctx.get("PROP_LAP_LAP");
        // The account panel updates asynchronously, so the loan must appear in its table before it
        // can be selected.
        waitUntil(() -> panel.table.indexOf2(loan) >= 0);
        onEdt(() -> panel.table.selectObject(loan));
        // Also waits for the interest check action to be enabled, which shows that the selection
        // has reached the report actions.
        waitUntil(() -> panel.selectionHandler.getCurrent() == loan && app.action("APA_INTCHKA").isEnabled());
        // Messages raised while setting up are dropped, so nextMessage returns only this test's
        // messages.
        app.clearMessages();
    }

    @Test(timeout = 180000)
    public void theLoanReportsShowTheWorkbooksFiguresAndRefreshForNewDatesAndTolerance() throws Exception {
        // Interest check: the charge of the 31st, with one interest day, is for the interest up to
        // the 30th. By hand: 19 days at 100,000 and 11 days at 98,500, at 6% over the 366 days
        // of 2024.
        InterestSummaryPanel check = (InterestSummaryPanel) open("APA_INTCHKA", "PROP_INTCHK_RPT");
        // 19 × 100,000 + 11 × 98,500 = 2,983,500. At 6% that is 179,010, and divided by 366 it is
        // 489.098, which rounds to 489.10.
        String estimated = AppSettings.formatNumber(AppSettings.roundNumber((19 * 100000.0 + 11 * 98500.0) * 0.06 / 366));
        assertEquals("489.10", estimated);
        assertEquals(estimated, label(check, "estValue"));
        assertEquals(AppSettings.formatNumber(500.0), label(check, "paidValue"));
        // 500 charged minus 489.10 estimated leaves 10.90.
        assertEquals(AppSettings.formatNumber(10.9), label(check, "diffValue"));
        BaseTablePanel interestTab = (BaseTablePanel) ((JTabbedPane) check.contentPanel).getComponentAt(0);
        assertEquals(1, interestTab.getRowCount());
        // The row covers 19 + 11 = 30 interest days.
        assertTrue(String.valueOf(interestTab.getTable().getValueAt(0, 9)).contains("30 days"));
        // The message takes the single form as its argument, giving the text for exactly one
        // error.
        String oneError = ctx.formatMessage("lnn.8", "error.count.errors", new String[] {AppSettings.getKeyedResource("lnn.8", "error.count.single")});
        assertEquals(oneError, label(check, "errorCountField"));

        // A reversed range is refused with the header's message; a tolerance above the difference
        // clears the error once applied.
        refresh(check, date(2024, 2, 1), date(2024, 1, 1), "0.005");
        // From 1 February to 1 January is a reversed range.
        assertEquals(AppSettings.getKeyedResource("lnn.8", "hdr.dlg.greater.end.date"), app.nextMessage());
        // A tolerance of 11 exceeds the 10.90 difference, so the error disappears once Refresh
        // applies it.
        refresh(check, date(2024, 1, 1), date(2024, 1, 31), "11");
        assertEquals(AppSettings.getKeyedResource("lnn.8", "error.count.no.errors"), label(check, "errorCountField"));
        refresh(check, date(2024, 2, 1), date(2024, 2, 29), "11");
        // February holds no interest charge, so refreshing over it empties the interest tab.
        assertEquals(0, interestTab.getRowCount());

        // Daily interest: one row a day, the 31st at 99,000 (after the charge).
        OffsetSummaryPanel daily = (OffsetSummaryPanel) open("APA_DLYINTRSTA", "PROP_DLYINT_RPT");
        assertEquals("31", label(daily, "dayCountField"));
        // Days 1 to 19 at 100,000, days 20 to 30 at 98,500 and the 31st at 99,000 give 3,082,500.
        // Then 3,082,500 × 0.06 / 366 = 505.33.
        assertEquals("505.33", label(daily, "beforeOffsetValue"));

        // Balance check: the statement's four rows reconcile.
        RecordSummaryPanel balances = (RecordSummaryPanel) open("APA_BALCHKA", "PROP_BALCHK_RPT");
        assertEquals(4, ((BaseTablePanel) balances.contentPanel).getRowCount());
        assertEquals(AppSettings.getKeyedResource("lnn.8", "error.count.no.errors"), label(balances, "errorCountField"));

        // Refund calculator: the totals line, with 10.90 at 6% from 30 January to 31 December
        // (337 days); an empty refund date is refused.
        RefundCalculatorPanel refund = (RefundCalculatorPanel) open("APA_RFNDCLACTA", "PROP_RFNDCLCTR_RPT");
        // The effective date is typed before the refresh, because the refund accrues interest up
        // to it.
        setText(refund.effectiveDateField, date(2024, 12, 31));
        refresh(refund, date(2024, 1, 1), date(2024, 1, 31), "0.005");
        // 10.90 × 0.06 × 337 / 366 ≈ 0.60, added to the 10.90 difference.
        assertEquals(AppSettings.formatNumber(10.9 + 0.6), label(refund, "totalValue"));
        setText(refund.effectiveDateField, "");
        // With the effective date empty, only the refresh action is performed, and it must report
        // the missing date instead of recalculating.
        perform(refund.refreshAction);
        String refundDate = AppSettings.getKeyedResource("lnn.14", "hdr.effective.date.txt");
        assertEquals(ctx.formatMessage("lnn.8", "hdr.dlg.missing.effective.date", new String[] {refundDate}), app.nextMessage());
    }

    @Test(timeout = 180000)
    public void theBalanceChecksRateRowIsBlankInDebitCreditAndStatementBalance() throws Exception {
        // The rate of 1 January joins the statement, as the statement panel links rates.
        LoanAccount loan = (LoanAccount) ((LoanAccountPanel) ctx.get("PROP_LAP_LAP")).selectionHandler.getCurrent();
        // Links the rate list into the statement list on the event thread, so the balance check
        // shows a rate row among the statement rows.
        onEdt(() -> LoanAccountUtils.relinkRates(loan.getInterestRateList().getList(), loan.getStatementList().getList()));
        RecordSummaryPanel balances = (RecordSummaryPanel) open("APA_BALCHKA", "PROP_BALCHK_RPT");
        TransactionTableData rows = (TransactionTableData) ((BaseTablePanel) balances.contentPanel).getTable().getModel();
        int rate = 0;
        // Finds the first row whose transaction is a LoanInterestTransaction, the linked rate.
        while (!(((DateBalance) rows.getRow(rate)).getTransaction() instanceof LoanInterestTransaction)) {
            rate++;
        }
        // Columns 3, 4 and 5 of the rate row are empty strings rather than zeros.
        assertEquals("", rows.getValueAt(rate, 3));
        assertEquals("", rows.getValueAt(rate, 4));
        assertEquals("", rows.getValueAt(rate, 5));
    }

    @Test(timeout = 180000)
    public void thePlanningToolsGiveTheOriginalTargetAndImpactRows() throws Exception {
        LoanTermPanelBase plan = (LoanTermPanelBase) open("APA_PYTPLNA", "PROP_PYTPLN_RPT");
        // Sets a 15-year target against the loan's 25-year term. The rows are current, target and
        // impact, the impact being target minus current.
        recalculate(plan, "targetTermField", "15");
        TableModel rows = plan.getTableModel();
        assertEquals(3, rows.getRowCount());
        assertEquals(AppSettings.formatNumber(25.0), rows.getValueAt(0, 1));
        assertEquals(AppSettings.formatNumber(15.0), rows.getValueAt(1, 1));
        assertEquals(AppSettings.formatNumber(-10.0), rows.getValueAt(2, 1));
        double now = AppSettings.parseNumber((String) rows.getValueAt(0, 4));
        double target = AppSettings.parseNumber((String) rows.getValueAt(1, 4));
        // The impact row's column 4 is checked by formatting target minus current, the same
        // arithmetic as column 1.
        assertEquals(AppSettings.formatNumber(target - now), rows.getValueAt(2, 4));
        assertTrue(target > now);

        LoanTermPanelBase rise = (LoanTermPanelBase) open("APA_INTRTERSEA", "PROP_INTRTERSE_RPT");
        // The text is typed in the program's percent format, so it parses the same way a user's
        // entry would.
        recalculate(rise, "targetRateField", AppSettings.formatPercent(0.07));
        rows = rise.getTableModel();
        assertEquals(AppSettings.formatPercent(0.06), rows.getValueAt(0, 1));
        assertEquals(AppSettings.formatPercent(0.07), rows.getValueAt(1, 1));
        // 7% minus 6% gives the 1% impact.
        assertEquals(AppSettings.formatPercent(0.01), rows.getValueAt(2, 1));
        assertTrue(AppSettings.parseNumber((String) rows.getValueAt(2, 3)) > 0);

        LoanTermPanelBase increase = (LoanTermPanelBase) open("APA_INCRRPYTRPTA", "PROP_INCRPYMNT_RPT");
        recalculate(increase, "targetRepaymentField", AppSettings.formatNumber(1000.0));
        rows = increase.getTableModel();
        // The target row shows the typed repayment. Columns 1 and 5 of the impact row come out
        // negative.
        assertEquals(AppSettings.formatNumber(1000.0), rows.getValueAt(1, 4));
        assertTrue(AppSettings.parseNumber((String) rows.getValueAt(2, 1)) < 0);
        assertTrue(AppSettings.parseNumber((String) rows.getValueAt(2, 5)) < 0);
    }

    @Test(timeout = 180000)
    public void theBalanceChartAndThePrintPreviewOpenFromTheirButtons() throws Exception {
        // The chart of a payment plan, with its display toggles.
        LoanTermPanelBase plan = (LoanTermPanelBase) open("APA_PYTPLNA", "PROP_PYTPLN_RPT");
        recalculate(plan, "targetTermField", "15");
        // The chart opens from the options dialog button whose text is getButtonText(22).
        press(waitFor(ReportOptionsDialog.class), ctx.getButtonText(22));
        ChartDialog chart = waitFor(ChartDialog.class);
        ChartPanel chartPanel = (ChartPanel) find(chart.getContentPane(), ChartPanel.class);
        assertEquals(plan.getTitle(), chartPanel.getChart().getTitle().getText());
        JCheckBox interest = (JCheckBox) findButton(chart, "Display Interest Payable");
        assertTrue(interest.isSelected());
        click(interest);
        // The toggle's action owner is reached by reflection. Element 5 of its series index and
        // renderer arrays is the series this check box drives.
        Object module = field(interest.getAction(), "owner");
        int[] index = (int[]) field(module, "seriesIndex");
        XYItemRenderer interestRenderer = ((XYItemRenderer[]) field(module, "renderers"))[5];
        assertFalse(interest.isSelected());
        // Clearing the check box hides that series in its renderer, not just the check mark.
        assertEquals(Boolean.FALSE, interestRenderer.getSeriesVisible(index[5]));
        close(chart);

        // Print preview of the interest check: title, column labels, rows, page numbers and, in
        // the trial, the watermark.
        open("APA_INTCHKA", "PROP_INTCHK_RPT");
        // The preview opens from the options dialog button whose text is getButtonText(13).
        press(waitFor(ReportOptionsDialog.class), ctx.getButtonText(13));
        PreviewDialog preview = waitFor(PreviewDialog.class);
        ReportPane pane = preview.getBase().getReportPane();
        // Pagination is asynchronous. Waiting for either pagination or an error keeps a failed
        // report from hanging until the timeout.
        waitUntil(() -> pane.isPaginated() || pane.hasError());
        assertFalse(pane.hasError());
        assertTrue(pane.getNumberOfPages() >= 1);
        JFreeReport report = pane.getReport();
        // The report data has the interest check's single row.
        assertEquals(1, report.getData().getRowCount());
        List<Object> header = texts(report.getPageHeader());
        assertTrue(header.contains(((JLabel) field(ctx.get("PROP_INTCHK_RPT"), "titleLabel")).getText()));
        assertTrue(header.contains(AppSettings.getKeyedResource("lnn.9", "col.adj.estimate")));
        assertTrue(header.contains("12-3456"));
        assertNotNull(report.getPageFooter().getElement("PageNumber_Field"));
        // The trial run puts the resource string "wm" into the watermark band.
        assertTrue(texts(report.getWatermark()).contains(AppSettings.getResourceString("wm")));
        close(preview);

        // Print preview of a table: the loan statements of the account.
        app.fire("LAMS_LStPrA");
        // The action fired above opens a preview of the account's statements, and its one data row
        // is the January statement.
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
        // The repayment passes a null category. Only the interest charge carries the "Interest
        // Charged" category.
        LoanTransaction transaction = new LoanTransaction();
        transaction.setDate(date);
        transaction.setAmount(amount);
        transaction.setDesc(desc);
        transaction.setCategory(category);
        return transaction;
    }

    /*
     * Driving the reports.
     */

    /** Clicks the report's item in the main window's menus and waits for the report window. */
    private static MainViewHost open(String key, String reportKey) throws Exception {
        // Closes options dialogs left by a previous report, so waitFor below finds the one this
        // menu click opens.
        for (Window w : Window.getWindows()) {
            if (w instanceof ReportOptionsDialog) {
                close(w);
            }
        }
        app.clickMenuItem(key);
        waitFor(ReportOptionsDialog.class);
        // The report panel is registered in the settings under reportKey. Callers cast it to the
        // panel type they expect.
        return (MainViewHost) ctx.get(reportKey);
    }

    /** Types the range and tolerance into the report header and presses Refresh. */
    private static void refresh(AbstractLoanParamsPanel panel, String from, String to, String tolerance) throws Exception {
        // Start, end and tolerance are all typed before the refresh, which reads all three at
        // once.
        setText(panel.startDateField, from);
        setText(panel.endDateField, to);
        setText(panel.toleranceField, tolerance);
        perform(panel.refreshAction);
    }

    /** Types a new value and leaves the field, which recalculates the plan. */
    private static void recalculate(LoanTermPanelBase panel, String name, String text) throws Exception {
        // Looks up the field by name through field, then calls the button handler with it as
        // source, as leaving the field would.
        JTextField field = (JTextField) field(panel, name);
        setText(field, text);
        onEdt(() -> panel.onButtonAction(field));
    }

    private static String label(Object owner, String name) throws Exception {
        // The label is looked up by field name and its text is taken through read.
        return read(() -> ((JLabel) field(owner, name)).getText());
    }

    private static List<Object> texts(Band band) {
        // Collects each element's value in band order. A value may be null or not a string, hence
        // the Object list.
        List<Object> texts = new ArrayList<Object>();
        for (Element e : band.getElementArray()) {
            texts.add(e.getValue());
        }
        return texts;
    }

    private static void perform(Action action) throws Exception {
        // Fires the action on the event thread with the main frame as source and an empty command,
        // the same path a button press takes.
        onEdt(() -> action.actionPerformed(new ActionEvent(app.frame, ActionEvent.ACTION_PERFORMED, "")));
    }

    private static void close(Window w) throws Exception {
        // Disposes on the event thread, like every other window change here.
        onEdt(w::dispose);
    }
}
