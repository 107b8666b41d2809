/*
 * Drives the loan screens of the running application end to end: each test fires menu and toolbar
 * actions by key, fills dialog fields by name, presses buttons by their resource text, and then
 * checks both the message boxes the application raised and the model objects behind the screens.
 * The @Before step empties the shared loan account list and the message queue, so each test starts
 * from no accounts and reads only its own messages. The private helpers build accounts, statements
 * and transactions straight into the model on the event thread. They also wait for table rows to
 * appear before selecting them, because the tables update after the model does.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static unnamed.AppDriver.date;
import static unnamed.AppDriver.field;
import static unnamed.AppDriver.find;
import static unnamed.AppDriver.leave;
import static unnamed.AppDriver.ms;
import static unnamed.AppDriver.onEdt;
import static unnamed.AppDriver.press;
import static unnamed.AppDriver.select;
import static unnamed.AppDriver.selectIndex;
import static unnamed.AppDriver.setText;
import static unnamed.AppDriver.text;
import static unnamed.AppDriver.waitClosed;
import static unnamed.AppDriver.waitFor;
import static unnamed.AppDriver.waitUntil;

import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

import loan.data.account.DaysInYear;
import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountList;
import loan.data.account.LoanAccountListData;
import loan.data.account.LoanAccountUtils;
import loan.data.account.LoanInterestRate;
import loan.data.account.LoanStatement;
import loan.data.account.LoanSummary;
import loan.data.account.LoanTransaction;

/**
 * The loan workspace of the main window (jobs 7 to 11), behind the real start of a new user:
 * loan and offset accounts, statements, transactions, interest rates, the loan summary page and
 * the payout plan. Everything goes through the actions of the menus, toolbars and dialog buttons;
 * message boxes are answered Yes/OK and their messages read, and the prompts that offer a next
 * step are answered "Not now".
 */
public class LoanWorkspaceTest {
    @ClassRule
    public static final AppDriver app = new AppDriver();
    private static AppSettings ctx;
    /**
     * The model list behind the account table; the tests look accounts up in it and check counts
     * against it.
     */
    private LoanAccountList accounts;

    /** Each test starts without loan accounts. */
    @Before
    public void noLoanAccounts() throws Exception {
        ctx = app.ctx;
        // The list data registered under this key holds the loan account list that the account
        // table and its dialogs work on.
        accounts = ((LoanAccountListData) ctx.get("PROP_51_LACCL_DMC_NM")).getLoanAccountList();
        onEdt(() -> {
            // Always deletes the first account until the count is zero, so the loop does not walk
            // a list that each delete shrinks; it runs on the event thread, where the Swing views
            // are changed.
            while (accounts.getNumOfAccounts() > 0) {
                accounts.deleteAccount((LoanAccount) accounts.getAccountList().getList().get(0));
            }
        });
        // The first test turns keepPrompts on to answer the new-workbook prompt itself; resetting
        // it here keeps a test that failed midway from leaving it on for the next one.
        app.keepPrompts = false;
        // Messages left over from an earlier test would otherwise be returned by the first
        // nextMessage call and fail the comparison.
        app.clearMessages();
    }

