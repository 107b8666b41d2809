/*
 * Drives the bank screens of one running main window, shared by every test through a class rule,
 * so state such as categories and the current view carries from test to test while accounts are
 * emptied before each. Tests build accounts, statements, transactions and categories straight into
 * the context's list beans on the event dispatch thread, then fire menu and toolbar actions by
 * key, wait for the dialog class that opens, fill its fields by name and press its buttons by
 * their text. Results are read back from the model objects, from table models and from the
 * driver's queue of message-box texts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.AppDriver.date;
import static unnamed.AppDriver.field;
import static unnamed.AppDriver.ms;
import static unnamed.AppDriver.onEdt;
import static unnamed.AppDriver.press;
import static unnamed.AppDriver.read;
import static unnamed.AppDriver.select;
import static unnamed.AppDriver.setText;
import static unnamed.AppDriver.waitClosed;
import static unnamed.AppDriver.waitFor;
import static unnamed.AppDriver.waitUntil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

import app.data.criteria.CriteriaType;
import bank.account.Account;
import bank.account.AccountListBean;
import bank.account.Statement;
import bank.account.Transaction;
import bank.category.Category;
import bank.category.CategoryListBean;
import bank.category.ParentCategoryListBean;
import bank.category.Wildcard;
import loan.data.account.LoanAccount;

/**
 * The bank screens of the main window, behind the real start of a new user: bank accounts,
 * statements and transactions (with the checks of their dialogs), categorising in the table,
 * categories, parent categories and wildcards, auto-match and the six bank reports. Everything
 * goes through the actions of the menus and toolbars; message boxes are answered Yes/OK and their
 * messages read.
 */
public class BankWorkspaceTest {
    /**
     * As a class rule the driver starts the program once for the whole class; categories are never
     * removed here, which is why each test gives its categories a name of its own.
     */
    @ClassRule
    public static final AppDriver app = new AppDriver();
    private static AppSettings ctx;

    private AccountListBean accounts;
    private CategoryListBean categories;

    /** Each test starts without bank accounts. */
    @Before
    public void noBankAccounts() throws Exception {
        ctx = app.ctx;
        accounts = (AccountListBean) ctx.get("PROP_50_ACCL_DMC_NM");
        categories = (CategoryListBean) ctx.get("PROP_21_CTGL_DMC_NM");
        // Every change to the model in this class goes through onEdt, because the tables of the
        // screens follow these lists and are read on that thread.
        onEdt(() -> {
            // Removing index 0 until the list is empty holds no iterator over a list that changes
            // under it.
            while (!accounts.getAccounts().isEmpty()) {
                accounts.getAccounts().remove(accounts.getAccounts().get(0));
            }
        });
        // Drops the messages of earlier tests, so nextMessage returns only those this test causes.
        app.clearMessages();
    }

    @Test(timeout = 120000)
    public void bankAccountsAreAddedEditedAndDeletedAndAnEmptyNameIsRefused() throws Exception {
        // One account is made directly and one through the dialog, so the count checked below is
        // 2.
        Account savings = addAccount("Savings");

        // Add: the dialog refuses an empty name with its own message and stays open.
        app.fire("APA_ANA");
        // fire only starts the action; waitFor blocks until a window of that class shows.
        AccountDialog dialog = waitFor(AccountDialog.class);
        setText(dialog, "nameField", "");
        press(dialog, ctx.getButtonText(0));
        // The refusal is read from the driver's message queue; the dialog still showing after it
        // proves the save was stopped.
        assertEquals(AppSettings.getKeyedResource("bank.13", "dlg.missing.name"), app.nextMessage());
        assertTrue(dialog.isShowing());
        setText(dialog, "nameField", "Everyday");
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
        assertEquals(2, accounts.getAccounts().size());
        AccountPanel panel = (AccountPanel) ctx.get("PROP_AP_AP");
        // The account table catches up with the list on its own, so the test waits instead of
        // asserting at once.
        waitUntil(() -> panel.table.getRowCount() == 2);

        // Edit the selected account.
        selectAccount(savings);
        // The edit action works on the account chosen by selectAccount.
        app.fire("APA_AEA");
        dialog = waitFor(AccountDialog.class);
        setText(dialog, "nameField", "Holiday");
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
        // The dialog renames the same Account object, so the reference held here sees the new
        // name.
        assertEquals("Holiday", savings.getName());

        // Delete it after the confirmation.
        app.fire("APA_ADA");
        // The confirmation carries the new name, showing the delete acts on the renamed account;
        // answering it lets the delete go on.
        assertEquals(ctx.formatMessage("bank.12", "dlg.confirm.delete", new String[] {"Holiday"}), app.nextMessage());
        waitUntil(() -> accounts.getAccounts().size() == 1 && panel.table.getRowCount() == 1);
        assertEquals("Everyday", ((Account) accounts.getAccounts().get(0)).getName());
    }

