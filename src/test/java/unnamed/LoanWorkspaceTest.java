package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountList;
import loan.data.account.LoanAccountListData;
import loan.data.account.LoanAccountUtils;
import loan.data.account.LoanInterestRate;
import loan.data.account.LoanStatement;
import loan.data.account.LoanTransaction;

/**
 * The loan workspace of the main window (jobs 7 to 11), behind the real start of a new user:
 * loan and offset accounts, statements, transactions, interest rates, the loan summary page and
 * the payout plan. Everything goes through the actions of the menus, toolbars and dialog buttons;
 * message boxes are answered Yes/OK and their messages recorded, and the prompts that offer a next
 * step are answered "Not now".
 */
public class LoanWorkspaceTest {
    private static String oldHome;
    private static AppLauncher frame;
    private static AppSettings ctx;
    private static volatile boolean closeAll;
    private static volatile boolean keepPrompts;
    private static final List<Object> messages = new ArrayList<Object>();
    private static final Set<Object> answered = Collections.synchronizedSet(new HashSet<Object>());

    private LoanAccountList accounts;

    @BeforeClass
    public static void startAsNewUser() throws Exception {
        oldHome = System.getProperty("user.home");
        System.setProperty("user.home", Files.createTempDirectory("home").toFile().getPath());
        AppSettings.getLogEntries().clear();

        // Closes the start-up dialogs; afterwards it answers message boxes Yes/OK, records their
        // messages, and answers the next-step prompts "Not now".
        closeAll = true;
        Thread closer = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing()) {
                            final JDialog d = (JDialog) w;
                            final JOptionPane pane = (JOptionPane) find(d.getContentPane(), JOptionPane.class);
                            if (closeAll) {
                                d.dispose();
                            } else if (d instanceof PromptDialog && !keepPrompts && answered.add(d)) {
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        ((PromptDialog) d).onCancelRequest();
                                    }
                                });
                            } else if (d instanceof MessageDialog && answered.add(d)) {
                                synchronized (messages) {
                                    messages.add(d.getTitle());
                                }
                                d.dispose();
                            } else if (pane != null && answered.add(pane)) {
                                synchronized (messages) {
                                    messages.add(pane.getMessage());
                                }
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        pane.setValue(new Integer(JOptionPane.YES_OPTION));
                                    }
                                });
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
        // The new-workbook prompt closed above leads on to the add-account dialog: it is closed
        // too before the tests start.
        for (int quiet = 0; quiet < 10; ) {
            Thread.sleep(200);
            quiet = showingDialog() ? 0 : quiet + 1;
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

    /** Each test starts without loan accounts. */
    @Before
    public void noLoanAccounts() throws Exception {
        accounts = ((LoanAccountListData) ctx.get("PROP_51_LACCL_DMC_NM")).getLoanAccountList();
        onEdt(new Runnable() {
            public void run() {
                while (accounts.getNumOfAccounts() > 0) {
                    accounts.deleteAccount((LoanAccount) accounts.getAccountList().getList().get(0));
                }
            }
        });
        keepPrompts = false;
        synchronized (messages) {
            messages.clear();
        }
    }

    @Test(timeout = 180000)
    public void theNewWorkbookPromptLeadsToLoanAndOffsetAccountsThatAreEditedAndDeleted() throws Exception {
        // The prompt of a workbook without loan accounts: "Add Loan Account" opens the dialog.
        keepPrompts = true;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame.onStartup(frame.components);
            }
        });
        PromptDialog prompt = waitFor(PromptDialog.class);
        press(prompt, AppSettings.getKeyedResource("app.0", "new.workbook.prompt.ok.btn"));
        keepPrompts = false;
        LoanAccountDialog dialog = waitFor(LoanAccountDialog.class);

        // The checks of the dialog: an empty name, then a positive opening balance of a loan.
        setText(dialog, "nameField", "");
        press(dialog, ctx.getButtonText(0));
        assertEquals(AppSettings.getKeyedResource("lnn.1", "dlg.missing.name"), nextMessage());
        setText(dialog, "nameField", "Home Loan");
        setText(dialog, "startDateField", date(2024, 1, 1));
        setText(dialog, "loanTermField", "25");
        setText(dialog, "openingBalanceField", "250,000.00");
        press(dialog, ctx.getButtonText(0));
        assertEquals(AppSettings.getKeyedResource("lnn.1", "dlg.positive.open.bal"), nextMessage());
        setText(dialog, "openingBalanceField", "-250,000.00");
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
        assertEquals(1, accounts.getNumOfAccounts());
        final LoanAccount loan = account("Home Loan");
        assertEquals(-250000.0, loan.getOpeningBalance(), 0.001);
        assertEquals(25.0, loan.getLoanTerm(), 0.001);
        assertSame(loan, selectedAccount());

        // An offset account linked to the loan, with 360 custom days in the year.
        fire("LAMS_LANA");
        dialog = waitFor(LoanAccountDialog.class);
        setSelectedIndex(dialog, "typeCombo", 1);
        setText(dialog, "nameField", "Offset");
        setText(dialog, "startDateField", date(2024, 1, 1));
        setSelectedIndex(dialog, "daysInYearCombo", 4);
        setText(dialog, "dayValueField", "");
        press(dialog, ctx.getButtonText(0));
        assertEquals(AppSettings.getKeyedResource("lnn.1", "dlg.missing.day.value"), nextMessage());
        setText(dialog, "dayValueField", "360");
        setSelected(dialog, "masterAccountCombo", loan);
        setText(dialog, "offsetPercentField", "150%");
        press(dialog, ctx.getButtonText(0));
        assertEquals(AppSettings.getKeyedResource("lnn.1", "dlg.invalid.discount"), nextMessage());
        setText(dialog, "offsetPercentField", "50%");
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
        final LoanAccount offset = account("Offset");
        assertTrue(offset.isOffsetAccount());
        assertSame(loan, offset.getOffsetMasterAccount());
        assertSame(offset, loan.getOffsetAccount());
        assertEquals(0.5, offset.getOffsetPercentAllowed(), 0.0001);
        assertEquals(4, offset.getDaysInYear().getDayType());
        assertEquals(360.0, offset.getDaysInYear().getDayValue(), 0.001);

        // The list shows both; the loan is edited through the selected row.
        final LoanAccountPanel panel = (LoanAccountPanel) ctx.get("PROP_LAP_LAP");
        waitUntil(new Condition() {
            public boolean holds() {
                return panel.table.getRowCount() == 2;
            }
        });
        selectAccount(loan);
        fire("LAMS_LAEA");
        dialog = waitFor(LoanAccountDialog.class);
        setText(dialog, "lenderField", "First Bank");
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
        assertEquals("First Bank", loan.getLenderName());

        // The subviews and the account list itself are switched off and on again.
        boolean subviews = panel.table.isShowSubviews();
        fire("LAMS_VLASBVWSA");
        assertEquals(!subviews, panel.table.isShowSubviews());
        fire("LAMS_VLASBVWSA");
        final JSplitPaneHolder split = new JSplitPaneHolder((NavigationPanel) ctx.get("PROP_APP_PANEL"));
        fire("LAMS_HDELNACCACT");
        waitUntil(new Condition() {
            public boolean holds() {
                return split.location() < 5;
            }
        });
        fire("LAMS_VLAA");
        waitUntil(new Condition() {
            public boolean holds() {
                return split.location() >= 5;
            }
        });

        // Deleting the offset account breaks the loan's link to it.
        selectAccount(offset);
        fire("LAMS_LADA");
        assertEquals(ctx.formatMessage("lnn.0", "dlg.confirm.delete", new String[] {offset.toString()}), nextMessage());
        waitUntil(new Condition() {
            public boolean holds() {
                return accounts.getNumOfAccounts() == 1 && panel.table.getRowCount() == 1;
            }
        });
        assertNull(loan.getOffsetAccount());
    }

    @Test(timeout = 180000)
    public void statementsAreSeededFromTheLastOneAndAnEndBeforeTheStartOrAnOverlapIsRefused() throws Exception {
        final LoanAccount loan = addLoan("Home Loan", -100000.0);
        selectAccount(loan);

        fire("LAMS_LSNA");
        LoanStatementDialog dialog = waitFor(LoanStatementDialog.class);
        setText(dialog, "startDateField", date(2024, 1, 1));
        setText(dialog, "endDateField", date(2023, 12, 31));
        setText(dialog, "yearField", "2024");
        setText(dialog, "openingBalanceField", "-100,000.00");
        press(dialog, ctx.getButtonText(0));
        assertEquals(AppSettings.getKeyedResource("lnn.3", "dlg.greater.end.date"), nextMessage());
        setText(dialog, "endDateField", date(2024, 1, 31));
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
        assertEquals(1, loan.getNumOfStatements());
        final LoanStatement january = loan.getLastStatement();
        addTransaction(january, 2024, 1, 20, "REPAYMENT", 1500.0);

        // The next statement starts the day after and opens with the closing balance.
        fire("LAMS_LSNA");
        dialog = waitFor(LoanStatementDialog.class);
        assertEquals(date(2024, 2, 1), text(dialog, "startDateField"));
        assertEquals(AppSettings.getNumberFormat().format(-98500.0), text(dialog, "openingBalanceField"));
        setText(dialog, "startDateField", date(2024, 1, 15));
        setText(dialog, "endDateField", date(2024, 2, 29));
        setText(dialog, "yearField", "2024");
        press(dialog, ctx.getButtonText(0));
        assertEquals(AppSettings.getKeyedResource("lnn.3", "dlg.duplicate.date.range"), nextMessage());
        setText(dialog, "startDateField", date(2024, 2, 5));
        setText(dialog, "openingBalanceField", "-99,000.00");
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
        assertEquals(2, loan.getNumOfStatements());
        final LoanStatement february = loan.getLastStatement();

        // Clicking the start date and opening balance of February explains the gap and the
        // difference to January's closing balance.
        final LoanStatementPanel panel = (LoanStatementPanel) ctx.get("PROP_LSP_LSP");
        clickCell(panel.statementTablePanel, february, 1);
        assertEquals(AppSettings.getKeyedResource("lnn.2", "date.error.title"), nextMessage());
        clickCell(panel.statementTablePanel, february, 3);
        assertEquals(AppSettings.getKeyedResource("lnn.2", "balance.error.title"), nextMessage());

        // Edit February to close the gap, then delete it.
        selectRow(panel.statementTablePanel, february);
        fire("LAMS_LSEA");
        dialog = waitFor(LoanStatementDialog.class);
        setText(dialog, "startDateField", date(2024, 2, 1));
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
        assertEquals(new GregorianCalendar(2024, 1, 1).getTimeInMillis(), february.getStartDateMs());
        fire("LAMS_LSDA");
        assertEquals(ctx.formatMessage("lnn.2", "dlg.confirm.delete", new String[] {february.toString()}), nextMessage());
        waitUntil(new Condition() {
            public boolean holds() {
                return loan.getNumOfStatements() == 1;
            }
        });
    }

    @Test(timeout = 180000)
    public void transactionsAreAddedEditedAndDeletedWithTheRunningBalance() throws Exception {
        final LoanAccount loan = addLoan("Home Loan", -100000.0);
        final LoanStatement statement = addStatement(loan, 2024, 1, -100000.0);
        selectAccount(loan);
        fire("LAMS_VLTA");

        // A date outside the statement is refused; a withdrawal and a repayment go in.
        fire("LAMS_LTNA");
        LoanTransactionDialog dialog = waitFor(LoanTransactionDialog.class);
        setText(dialog, "dateField", date(2024, 2, 10));
        setDescription(dialog, "REDRAW");
        setText(dialog, "withdrawalField", "500.00");
        press(dialog, ctx.getButtonText(20));
        assertEquals(ctx.formatMessage("lnn.5", "dlg.date.not.in.range", new String[] {date(2024, 1, 1), date(2024, 1, 31)}),
                nextMessage());
        setText(dialog, "dateField", date(2024, 1, 10));
        press(dialog, ctx.getButtonText(20));
        waitClosed(dialog);
        addTransactionThroughTheDialog(date(2024, 1, 20), "REPAYMENT", "depositField", "1,500.00");
        assertEquals(2, statement.getNumOfEventsCount());
        LoanTransaction redraw = transactionDescribed(statement, "REDRAW");
        assertEquals(-500.0, redraw.getAmount(), 0.001);

        // The running balance of the table: -100,000 - 500 + 1,500.
        final LoanTransactionPanel panel = (LoanTransactionPanel) ctx.get("PROP_LTP_LTP");
        final LoanTransactionTable table = (LoanTransactionTable) field(panel, "transactionPanel");
        final LoanTransaction repayment = transactionDescribed(statement, "REPAYMENT");
        waitUntil(new Condition() {
            public boolean holds() {
                return table.indexOf2(repayment) >= 0;
            }
        });
        assertEquals(AppSettings.getNumberFormat().format(-99000.0), cell(table, repayment, 7));

        // Edit the redraw to 700, then delete it.
        selectRow(table, redraw);
        fire("LAMS_LTEA");
        dialog = waitFor(LoanTransactionDialog.class);
        setText(dialog, "withdrawalField", "700.00");
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
        assertEquals(-700.0, redraw.getAmount(), 0.001);
        waitUntil(new Condition() {
            public boolean holds() {
                return AppSettings.getNumberFormat().format(-99200.0).equals(cell(table, repayment, 7));
            }
        });
        selectRow(table, redraw);
        fire("LAMS_LTDA");
        assertEquals(ctx.formatMessage("lnn.4", "dlg.confirm.delete", new String[] {redraw.toString()}), nextMessage());
        waitUntil(new Condition() {
            public boolean holds() {
                return statement.getNumOfEventsCount() == 1
                        && AppSettings.getNumberFormat().format(-98500.0).equals(cell(table, repayment, 7));
            }
        });
    }

    @Test(timeout = 180000)
    public void interestRatesAreAddedEditedDeletedAndCopiedAndADuplicateDateIsRefused() throws Exception {
        final LoanAccount loan = addLoan("Home Loan", -100000.0);
        final LoanAccount other = addLoan("Car Loan", -20000.0);
        selectAccount(loan);
        fire("LAMS_VLIRA");

        addRateThroughTheDialog(date(2024, 1, 1), "6.50%", "0.50%");
        assertEquals(1, loan.getNumOfInterestRates());
        final LoanInterestRate rate = (LoanInterestRate) loan.getInterestRateList().getList().get(0);
        assertEquals(0.06, rate.getRate(), 0.00001);

        // A second rate on the same date is refused.
        fire("LAMS_LIRNA");
        InterestRateDialog dialog = waitFor(InterestRateDialog.class);
        setText(dialog, "dateField", date(2024, 1, 1));
        setText(dialog, "grossRateField", "7.00%");
        setText(dialog, "discountField", "0.00%");
        press(dialog, ctx.getButtonText(0));
        assertEquals(AppSettings.getKeyedResource("lnn.7", "dlg.duplicate.date"), nextMessage());
        setText(dialog, "dateField", date(2024, 6, 1));
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
        assertEquals(2, loan.getNumOfInterestRates());

        // Edit the first rate's discount.
        final LoanInterestRatePanel panel = (LoanInterestRatePanel) ctx.get("PROP_LIRP_LIRP");
        final BaseTablePanel table = (BaseTablePanel) field(panel, "rateTablePane");
        selectRow(table, rate);
        fire("LAMS_LIREA");
        dialog = waitFor(InterestRateDialog.class);
        setText(dialog, "discountField", "1.00%");
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
        assertEquals(0.055, rate.getRate(), 0.00001);

        // Copy both to the car loan, then delete the first one.
        fire("LAMS_LIRCPA");
        CopyRatesDialog copy = waitFor(CopyRatesDialog.class);
        setSelected(copy, "fromAccountBox", loan);
        setSelected(copy, "toAccountBox", other);
        press(copy, ctx.getButtonText(0));
        waitClosed(copy);
        assertEquals(2, other.getNumOfInterestRates());

        selectRow(table, rate);
        fire("LAMS_LIRDA");
        assertEquals(ctx.formatMessage("lnn.6", "dlg.confirm.delete", new String[] {rate.toString()}), nextMessage());
        waitUntil(new Condition() {
            public boolean holds() {
                return loan.getNumOfInterestRates() == 1;
            }
        });
    }

    @Test(timeout = 180000)
    public void theSummaryPageShowsTheFiguresAndThePayoutPlanTheNewRepayment() throws Exception {
        final LoanAccount loan = addLoan("Home Loan", -200000.0);
        onEdt(new Runnable() {
            public void run() {
                loan.setStartDateMs(new GregorianCalendar(2024, 0, 1).getTimeInMillis());
                loan.setLoanTerm(25);
                LoanInterestRate rate = new LoanInterestRate();
                rate.setDateMs(new GregorianCalendar(2024, 0, 1).getTimeInMillis());
                rate.setGrossRate(0.06);
                loan.addInterestRate(rate);
            }
        });
        LoanStatement statement = addStatement(loan, 2024, 1, -200000.0);
        selectAccount(loan);
        fire("LAMS_VLSA");
        fire("LAMS_VWLNSMMYACT");

        final NavigationPanel navigation = (NavigationPanel) ctx.get("PROP_APP_PANEL");
        final LoanSummaryPanel2 page = navigation.accountsListPanel;
        final LoanPanel[] panels = (LoanPanel[]) field(page, "subPanels");
        final LoanSummaryPanel summary = (LoanSummaryPanel) panels[1];
        waitUntil(new Condition() {
            public boolean holds() {
                return AppSettings.formatNumber(-200000.0).equals(((JTextField) field(summary, "currentBalanceField")).getText());
            }
        });
        assertEquals(AppSettings.formatDate(statement.getEndDateMs()), ((JTextField) field(summary, "balanceDateField")).getText());
        assertEquals(AppSettings.formatPercent(0.06), ((JTextField) field(summary, "interestRateField")).getText());
        assertEquals("1", ((JTextField) field(summary, "statementsField")).getText());
        assertEquals("0", ((JTextField) field(summary, "transactionsField")).getText());

        // A target of 15 years, paid fortnightly: the repayment that pays 200,000 at 6% over the
        // target less the term already passed.
        final PayoutPlanPanel plan = (PayoutPlanPanel) panels[2];
        if (!plan.isVisible()) {
            // "Show Payout Plan" on the page's toolbar.
            final ShowHideButton show = (ShowHideButton) find((Container) field(page, "toolBar"), ShowHideButton.class);
            onEdt(new Runnable() {
                public void run() {
                    show.doClick();
                }
            });
        }
        setText(plan, "targetTermField", "15");
        leave(plan, "targetTermField");
        setSelected(plan, "frequencyCombo", LoanTermPanelBase.getFrequencyKey(26));
        assertEquals(15.0, loan.getTargetLoanTerm(), 0.001);
        assertEquals(26, loan.getPaymentPeriodsPerYear());
        final JEditorPane sentence = (JEditorPane) field(plan, "summaryPane");
        LoanSummaryHolder figures = new LoanSummaryHolder(loan);
        final String repayment = AppSettings.formatNumber(AppSettings.roundNumber(
                annuity(200000.0, 0.06, 26, LoanAccountUtils.roundToDays(15 - figures.estimated))));
        waitUntil(new Condition() {
            public boolean holds() {
                return sentence.getText().contains(repayment);
            }
        });

        // A target outside (estimated term, 99] gives the code's reason instead.
        setText(plan, "targetTermField", "120");
        leave(plan, "targetTermField");
        final String reason = ctx.formatMessage("lnn.18", "invalid.target.loan.term",
                new String[] {figures.estimatedText, AppSettings.formatNumber(99.0)});
        waitUntil(new Condition() {
            public boolean holds() {
                return sentence.getText().contains(reason.substring(0, Math.min(20, reason.length())));
            }
        });
    }

    /*
     * The model and the expected figures.
     */

    /** The estimated term the plan starts from, and its text. */
    private static final class LoanSummaryHolder {
        final double estimated;
        final String estimatedText;

        LoanSummaryHolder(LoanAccount loan) {
            loan.data.account.LoanSummary s = LoanAccountUtils.getLoanSummary(loan);
            estimated = s.estimatedLoanTerm;
            estimatedText = s.getEstimatedLoanTermText();
        }
    }

    /** The level repayment that pays the principal off in the given years. */
    private static double annuity(double principal, double rate, int perYear, double years) {
        double r = rate / perYear;
        double n = years * perYear;
        return principal * r / (1 - Math.pow(1 + r, -n));
    }

    private LoanAccount addLoan(String name, final double openingBalance) throws Exception {
        final LoanAccount account = new LoanAccount(name);
        onEdt(new Runnable() {
            public void run() {
                account.setOpeningBalance(openingBalance);
                account.setStartDateMs(new GregorianCalendar(2024, 0, 1).getTimeInMillis());
                account.setDaysInYear(new loan.data.account.DaysInYear(1));
                account.setDefaultInterestDays(1);
                accounts.addAccount(account);
            }
        });
        return account;
    }

    private static LoanStatement addStatement(final LoanAccount account, int year, int month, double opening) throws Exception {
        final LoanStatement statement = new LoanStatement(new GregorianCalendar(year, month - 1, 1).getTimeInMillis(),
                new GregorianCalendar(year, month - 1, 31).getTimeInMillis(), year, opening);
        onEdt(new Runnable() {
            public void run() {
                account.addStatement(statement);
                account.getStatementList().getMonitor().fireChanged();
            }
        });
        return statement;
    }

    private static LoanTransaction addTransaction(final LoanStatement statement, int year, int month, int day, String desc,
            double amount) throws Exception {
        final LoanTransaction transaction = new LoanTransaction();
        transaction.setDate(new GregorianCalendar(year, month - 1, day).getTimeInMillis());
        transaction.setAmount(amount);
        transaction.setDesc(desc);
        onEdt(new Runnable() {
            public void run() {
                statement.addTransaction(transaction);
                statement.getTransactionList().getMonitor().fireChanged();
            }
        });
        return transaction;
    }

    private LoanAccount account(String name) {
        for (Object o : accounts.getAccountList().getList()) {
            if (name.equals(((LoanAccount) o).getName())) {
                return (LoanAccount) o;
            }
        }
        throw new AssertionError("no account " + name);
    }

    private static LoanTransaction transactionDescribed(LoanStatement statement, String desc) {
        for (Object o : statement.getTransactionList().getList()) {
            if (desc.equals(((LoanTransaction) o).getDesc())) {
                return (LoanTransaction) o;
            }
        }
        throw new AssertionError("no transaction " + desc);
    }

    private static String date(int year, int month, int day) {
        return AppSettings.getDateFormat().format(new GregorianCalendar(year, month - 1, day).getTime());
    }

    /*
     * Driving the screens.
     */

    private static final class JSplitPaneHolder {
        private final javax.swing.JSplitPane pane;

        JSplitPaneHolder(NavigationPanel panel) {
            pane = (javax.swing.JSplitPane) field(panel, "splitPane");
        }

        int location() {
            return pane.getDividerLocation();
        }
    }

    private static boolean showingDialog() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private static LoanAccount selectedAccount() throws Exception {
        final LoanAccountPanel panel = (LoanAccountPanel) ctx.get("PROP_LAP_LAP");
        final Object[] selected = new Object[1];
        waitUntil(new Condition() {
            public boolean holds() {
                selected[0] = panel.selectionHandler.getCurrent();
                return selected[0] != null;
            }
        });
        return (LoanAccount) selected[0];
    }

    private static void selectAccount(final LoanAccount account) throws Exception {
        final LoanAccountPanel panel = (LoanAccountPanel) ctx.get("PROP_LAP_LAP");
        waitUntil(new Condition() {
            public boolean holds() {
                return panel.table.indexOf2(account) >= 0;
            }
        });
        onEdt(new Runnable() {
            public void run() {
                panel.table.selectObject(account);
            }
        });
        waitUntil(new Condition() {
            public boolean holds() {
                return panel.selectionHandler.getCurrent() == account;
            }
        });
    }

    private static void selectRow(final BaseTablePanel panel, final Object item) throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                return panel.indexOf2(item) >= 0;
            }
        });
        onEdt(new Runnable() {
            public void run() {
                panel.selectObject(item);
            }
        });
    }

    /** What a click on the cell does: the cell is selected, then the panel's onStart runs. */
    private static void clickCell(final BaseTablePanel panel, final Object item, final int column) throws Exception {
        selectRow(panel, item);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                panel.getTable().setColumnSelectionInterval(column, column);
                panel.onStart();
            }
        });
    }

    private static String cell(BaseTablePanel table, Object row, int column) {
        TableModel model = table.getTable().getModel();
        int r = table.indexOf2(row);
        return r < 0 ? null : String.valueOf(model.getValueAt(r, column));
    }

    private void addRateThroughTheDialog(String date, String gross, String discount) throws Exception {
        fire("LAMS_LIRNA");
        InterestRateDialog dialog = waitFor(InterestRateDialog.class);
        setText(dialog, "dateField", date);
        setText(dialog, "grossRateField", gross);
        setText(dialog, "discountField", discount);
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
    }

    private void addTransactionThroughTheDialog(String date, String desc, String amountField, String amount) throws Exception {
        fire("LAMS_LTNA");
        LoanTransactionDialog dialog = waitFor(LoanTransactionDialog.class);
        setText(dialog, "dateField", date);
        setDescription(dialog, desc);
        setText(dialog, amountField, amount);
        leave(dialog, amountField);
        // In add mode the first button adds the one transaction.
        press(dialog, ctx.getButtonText(20));
        waitClosed(dialog);
    }

    private static void setDescription(final LoanTransactionDialog dialog, final String description) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                JComboBox box = dialog.descriptionBox;
                ((JTextField) box.getEditor().getEditorComponent()).setText(description);
                box.setSelectedItem(description);
            }
        });
    }

    private static void fire(final String key) throws Exception {
        final javax.swing.Action action = ((MenuBarBuilder) ctx.get("PROP_MS_AMS")).getActionManager().getActionByKey(key);
        assertTrue(key, action != null);
        // The command a menu item or button of the action sends.
        final String command = action.getValue(javax.swing.Action.ACTION_COMMAND_KEY) != null
                ? (String) action.getValue(javax.swing.Action.ACTION_COMMAND_KEY) : key;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                action.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, command));
            }
        });
        // Let the action run (and any dialog it opens come up) before the next step.
        onEdt(new Runnable() {
            public void run() {
            }
        });
    }

    private static void press(Window dialog, String text) throws Exception {
        final AbstractButton button = (AbstractButton) findButton(dialog, text);
        assertTrue(text, button != null);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        onEdt(new Runnable() {
            public void run() {
            }
        });
    }

    private static String text(final Object dialog, final String name) throws Exception {
        final String[] text = new String[1];
        onEdt(new Runnable() {
            public void run() {
                text[0] = ((JTextField) field(dialog, name)).getText();
            }
        });
        return text[0];
    }

    private static void setText(final Object dialog, final String name, final String text) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                ((JTextField) field(dialog, name)).setText(text);
            }
        });
    }

    /** What tabbing out of the field does: its focus listeners run. */
    private static void leave(final Object dialog, final String name) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                JTextField field = (JTextField) field(dialog, name);
                for (java.awt.event.FocusListener l : field.getFocusListeners()) {
                    l.focusLost(new java.awt.event.FocusEvent(field, java.awt.event.FocusEvent.FOCUS_LOST));
                }
            }
        });
    }

    private static void setSelected(final Object dialog, final String name, final Object item) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                ((JComboBox) field(dialog, name)).setSelectedItem(item);
            }
        });
    }

    private static void setSelectedIndex(final Object dialog, final String name, final int index) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                ((JComboBox) field(dialog, name)).setSelectedIndex(index);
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

    private static void waitClosed(Window w) throws Exception {
        while (w.isShowing()) {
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

    private static Component findButton(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return child;
            }
            if (child instanceof Container) {
                Component found = findButton((Container) child, text);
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