    /**
     * The three-minute timeout bounds the many waitUntil and waitFor calls, which poll until the
     * screens catch up with the model.
     */
    @Test(timeout = 180000)
    public void theNewWorkbookPromptLeadsToLoanAndOffsetAccountsThatAreEditedAndDeleted() throws Exception {
        // The prompt of a workbook without loan accounts: "Add Loan Account" opens the dialog.
        app.keepPrompts = true;
        // Queued with invokeLater rather than run with onEdt, because onStartup brings up a prompt
        // that the test itself has to answer; waiting for onStartup to return would hold up the
        // test thread.
        SwingUtilities.invokeLater(() -> app.frame.onStartup(app.frame.components));
        // Pressing the button labelled with the prompt's ok resource leads to the new loan account
        // dialog awaited below.
        press(waitFor(PromptDialog.class), AppSettings.getKeyedResource("app.0", "new.workbook.prompt.ok.btn"));
        // Switched off as soon as the one prompt is answered, so any later next-step prompt is
        // answered by the driver.
        app.keepPrompts = false;
        LoanAccountDialog dialog = waitFor(LoanAccountDialog.class);

        // The checks of the dialog: an empty name, then a positive opening balance of a loan.
        setText(dialog, "nameField", "");
        // Button text 0 is the button that accepts a dialog throughout these tests; a refused
        // press leaves the dialog open and queues one message box.
        press(dialog, ctx.getButtonText(0));
        assertEquals(AppSettings.getKeyedResource("lnn.1", "dlg.missing.name"), app.nextMessage());
        setText(dialog, "nameField", "Home Loan");
        setText(dialog, "startDateField", date(2024, 1, 1));
        setText(dialog, "loanTermField", "25");
        // A loan's opening balance is kept as a negative number, so the positive 250,000.00 is
        // refused and the same amount with a minus sign is accepted below.
        setText(dialog, "openingBalanceField", "250,000.00");
        press(dialog, ctx.getButtonText(0));
        assertEquals(AppSettings.getKeyedResource("lnn.1", "dlg.positive.open.bal"), app.nextMessage());
        setText(dialog, "openingBalanceField", "-250,000.00");
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
        LoanAccount loan = account("Home Loan");
        // The grouped text "-250,000.00" is parsed to -250000.0.
        assertEquals(-250000.0, loan.getOpeningBalance(), 0.001);
        LoanAccountPanel panel = (LoanAccountPanel) ctx.get("PROP_LAP_LAP");
        // The panel selects the newly added account, but only after the event thread refreshes it,
        // hence the wait.
        waitUntil(() -> panel.selectionHandler.getCurrent() == loan);

        // An offset account linked to the loan, with custom days in the year: a missing day count
        // and an offset above 100% are refused.
        app.fire("LAMS_LANA");
        dialog = waitFor(LoanAccountDialog.class);
        // Index 1 of the type combo makes this an offset account, which the two-way link checked
        // below bears out.
        selectIndex(dialog, "typeCombo", 1);
        setText(dialog, "nameField", "Offset");
        setText(dialog, "startDateField", date(2024, 1, 1));
        // Index 4 is the choice that takes its day count from dayValueField, so clearing that
        // field is what brings the missing-value message.
        selectIndex(dialog, "daysInYearCombo", 4);
        setText(dialog, "dayValueField", "");
        press(dialog, ctx.getButtonText(0));
        assertEquals(AppSettings.getKeyedResource("lnn.1", "dlg.missing.day.value"), app.nextMessage());
        setText(dialog, "dayValueField", "360");
        select(dialog, "masterAccountCombo", loan);
        // 150% is over the 100% limit and refused; 50% is accepted and stored as the fraction 0.5.
        setText(dialog, "offsetPercentField", "150%");
        press(dialog, ctx.getButtonText(0));
        assertEquals(AppSettings.getKeyedResource("lnn.1", "dlg.invalid.discount"), app.nextMessage());
        setText(dialog, "offsetPercentField", "50%");
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
        LoanAccount offset = account("Offset");
        // Saving the offset sets the link both ways: the offset points to the loan as its master
        // and the loan to the offset.
        assertSame(loan, offset.getOffsetMasterAccount());
        assertSame(offset, loan.getOffsetAccount());
        assertEquals(0.5, offset.getOffsetPercentAllowed(), 0.0001);
        assertEquals(360.0, offset.getDaysInYear().getDayValue(), 0.001);

        // The list shows both; the loan is edited through the selected row.
        waitUntil(() -> panel.table.getRowCount() == 2);
        selectAccount(loan);
        app.fire("LAMS_LAEA");
        dialog = waitFor(LoanAccountDialog.class);
        setText(dialog, "lenderField", "First Bank");
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
        assertEquals("First Bank", loan.getLenderName());

        // The subviews and the account list itself are switched off and on again.
        boolean subviews = panel.table.isShowSubviews();
        app.fire("LAMS_VLASBVWSA");
        assertEquals(!subviews, panel.table.isShowSubviews());
        app.fire("LAMS_VLASBVWSA");
        // The split pane is read through its private field, since the panel does not expose it.
        JSplitPane split = (JSplitPane) field(ctx.get("PROP_APP_PANEL"), "splitPane");
        app.fire("LAMS_HDELNACCACT");
        // Hiding the account list moves the divider to the edge; any location under 5 is taken as
        // hidden and 5 or more as shown again.
        waitUntil(() -> split.getDividerLocation() < 5);
        app.fire("LAMS_VLAA");
        waitUntil(() -> split.getDividerLocation() >= 5);

        // Deleting the offset account breaks the loan's link to it.
        selectAccount(offset);
        app.fire("LAMS_LADA");
        // The confirmation box is answered Yes by the driver, so the delete goes ahead; its text
        // names the account through its toString.
        assertEquals(ctx.formatMessage("lnn.0", "dlg.confirm.delete", new String[] {offset.toString()}), app.nextMessage());
        waitUntil(() -> accounts.getNumOfAccounts() == 1 && panel.table.getRowCount() == 1);
        // Removing the offset account also clears the loan's reference to it.
        assertNull(loan.getOffsetAccount());
    }