    @Test(timeout = 120000)
    public void statementsAndTransactionsAreAddedEditedAndDeletedAndAnEndBeforeTheStartIsRefused() throws Exception {
        Account account = addAccount("Everyday");
        // The statement actions work on the account selected in the account panel.
        selectAccount(account);

        // Add a statement: an end date before the start is refused with the dialog's message.
        app.fire("APA_SNA");
        StatementDialog statementDialog = waitFor(StatementDialog.class);
        // Year and opening balance are valid, so the end date before the start is the one check
        // that can fail; after it is corrected the save goes through.
        setText(statementDialog, "startDate", date(2024, 1, 1));
        setText(statementDialog, "endDate", date(2023, 12, 31));
        setText(statementDialog, "year", "2024");
        // The amount is written with the program's own number format, so the dialog parses it
        // back.
        setText(statementDialog, "openingBalance", AppSettings.getNumberFormat().format(0.0));
        press(statementDialog, ctx.getButtonText(0));
        assertEquals(AppSettings.getKeyedResource("bank.15", "dlg.greater.end.date"), app.nextMessage());
        assertTrue(statementDialog.isShowing());
        setText(statementDialog, "endDate", date(2024, 1, 31));
        press(statementDialog, ctx.getButtonText(0));
        waitClosed(statementDialog);
        assertEquals(1, account.getNumOfStatements());
        // With one statement in the account, index 0 is the new one.
        Statement statement = (Statement) account.getStatementList().get(0);
        selectStatement(statement);

        // Edit its opening balance.
        app.fire("APA_SEA");
        statementDialog = waitFor(StatementDialog.class);
        setText(statementDialog, "openingBalance", AppSettings.getNumberFormat().format(100.0));
        press(statementDialog, ctx.getButtonText(0));
        waitClosed(statementDialog);
        // Doubles are compared with a 0.001 tolerance.
        assertEquals(100.0, statement.getOpeningBalance(), 0.001);

        // Add a new charge and a payment: the payment goes in as a negative amount.
        addTransactionThroughTheDialog(date(2024, 1, 5), "WOOLWORTHS 123", "newChargeField", "50.00");
        addTransactionThroughTheDialog(date(2024, 1, 15), "ACME SALARY", "paymentRefundField", "1000.00");
        assertEquals(2, statement.getNumOfTransactions());
        assertEquals(-1000.0, transactionDescribed(statement, "ACME SALARY").getAmount(), 0.001);
        // The transaction table is a private field of the panel, read by reflection.
        TransactionTable table = (TransactionTable) field(ctx.get("PROP_TP_TP"), "transactionList");
        waitUntil(() -> table.getRowCount() == 2);

        // Edit the new charge, then delete it after the confirmation.
        Transaction charge = transactionDescribed(statement, "WOOLWORTHS 123");
        // Selecting in the table is what the edit and delete actions act on.
        onEdt(() -> table.selectObject(charge));
        app.fire("APA_TEA");
        TransactionDialog dialog = waitFor(TransactionDialog.class);
        setText(dialog, "newChargeField", "60.00");
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
        assertEquals(60.0, charge.getAmount(), 0.001);
        app.fire("APA_TDA");
        // toString is taken after the edit, so the expected text shows the changed amount.
        assertEquals(ctx.formatMessage("bank.16", "dlg.confirm.delete", new String[] {charge.toString()}), app.nextMessage());
        // Both the model and the table must drop the charge before the test goes on.
        waitUntil(() -> statement.getNumOfTransactions() == 1 && table.getRowCount() == 1);

        // Delete the statement after the confirmation.
        app.fire("APA_SDA");
        assertEquals(ctx.formatMessage("bank.14", "dlg.confirm.delete", new String[] {statement.toString()}), app.nextMessage());
        waitUntil(() -> account.getNumOfStatements() == 0);
    }