    @Test(timeout = 180000)
    public void statementsAreSeededFromTheLastOneAndAnEndBeforeTheStartOrAnOverlapIsRefused() throws Exception {
        // Every helper-made loan starts on 1 January 2024, which the statement dates below depend
        // on.
        LoanAccount loan = addLoan(-100000.0);
        selectAccount(loan);

        app.fire("LAMS_LSNA");
        LoanStatementDialog dialog = waitFor(LoanStatementDialog.class);
        setText(dialog, "startDateField", date(2024, 1, 1));
        // An end date of 31 December 2023 lies before the 1 January 2024 start, so this press is
        // refused.
        setText(dialog, "endDateField", date(2023, 12, 31));
        setText(dialog, "yearField", "2024");
        setText(dialog, "openingBalanceField", "-100,000.00");
        press(dialog, ctx.getButtonText(0));
        assertEquals(AppSettings.getKeyedResource("lnn.3", "dlg.greater.end.date"), app.nextMessage());
        setText(dialog, "endDateField", date(2024, 1, 31));
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
        assertEquals(1, loan.getNumOfStatements());
        // A 1,500 repayment on 20 January makes January close at -100,000 + 1,500 = -98,500, which
        // seeds the next statement.
        addTransaction(loan.getLastStatement(), 20, "REPAYMENT", 1500.0);

        // The next statement starts the day after and opens with the closing balance.
        app.fire("LAMS_LSNA");
        dialog = waitFor(LoanStatementDialog.class);
        // The new statement is seeded to start the day after January's 31 January end, and its
        // opening balance is the -98,500 closing balance.
        assertEquals(date(2024, 2, 1), text(dialog, "startDateField"));
        assertEquals(AppSettings.getNumberFormat().format(-98500.0), text(dialog, "openingBalanceField"));
        // 15 January to 29 February overlaps January's 1 to 31 January, so it is refused; moving
        // the start to 5 February clears the overlap but leaves 1 to 4 February uncovered.
        setText(dialog, "startDateField", date(2024, 1, 15));
        setText(dialog, "endDateField", date(2024, 2, 29));
        setText(dialog, "yearField", "2024");
        press(dialog, ctx.getButtonText(0));
        assertEquals(AppSettings.getKeyedResource("lnn.3", "dlg.duplicate.date.range"), app.nextMessage());
        setText(dialog, "startDateField", date(2024, 2, 5));
        // An opening of -99,000 is 500 away from January's -98,500 close, the difference that the
        // balance column reports below.
        setText(dialog, "openingBalanceField", "-99,000.00");
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
        assertEquals(2, loan.getNumOfStatements());
        LoanStatement february = loan.getLastStatement();

        // Clicking the start date and opening balance of February explains the gap and the
        // difference to January's closing balance.
        BaseTablePanel table = ((LoanStatementPanel) ctx.get("PROP_LSP_LSP")).statementTablePanel;
        // Column 1 holds the statement's start date and column 3 its opening balance; clicking
        // each shows a message box titled with the matching error.
        clickCell(table, february, 1);
        assertEquals(AppSettings.getKeyedResource("lnn.2", "date.error.title"), app.nextMessage());
        clickCell(table, february, 3);
        assertEquals(AppSettings.getKeyedResource("lnn.2", "balance.error.title"), app.nextMessage());

        // Edit February to close the gap, then delete it.
        selectRow(table, february);
        // Editing the selected February statement back to a 1 February start closes the gap to
        // January.
        app.fire("LAMS_LSEA");
        dialog = waitFor(LoanStatementDialog.class);
        setText(dialog, "startDateField", date(2024, 2, 1));
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
        // The stored start is compared as epoch milliseconds, the form that ms gives for the date.
        assertEquals(ms(2024, 2, 1), february.getStartDateMs());
        app.fire("LAMS_LSDA");
        assertEquals(ctx.formatMessage("lnn.2", "dlg.confirm.delete", new String[] {february.toString()}), app.nextMessage());
        // The confirmation is answered Yes, and the count drops back to January alone once the
        // delete reaches the model.
        waitUntil(() -> loan.getNumOfStatements() == 1);
    }

    @Test(timeout = 180000)
    public void transactionsAreAddedEditedAndDeletedWithTheRunningBalance() throws Exception {
        LoanAccount loan = addLoan(-100000.0);
        // A statement from 1 to 31 January 2024 that opens at -100,000.
        LoanStatement statement = addStatement(loan, -100000.0);
        selectAccount(loan);
        app.fire("LAMS_VLTA");

        // A date outside the statement is refused; a withdrawal and a repayment go in.
        LoanTransactionDialog dialog = newTransaction(date(2024, 2, 10), "REDRAW", "withdrawalField", "500.00");
        assertEquals(ctx.formatMessage("lnn.5", "dlg.date.not.in.range", new String[] {date(2024, 1, 1), date(2024, 1, 31)}),
                app.nextMessage());
        setText(dialog, "dateField", date(2024, 1, 10));
        // Button text 20 adds this one transaction; it is the same button that newTransaction
        // pressed.
        press(dialog, ctx.getButtonText(20));
        waitClosed(dialog);
        waitClosed(newTransaction(date(2024, 1, 20), "REPAYMENT", "depositField", "1,500.00"));
        assertEquals(2, statement.getNumOfEventsCount());
        LoanTransaction redraw = transactionDescribed(statement, "REDRAW");
        // An amount typed in the withdrawal field is stored negative: 500.00 becomes -500.0.
        assertEquals(-500.0, redraw.getAmount(), 0.001);

        // The running balance of the table: -100,000 - 500 + 1,500.
        LoanTransactionTable table = (LoanTransactionTable) field(ctx.get("PROP_LTP_LTP"), "transactionPanel");
        LoanTransaction repayment = transactionDescribed(statement, "REPAYMENT");
        // The repayment row has to reach the table before its balance cell can be read.
        waitUntil(() -> table.indexOf2(repayment) >= 0);
        // The 10 January redraw comes before the 20 January repayment, so the repayment row's
        // balance is -100,000 - 500 + 1,500 = -99,000.
        assertEquals(AppSettings.getNumberFormat().format(-99000.0), balance(table, repayment));

        // Edit the redraw to 700, then delete it.
        selectRow(table, redraw);
        app.fire("LAMS_LTEA");
        dialog = waitFor(LoanTransactionDialog.class);
        setText(dialog, "withdrawalField", "700.00");
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
        assertEquals(-700.0, redraw.getAmount(), 0.001);
        // With the redraw at 700 the repayment row becomes -100,000 - 700 + 1,500 = -99,200.
        waitUntil(() -> AppSettings.getNumberFormat().format(-99200.0).equals(balance(table, repayment)));
        selectRow(table, redraw);
        app.fire("LAMS_LTDA");
        assertEquals(ctx.formatMessage("lnn.4", "dlg.confirm.delete", new String[] {redraw.toString()}), app.nextMessage());
        // With the redraw gone only the repayment is left, giving -100,000 + 1,500 = -98,500.
        waitUntil(() -> statement.getNumOfEventsCount() == 1
                && AppSettings.getNumberFormat().format(-98500.0).equals(balance(table, repayment)));
    }