    @Test(timeout = 120000)
    public void aTransactionCategorisedInTheTableCountsInTheCategoryTotals() throws Exception {
        // newCategory makes the parent if missing, so LIVING and TRANSPORT exist whichever test
        // ran first.
        Category groceries = newCategory("Groceries 1", "LIVING");
        Category fuel = newCategory("Fuel 1", "TRANSPORT");
        Account account = addAccount("Everyday");
        Statement statement = addStatement(account, 2024, 1);
        addTransaction(statement, ms(2024, 1, 5), "WOOLWORTHS", 50.0, null);
        addTransaction(statement, ms(2024, 1, 6), "COLES", 30.0, null);
        // SHELL is categorised from the start; the two others are left without a category for the
        // table edit below.
        addTransaction(statement, ms(2024, 1, 7), "SHELL", 40.0, fuel);
        selectAccount(account);
        selectStatement(statement);

        TransactionPanel panel = (TransactionPanel) ctx.get("PROP_TP_TP");
        TransactionTable table = (TransactionTable) field(panel, "transactionList");
        CategoryTotalTablePanel totals = (CategoryTotalTablePanel) field(panel, "categoryTable");
        waitUntil(() -> table.getRowCount() == 3);

        // Choosing a category in the category column of two rows.
        onEdt(() -> {
            // Column 1 holds the description and column 3 the category; setValueAt goes through
            // the model as a cell edit does.
            TableModel model = table.getTable().getModel();
            for (int row = 0; row < model.getRowCount(); row++) {
                if (!"SHELL".equals(model.getValueAt(row, 1))) {
                    model.setValueAt(groceries, row, 3);
                }
            }
        });
        assertSame(groceries, transactionDescribed(statement, "WOOLWORTHS").getCategory());
        assertSame(groceries, transactionDescribed(statement, "COLES").getCategory());

        // Detail view: one total per category; summary view: one per parent category.
        app.fire("APA_VCDA");
        // Detail view: WOOLWORTHS 50 plus COLES 30 give 80 for the category, SHELL gives 40 for
        // fuel.
        waitForTotal(totals.getTable().getModel(), groceries.toString(), 80.0);
        waitForTotal(totals.getTable().getModel(), fuel.toString(), 40.0);
        app.fire("APA_VCSA");
        // Summary view adds categories up by parent: 80 for LIVING, 40 for TRANSPORT.
        waitForTotal(totals.getTable().getModel(), "LIVING", 80.0);
        waitForTotal(totals.getTable().getModel(), "TRANSPORT", 40.0);
        // Back to the detail view, since the shared program keeps the view for the next test.
        app.fire("APA_VCDA");

        // The category totals are the table the print of the transaction panel takes.
        assertSame(totals.getTable().getModel(), panel.getTableModel());
    }

    @Test(timeout = 120000)
    public void aCategoryGivenAnotherParentInItsDialogTakesItsTotalThere() throws Exception {
        Category gifts = newCategory("Gifts 1", "LIVING");
        Account account = addAccount("Everyday");
        Statement statement = addStatement(account, 2024, 1);
        addTransaction(statement, ms(2024, 1, 5), "FLORIST", 60.0, gifts);
        selectAccount(account);
        selectStatement(statement);
        TableModel totals = ((CategoryTotalTablePanel) field(ctx.get("PROP_TP_TP"), "categoryTable")).getTable().getModel();
        // Summary view, so the 60 of FLORIST shows under the parent LIVING.
        app.fire("APA_VCSA");
        waitForTotal(totals, "LIVING", 60.0);

        app.fire("APA_CMA");
        MainFrame3 categoryDialog = waitFor(MainFrame3.class);
        selectRow(categoryDialog, gifts);
        app.fire("APA_CEA");
        ParentCategoryListBean parents = (ParentCategoryListBean) ctx.get("PROP_20_PCTGL_DMC_NM");
        // Passing true makes TRANSPORT if no earlier test made it.
        enterName(waitFor(CategoryEntryDialog.class), "Gifts 1", parents.getParentCategoryList().findCategory("TRANSPORT", true));
        // The button at index 4 is the one these tests press to close a management dialog or
        // report, as the waitClosed after it shows.
        press(categoryDialog, ctx.getButtonText(4));
        waitClosed(categoryDialog);
        waitForTotal(totals, "TRANSPORT", 60.0);
        // FLORIST is the only transaction, so after the move no LIVING row may still show 60; read
        // runs the check on the event dispatch thread.
        assertFalse(read(() -> hasTotal(totals, "LIVING", AppSettings.getNumberFormat().format(60.0))));
        app.fire("APA_VCDA");
    }