    @Test(timeout = 180000)
    public void interestRatesAreAddedEditedDeletedAndCopiedAndADuplicateDateIsRefused() throws Exception {
        LoanAccount loan = addLoan(-100000.0);
        // The second loan is the target of the copy below; addLoan names it by the count, so it
        // differs from the first.
        LoanAccount other = addLoan(-20000.0);
        selectAccount(loan);
        app.fire("LAMS_VLIRA");

        // The rate in force is the gross rate less the discount; a second rate on the same date
        // is refused.
        InterestRateDialog dialog = newRate(date(2024, 1, 1), "6.50%", "0.50%");
        waitClosed(dialog);
        LoanInterestRate rate = (LoanInterestRate) loan.getInterestRateList().getList().get(0);
        assertEquals(0.06, rate.getRate(), 0.00001);
        // The loan already has a rate dated 1 January 2024, so this press is refused and the
        // dialog stays open for the date to be changed.
        dialog = newRate(date(2024, 1, 1), "7.00%", "0.00%");
        assertEquals(AppSettings.getKeyedResource("lnn.7", "dlg.duplicate.date"), app.nextMessage());
        setText(dialog, "dateField", date(2024, 6, 1));
        // An empty discount counts as none and keeps the penalty entered with it.
        setText(dialog, "discountField", "");
        setText(dialog, "penaltyRateField", "2.00%");
        // The penalty rate applies with a 90,000.00 balance; only the rate is checked below.
        setText(dialog, "penaltyBalanceField", "90,000.00");
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
        assertEquals(2, loan.getNumOfInterestRates());
        // Index 1 is the second rate, the one dated June, whose 2.00% penalty is stored as 0.02.
        assertEquals(0.02, ((LoanInterestRate) loan.getInterestRateList().getList().get(1)).getPenaltyRate(), 0.00001);

        // Edit the first rate's discount.
        BaseTablePanel table = (BaseTablePanel) field(ctx.get("PROP_LIRP_LIRP"), "rateTablePane");
        selectRow(table, rate);
        app.fire("LAMS_LIREA");
        dialog = waitFor(InterestRateDialog.class);
        setText(dialog, "discountField", "1.00%");
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
        // The edited discount of 1.00% gives 6.50% - 1.00% = 5.50%, or 0.055.
        assertEquals(0.055, rate.getRate(), 0.00001);

        // Copy both to the other loan, then delete the first one.
        app.fire("LAMS_LIRCPA");
        CopyRatesDialog copy = waitFor(CopyRatesDialog.class);
        select(copy, "fromAccountBox", loan);
        select(copy, "toAccountBox", other);
        press(copy, ctx.getButtonText(0));
        waitClosed(copy);
        // Both rates of the first loan arrive on the second one.
        assertEquals(2, other.getNumOfInterestRates());

        selectRow(table, rate);
        app.fire("LAMS_LIRDA");
        assertEquals(ctx.formatMessage("lnn.6", "dlg.confirm.delete", new String[] {rate.toString()}), app.nextMessage());
        // Only the June rate is left on the first loan.
        waitUntil(() -> loan.getNumOfInterestRates() == 1);
    }