    @Test(timeout = 120000)
    public void categoriesParentCategoriesAndWildcardsAreMaintainedWithTheUseCount() throws Exception {
        ParentCategoryListBean parents = (ParentCategoryListBean) ctx.get("PROP_20_PCTGL_DMC_NM");

        // Parent categories: an empty name is refused; add, rename.
        app.fire("APA_CPMA");
        BankCategoryDialog parentDialog = waitFor(BankCategoryDialog.class);
        app.fire("APA_PCNA");
        CategoryEntryDialog entry = waitFor(CategoryEntryDialog.class);
        // OK with the name field left empty.
        press(entry, ctx.getButtonText(0));
        assertEquals(AppSettings.getKeyedResource("bank.1", "dlg.missing.name"), app.nextMessage());
        // The entry dialog stays open after the refusal, so the same one gets the name.
        enterName(entry, "CAR", null);
        // false looks the parent up without making it, so null here would mean the dialog did not
        // add it.
        Category car = parents.getParentCategoryList().findCategory("CAR", false);
        assertNotNull(car);
        selectRow(parentDialog, car);
        app.fire("APA_PCEA");
        enterName(waitFor(CategoryEntryDialog.class), "MOTORING", null);
        // The edit renames the same object that was selected.
        assertEquals("MOTORING", car.getName());
        press(parentDialog, ctx.getButtonText(4));
        waitClosed(parentDialog);

        // Categories: add one under the new parent, rename it.
        app.fire("APA_CMA");
        MainFrame3 categoryDialog = waitFor(MainFrame3.class);
        app.fire("APA_CNA");
        // The new category is put under the parent made above.
        enterName(waitFor(CategoryEntryDialog.class), "Car Fuel", car);
        Category fuel = categoryNamed("Car Fuel");
        assertSame(car, fuel.getParentCategory());
        selectRow(categoryDialog, fuel);
        app.fire("APA_CEA");
        // A null parent leaves the parent box as the dialog shows it.
        enterName(waitFor(CategoryEntryDialog.class), "Car Petrol", null);
        assertEquals("Car Petrol", fuel.getName());

        // Wildcards of the selected category: add, edit, delete.
        app.fire("APA_WNA");
        WildcardDialog wildcardDialog = waitFor(WildcardDialog.class);
        setText(wildcardDialog, "patternField", "SHELL");
        press(wildcardDialog, ctx.getButtonText(0));
        waitClosed(wildcardDialog);
        assertEquals(1, fuel.getWildcardList().size());
        Wildcard wildcard = (Wildcard) fuel.getWildcardList().get(0);
        // The wildcard table sits in a private field of the wildcard panel.
        selectRow((Container) field(ctx.get("PROP_WP_WP"), "wildcardList"), wildcard);
        app.fire("APA_WEA");
        wildcardDialog = waitFor(WildcardDialog.class);
        setText(wildcardDialog, "patternField", "CALTEX");
        press(wildcardDialog, ctx.getButtonText(0));
        waitClosed(wildcardDialog);
        // After the edit the pattern matches a longer description holding it.
        assertTrue(fuel.matchWildcards("CALTEX STARMART"));
        app.fire("APA_WDA");
        assertEquals(ctx.formatMessage("bank.10", "dlg.confirm.delete", new String[] {wildcard.toString()}), app.nextMessage());
        waitUntil(() -> fuel.getWildcardList().isEmpty());

        // Deleting the category counts its use by bank transactions and clears it from them.
        Statement statement = addStatement(addAccount("Everyday"), 2024, 1);
        Transaction t1 = addTransaction(statement, ms(2024, 1, 5), "SHELL", 40.0, fuel);
        Transaction t2 = addTransaction(statement, ms(2024, 1, 9), "CALTEX", 45.0, fuel);
        selectRow(categoryDialog, fuel);
        app.fire("APA_CDA");
        assertEquals(ctx.formatMessage("bank.0", "dlg.confirm.delete.many", new String[] {"2", "Car Petrol"}), app.nextMessage());
        waitUntil(() -> !categories.getCategoryList().contains(fuel));
        // Deleting the category also clears it from each transaction that used it.
        assertNull(t1.getCategory());
        assertNull(t2.getCategory());
        press(categoryDialog, ctx.getButtonText(4));
        waitClosed(categoryDialog);

        // Deleting the parent category counts the categories under it.
        Category wash = new Category("Car wash", car, true);
        onEdt(() -> categories.getCategoryList().add(wash));
        app.fire("APA_CPMA");
        parentDialog = waitFor(BankCategoryDialog.class);
        selectRow(parentDialog, car);
        app.fire("APA_PCDA");
        // With one category under the parent the single-item confirmation is used, naming only the
        // parent.
        assertEquals(ctx.formatMessage("bank.2", "dlg.confirm.delete.one", new String[] {"MOTORING"}), app.nextMessage());
        waitUntil(() -> !parents.getParentCategoryList().contains(car));
        // The category under the deleted parent is left without a parent.
        assertNull(wash.getParentCategory());
        press(parentDialog, ctx.getButtonText(4));
        waitClosed(parentDialog);
    }