    @Test(timeout = 180000)
    public void theSummaryPageShowsTheFiguresAndThePayoutPlanTheNewRepayment() throws Exception {
        LoanAccount loan = addLoan(-200000.0);
        // Set directly on the event thread: a 25-year term and a 6% gross rate from 1 January 2024
        // with no discount, so the rate in force is 0.06.
        onEdt(() -> {
            loan.setLoanTerm(25);
            LoanInterestRate rate = new LoanInterestRate();
            rate.setDateMs(ms(2024, 1, 1));
            rate.setGrossRate(0.06);
            loan.addInterestRate(rate);
        });
        LoanStatement statement = addStatement(loan, -200000.0);
        selectAccount(loan);
        app.fire("LAMS_VLSA");
        app.fire("LAMS_VWLNSMMYACT");

        LoanSummaryPanel2 page = ((NavigationPanel) ctx.get("PROP_APP_PANEL")).accountsListPanel;
        // The page's subPanels array is read through its private field; index 1 is the summary
        // panel and index 2 the payout plan.
        LoanPanel[] panels = (LoanPanel[]) field(page, "subPanels");
        LoanSummaryPanel summary = (LoanSummaryPanel) panels[1];
        // The summary fills in after the page is switched to, so the balance field is polled until
        // it shows -200,000.
        waitUntil(() -> AppSettings.formatNumber(-200000.0).equals(((JTextField) field(summary, "currentBalanceField")).getText()));
        // The balance date is the end date of the latest statement, here 31 January 2024.
        assertEquals(AppSettings.formatDate(statement.getEndDateMs()), text(summary, "balanceDateField"));
        assertEquals(AppSettings.formatPercent(0.06), text(summary, "interestRateField"));
        // One statement and no transactions, as the helpers set up.
        assertEquals("1", text(summary, "statementsField"));
        assertEquals("0", text(summary, "transactionsField"));

        // A target of 15 years, paid fortnightly: the repayment that pays 200,000 at 6% over the
        // target less the term already passed.
        PayoutPlanPanel plan = (PayoutPlanPanel) panels[2];
        // The button toggles the plan, so it is clicked only when the plan is hidden; clicking a
        // shown plan would hide it.
        if (!plan.isVisible()) {
            // "Show Payout Plan" on the page's toolbar.
            AppDriver.click((ShowHideButton) find((Container) field(page, "toolBar"), ShowHideButton.class));
        }
        setText(plan, "targetTermField", "15");
        // Focus leaves the field so that the typed target is taken up before the frequency
        // changes.
        leave(plan, "targetTermField");
        // 26 payments a year is fortnightly.
        select(plan, "frequencyCombo", LoanTermPanelBase.getFrequencyKey(26));
        JEditorPane sentence = (JEditorPane) field(plan, "summaryPane");
        LoanSummary figures = LoanAccountUtils.getLoanSummary(loan);
        // The rate for one fortnight: 6% a year over 26 periods.
        double r = 0.06 / 26;
        // The payments left: the 15-year target less the estimated term already passed, rounded by
        // roundToDays, times 26 a year.
        double n = LoanAccountUtils.roundToDays(15 - figures.estimatedLoanTerm) * 26;
        // The level repayment that pays off principal P at periodic rate r over n periods, P·r /
        // (1 − (1 + r)^−n), formatted the way the pane shows it.
        String repayment = AppSettings.formatNumber(AppSettings.roundNumber(200000.0 * r / (1 - Math.pow(1 + r, -n))));
        waitUntil(() -> sentence.getText().contains(repayment));

        // A target outside (estimated term, 99] gives the code's reason instead.
        setText(plan, "targetTermField", "120");
        leave(plan, "targetTermField");
        String reason = ctx.formatMessage("lnn.18", "invalid.target.loan.term",
                new String[] {figures.getEstimatedLoanTermText(), AppSettings.formatNumber(99.0)});
        // Only a prefix of the reason is matched, at most its first 20 characters, and Math.min
        // keeps a shorter message from throwing.
        waitUntil(() -> sentence.getText().contains(reason.substring(0, Math.min(20, reason.length()))));
    }

    /*
     * The workbook, set up directly: loans from 1 January 2024 with a January statement.
     */

    private LoanAccount addLoan(double openingBalance) throws Exception {
        // Named by the current count, so the loans of one test are "Loan 0", "Loan 1" and so on;
        // @Before emptying the list makes the count start at zero.
        LoanAccount account = new LoanAccount("Loan " + accounts.getNumOfAccounts());
        onEdt(() -> {
            account.setOpeningBalance(openingBalance);
            account.setStartDateMs(ms(2024, 1, 1));
            account.setDaysInYear(new DaysInYear(1));
            account.setDefaultInterestDays(1);
            // Added on the event thread, after the fields are set, so the account is complete when
            // the list takes it.
            accounts.addAccount(account);
        });
        return account;
    }

    private static LoanStatement addStatement(LoanAccount account, double opening) throws Exception {
        // January 2024, from the 1st to the 31st, with year 2024 and the given opening balance.
        LoanStatement statement = new LoanStatement(ms(2024, 1, 1), ms(2024, 1, 31), 2024, opening);
        onEdt(() -> {
            account.addStatement(statement);
            // The statement goes into the model directly rather than through a dialog, so
            // fireChanged is called to notify the list's listeners.
            account.getStatementList().getMonitor().fireChanged();
        });
        return statement;
    }

    private static void addTransaction(LoanStatement statement, int day, String desc, double amount) throws Exception {
        LoanTransaction transaction = new LoanTransaction();
        // The date is always in January 2024, so the transaction falls inside the January
        // statement.
        transaction.setDate(ms(2024, 1, day));
        transaction.setAmount(amount);
        transaction.setDesc(desc);
        onEdt(() -> {
            statement.addTransaction(transaction);
            statement.getTransactionList().getMonitor().fireChanged();
        });
    }

    /**
     * Returns the first account with that name; a missing one fails the test with the name in its
     * message.
     */
    private LoanAccount account(String name) {
        for (Object o : accounts.getAccountList().getList()) {
            if (name.equals(((LoanAccount) o).getName())) {
                return (LoanAccount) o;
            }
        }
        throw new AssertionError("no account " + name);
    }

    /**
     * Returns the first transaction whose description matches; a missing one fails the test with
     * the description.
     */
    private static LoanTransaction transactionDescribed(LoanStatement statement, String desc) {
        for (Object o : statement.getTransactionList().getList()) {
            if (desc.equals(((LoanTransaction) o).getDesc())) {
                return (LoanTransaction) o;
            }
        }
        throw new AssertionError("no transaction " + desc);
    }

    /*
     * Driving the screens.
     */

    private static void selectAccount(LoanAccount account) throws Exception {
        // Waits for the selection handler too, because the actions fired after this act on the
        // current account.
        LoanAccountPanel panel = (LoanAccountPanel) ctx.get("PROP_LAP_LAP");
        selectRow(panel.table, account);
        waitUntil(() -> panel.selectionHandler.getCurrent() == account);
    }

    private static void selectRow(BaseTablePanel panel, Object item) throws Exception {
        // The row may reach the model before the table, so selection waits until the table can
        // find the item.
        waitUntil(() -> panel.indexOf2(item) >= 0);
        onEdt(() -> panel.selectObject(item));
    }

    /** What a click on the cell does: the cell is selected, then the panel's onStart runs. */
    private static void clickCell(BaseTablePanel panel, Object item, int column) throws Exception {
        selectRow(panel, item);
        // Queued with invokeLater so that a message box raised by onStart does not hold up the
        // test thread, which reads the message afterwards.
        SwingUtilities.invokeLater(() -> {
            panel.getTable().setColumnSelectionInterval(column, column);
            panel.onStart();
        });
    }

    /** The running balance column of the transaction's row. */
    private static String balance(BaseTablePanel table, Object row) {
        // Column 7 holds the running balance; a row not yet in the table gives null, so the polled
        // equals checks above wait instead of throwing.
        int r = table.indexOf2(row);
        return r < 0 ? null : String.valueOf(table.getTable().getModel().getValueAt(r, 7));
    }

    /**
     * Returns the dialog without waiting for it to close, so the caller can either read a refusal
     * and correct a field or wait for it to close.
     */
    private static InterestRateDialog newRate(String date, String gross, String discount) throws Exception {
        app.fire("LAMS_LIRNA");
        InterestRateDialog dialog = waitFor(InterestRateDialog.class);
        setText(dialog, "dateField", date);
        setText(dialog, "grossRateField", gross);
        setText(dialog, "discountField", discount);
        press(dialog, ctx.getButtonText(0));
        return dialog;
    }

    /** Fills in a new transaction and presses the button that adds the one transaction. */
    private static LoanTransactionDialog newTransaction(String date, String desc, String amountField, String amount)
            throws Exception {
        // Uses button text 20, the button that adds just this one transaction.
        app.fire("LAMS_LTNA");
        LoanTransactionDialog dialog = waitFor(LoanTransactionDialog.class);
        setText(dialog, "dateField", date);
        // The description box is editable, so the text is set in its editor and also made the
        // selected item; either way the dialog reads it, it gets desc.
        onEdt(() -> {
            JComboBox box = dialog.descriptionBox;
            ((JTextField) box.getEditor().getEditorComponent()).setText(desc);
            box.setSelectedItem(desc);
        });
        setText(dialog, amountField, amount);
        // Focus leaves the amount field so the typed amount is taken up before the button is
        // pressed.
        leave(dialog, amountField);
        press(dialog, ctx.getButtonText(20));
        return dialog;
    }
}