    @Test(timeout = 120000)
    public void autoMatchCategorisesTheTransactionsThatMatchAWildcard() throws Exception {
        Category groceries = newCategory("Groceries 2", "LIVING");
        // CONTAINS_ID matches "WOOLWORTHS 123 SYDNEY", while "ACME PTY LTD" holds no match and
        // stays uncategorised.
        groceries.addWildcard(new Wildcard(CriteriaType.CONTAINS_ID, "WOOLWORTHS", false));
        Account account = addAccount("Everyday");
        Statement statement = addStatement(account, 2024, 1);
        Transaction match = addTransaction(statement, ms(2024, 1, 5), "WOOLWORTHS 123 SYDNEY", 50.0, null);
        Transaction other = addTransaction(statement, ms(2024, 1, 6), "ACME PTY LTD", -1000.0, null);
        selectAccount(account);
        selectStatement(statement);

        app.fire("APA_CAMA");
        ExecuteDialog dialog = waitFor(ExecuteDialog.class);
        // The execute button is found by its resource text, not by index.
        press(dialog, AppSettings.getKeyedResource("bank.5", "execute"));
        waitClosed(dialog);
        assertSame(groceries, match.getCategory());
        assertNull(other.getCategory());
        // The wildcard is removed again because the category stays in the shared program's list.
        groceries.deleteWildcard((Wildcard) groceries.getWildcardList().get(0));
    }

    @Test(timeout = 180000)
    public void theSixBankReportsShowTheSumsOfTheCategorisedTransactions() throws Exception {
        Category groceries = newCategory("Groceries 3", "LIVING");
        Account account = addAccount("Everyday");
        // January 2023 gives 50 plus 25, 75 under LIVING; the 70 of February 2024 is the other
        // year or statement the comparisons set beside it.
        Statement january = addStatement(account, 2023, 1);
        addTransaction(january, ms(2023, 1, 5), "WOOLWORTHS", 50.0, groceries);
        addTransaction(january, ms(2023, 1, 6), "COLES", 25.0, groceries);
        Statement february = addStatement(account, 2024, 2);
        addTransaction(february, ms(2024, 2, 5), "WOOLWORTHS", 70.0, groceries);
        selectAccount(account);
        // The reports are opened with the second statement selected; each must show 75 somewhere
        // in the LIVING row.
        selectStatement(february);

        // Yearly totals and bank yearly totals: the first year, by parent category.
        assertReport("APA_RYTDA", AppPanelDialog.class, "LIVING", 75.0);
        assertReport("APA_BNKRYTDA", BankAccountDialog.class, "LIVING", 75.0);
        // The comparisons put two years, or two statements, side by side.
        assertReport("APA_RYCA", MainFrame2.class, "LIVING", 75.0);
        assertReport("APA_BNKRYCA", AccountHeaderDialog.class, "LIVING", 75.0);
        assertReport("APA_RPRDCA", AccountDialog2.class, "LIVING", 75.0);
        assertReport("APA_RSCA", AccountScreen.class, "LIVING", 75.0);
    }

    /**
     * Shorter timeout, as no dialog is opened.
     */
    @Test(timeout = 60000)
    public void theBankAndTheLoanScreensEachFollowTheirOwnKindOfAccountAndTheReportsFollowBoth() throws Exception {
        Account bank = addAccount("Everyday");
        addStatement(bank, 2024, 1);
        selectAccount(bank);
        // With a bank account that has a statement selected, the report action is enabled.
        Action report = app.action("APA_RYTDA");
        assertTrue(report.isEnabled());

        // A loan account without statements becomes the current account: the bank screens keep
        // the bank account, and the reports follow the loan account.
        LoanAccount loan = new LoanAccount("Home");
        // The loan account is forwarded on the event dispatch thread as the new current account.
        onEdt(() -> AccountGuiObserver.getInstance(ctx).forward(loan));
        assertSame(bank, ((AccountPanel) ctx.get("PROP_AP_AP")).getSelectedAccount());
        // The reports follow the loan account, which has no statements, so the action turns off.
        assertFalse(report.isEnabled());

        // Selecting the bank account again makes it current once more and turns the report back
        // on.
        selectAccount(bank);
        assertTrue(report.isEnabled());
    }

    /*
     * The model the tests set up directly.
     */

    private Account addAccount(String name) throws Exception {
        Account account = new Account(name);
        onEdt(() -> accounts.getAccounts().add(account));
        return account;
    }

    private static Statement addStatement(Account account, int year, int month) throws Exception {
        // Every statement runs from the 1st to the 28th of the month with an opening balance of 0.
        Statement statement = new Statement(ms(year, month, 1), ms(year, month, 28), year, 0.0);
        onEdt(() -> account.addStatement(statement));
        return statement;
    }

    private static Transaction addTransaction(Statement statement, long date, String desc, double amount, Category category)
            throws Exception {
        // The constructor takes date, amount and description in that order.
        Transaction transaction = new Transaction(date, amount, desc);
        onEdt(() -> {
            statement.addTransaction(transaction);
            // A null category leaves the transaction uncategorised.
            if (category != null) {
                transaction.setCategory(category);
            }
        });
        return transaction;
    }

    /** A new category under the parent category of the given name (made if it is missing). */
    private Category newCategory(String name, String parentName) throws Exception {
        ParentCategoryListBean parents = (ParentCategoryListBean) ctx.get("PROP_20_PCTGL_DMC_NM");
        // Passing true makes the parent if it is missing.
        Category category = new Category(name, parents.getParentCategoryList().findCategory(parentName, true), true);
        onEdt(() -> categories.getCategoryList().add(category));
        return category;
    }

    private Category categoryNamed(String name) {
        for (Object o : categories.getCategoryList()) {
            if (((Category) o).getName().equals(name)) {
                return (Category) o;
            }
        }
        // An AssertionError fails the test with the missing name.
        throw new AssertionError("no category " + name);
    }

    private static Transaction transactionDescribed(Statement statement, String desc) {
        for (Object o : statement.getTransactionList()) {
            if (desc.equals(((Transaction) o).getDesc())) {
                return (Transaction) o;
            }
        }
        // As in categoryNamed, a missing description fails the test with its text.
        throw new AssertionError("no transaction " + desc);
    }

    /*
     * Driving the screens.
     */

    /** Types the name (and picks the parent, if one is given) into the entry dialog and presses OK. */
    private static void enterName(CategoryEntryDialog entry, String name, Category parent) throws Exception {
        setText(entry, "nameField", name);
        if (parent != null) {
            select(entry, "parentBox", parent);
        }
        press(entry, ctx.getButtonText(0));
        // Waiting for the dialog to close means the change has been applied before the caller
        // reads the model.
        waitClosed(entry);
    }

    private static void addTransactionThroughTheDialog(String date, String desc, String amountField, String amount)
            throws Exception {
        app.fire("APA_TNA");
        TransactionDialog dialog = waitFor(TransactionDialog.class);
        setText(dialog, "dateField", date);
        onEdt(() -> {
            // The description box is a private field; the editor text and the selected item are
            // both set so the dialog reads the description either way.
            JComboBox box = (JComboBox) field(dialog, "descriptionBox");
            ((JTextField) box.getEditor().getEditorComponent()).setText(desc);
            box.setSelectedItem(desc);
        });
        setText(dialog, amountField, amount);
        // In add mode the first button adds the one transaction.
        press(dialog, ctx.getButtonText(20));
        waitClosed(dialog);
    }

    private static void selectAccount(Account account) throws Exception {
        AccountPanel panel = (AccountPanel) ctx.get("PROP_AP_AP");
        // The row appears only once the table catches up with the list, so selecting earlier would
        // find nothing.
        waitUntil(() -> panel.table.indexOf2(account) >= 0);
        onEdt(() -> panel.table.selectObject(account));
        // Checks that selecting in the table really changed the panel's selected account.
        assertSame(account, panel.getSelectedAccount());
    }

    private static void selectStatement(Statement statement) throws Exception {
        StatementPanel panel = (StatementPanel) ctx.get("PROP_SP_SP");
        // As with accounts, wait for the statement's row before selecting it.
        waitUntil(() -> panel.grid.indexOf2(statement) >= 0);
        onEdt(() -> panel.grid.selectObject(statement));
    }

    /** Selects the row of the item in the table of the window or panel that holds it. */
    private static void selectRow(Container owner, Object item) throws Exception {
        // Finds the table that holds the item anywhere under the owner, so the caller need not
        // know the field holding it.
        BaseTablePanel table = tableOf(owner, item);
        if (table == null) {
            throw new AssertionError("no row of " + item);
        }
        onEdt(() -> table.selectObject(item));
    }

    /**
     * Depth first through the component tree; the first table panel holding the item wins, and
     * null means none does.
     */
    private static BaseTablePanel tableOf(Component c, Object item) {
        if (c instanceof BaseTablePanel && ((BaseTablePanel) c).indexOf2(item) >= 0) {
            return (BaseTablePanel) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                BaseTablePanel found = tableOf(child, item);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens a report through its action, reads the row's amounts and closes the report. */
    private static void assertReport(String key, Class<? extends Window> type, String row, double total) throws Exception {
        app.fire(key);
        Window dialog = waitFor(type);
        // The total is formatted as the report shows it, e.g. 75.0 in the program's number format,
        // and compared as text.
        String amount = AppSettings.getNumberFormat().format(total);
        // The table model is read on the event dispatch thread.
        boolean found = read(() -> hasTotal(((ReportTableSource) dialog).getTableModel(), row, amount));
        press(dialog, ctx.getButtonText(4));
        // The report is closed before the assertion, so a failure does not leave it open for the
        // next report or test.
        waitClosed(dialog);
        assertTrue(key + " shows " + amount + " for " + row, found);
    }

    private static void waitForTotal(TableModel model, String row, double total) throws Exception {
        String amount = AppSettings.getNumberFormat().format(total);
        // Polls because the totals table is rebuilt after the change.
        waitUntil(() -> hasTotal(model, row, amount));
    }

    /** Whether the row named in the first column shows the amount. */
    private static boolean hasTotal(TableModel model, String row, String amount) {
        // The row is matched by the text of column 0; any later column, such as either year of a
        // comparison, may hold the amount.
        for (int r = 0; r < model.getRowCount(); r++) {
            if (row.equals(String.valueOf(model.getValueAt(r, 0)))) {
                for (int c = 1; c < model.getColumnCount(); c++) {
                    if (amount.equals(String.valueOf(model.getValueAt(r, c)))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
