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
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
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

/**
 * The bank screens of the main window, behind the real start of a new user: bank accounts,
 * statements and transactions (with the checks of their dialogs), categorising in the table,
 * categories, parent categories and wildcards, auto-match and the six bank reports. Everything
 * goes through the actions of the menus and toolbars; message boxes are answered Yes/OK and their
 * messages recorded.
 */
public class BankWorkspaceTest {
    private static String oldHome;
    private static AppLauncher frame;
    private static AppSettings ctx;
    private static volatile boolean closeAll;
    private static Thread closer;
    private static final List<Object> messages = new ArrayList<Object>();
    private static final Set<Object> answered = Collections.synchronizedSet(new HashSet<Object>());

    private AccountListBean accounts;
    private CategoryListBean categories;

    @BeforeClass
    public static void startAsNewUser() throws Exception {
        oldHome = System.getProperty("user.home");
        System.setProperty("user.home", Files.createTempDirectory("home").toFile().getPath());
        AppSettings.getLogEntries().clear();

        // Closes the start-up dialogs; afterwards it answers message boxes Yes/OK and records
        // their messages.
        closeAll = true;
        closer = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing()) {
                            final JOptionPane pane = (JOptionPane) find(((JDialog) w).getContentPane(), JOptionPane.class);
                            if (closeAll || w instanceof PromptDialog) {
                                // "Not now" to the prompts that offer a next step.
                                w.dispose();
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
        // The other test classes answer their own dialogs.
        closer.interrupt();
        closer.join();
        AppSettings.getLogEntries().clear();
        System.setProperty("user.home", oldHome);
    }

    /** Each test starts without bank accounts. */
    @Before
    public void noBankAccounts() throws Exception {
        accounts = (AccountListBean) ctx.get("PROP_50_ACCL_DMC_NM");
        categories = (CategoryListBean) ctx.get("PROP_21_CTGL_DMC_NM");
        onEdt(new Runnable() {
            public void run() {
                while (!accounts.getAccounts().isEmpty()) {
                    accounts.getAccounts().remove(accounts.getAccounts().get(0));
                }
            }
        });
        synchronized (messages) {
            messages.clear();
        }
    }

    @Test(timeout = 120000)
    public void bankAccountsAreAddedEditedAndDeletedAndAnEmptyNameIsRefused() throws Exception {
        // Add: the dialog refuses an empty name with its own message and stays open.
        fire("APA_ANA");
        AccountDialog dialog = waitFor(AccountDialog.class);
        setText(dialog, "nameField", "");
        press(dialog, ctx.getButtonText(0));
        assertEquals(AppSettings.getKeyedResource("bank.13", "dlg.missing.name"), nextMessage());
        assertTrue(dialog.isShowing());
        setText(dialog, "nameField", "Everyday");
        setText(dialog, "providerField", "First Bank");
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
        addAccountThroughTheDialog("Savings");

        assertEquals(2, accounts.getAccounts().size());
        Account everyday = (Account) accounts.getAccounts().get(0);
        assertEquals("Everyday", everyday.getName());
        assertEquals("First Bank", everyday.getBankName());
        final AccountPanel panel = (AccountPanel) ctx.get("PROP_AP_AP");
        assertEquals(2, panel.table.getRowCount());

        // Edit the selected account.
        final Account savings = (Account) accounts.getAccounts().get(1);
        selectAccount(savings);
        fire("APA_AEA");
        dialog = waitFor(AccountDialog.class);
        setText(dialog, "nameField", "Holiday");
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
        assertEquals("Holiday", savings.getName());

        // Delete it after the confirmation.
        fire("APA_ADA");
        assertEquals(ctx.formatMessage("bank.12", "dlg.confirm.delete", new String[] {"Holiday"}), nextMessage());
        waitUntil(new Condition() {
            public boolean holds() {
                return accounts.getAccounts().size() == 1 && panel.table.getRowCount() == 1;
            }
        });
        assertSame(everyday, accounts.getAccounts().get(0));
    }

    @Test(timeout = 120000)
    public void statementsAndTransactionsAreAddedEditedAndDeletedAndAnEndBeforeTheStartIsRefused() throws Exception {
        final Account account = addAccount("Everyday");
        selectAccount(account);

        // Add a statement: an end date before the start is refused with the dialog's message.
        fire("APA_SNA");
        StatementDialog statementDialog = waitFor(StatementDialog.class);
        setText(statementDialog, "startDate", date(2024, 1, 1));
        setText(statementDialog, "endDate", date(2023, 12, 31));
        setText(statementDialog, "year", "2024");
        setText(statementDialog, "openingBalance", AppSettings.getNumberFormat().format(0.0));
        press(statementDialog, ctx.getButtonText(0));
        assertEquals(AppSettings.getKeyedResource("bank.15", "dlg.greater.end.date"), nextMessage());
        assertTrue(statementDialog.isShowing());
        setText(statementDialog, "endDate", date(2024, 1, 31));
        press(statementDialog, ctx.getButtonText(0));
        waitClosed(statementDialog);
        assertEquals(1, account.getNumOfStatements());
        final Statement statement = (Statement) account.getStatementList().get(0);
        assertEquals(2024, statement.getYear());
        selectStatement(statement);

        // Edit its opening balance.
        fire("APA_SEA");
        statementDialog = waitFor(StatementDialog.class);
        setText(statementDialog, "openingBalance", AppSettings.getNumberFormat().format(100.0));
        press(statementDialog, ctx.getButtonText(0));
        waitClosed(statementDialog);
        assertEquals(100.0, statement.getOpeningBalance(), 0.001);

        // Add two transactions, a new charge and a payment.
        addTransactionThroughTheDialog(date(2024, 1, 5), "WOOLWORTHS 123", "newChargeField", "50.00");
        addTransactionThroughTheDialog(date(2024, 1, 15), "ACME SALARY", "paymentRefundField", "1000.00");
        assertEquals(2, statement.getNumOfTransactions());
        final TransactionPanel panel = (TransactionPanel) ctx.get("PROP_TP_TP");
        final TransactionTable table = (TransactionTable) field(panel, "transactionList");
        waitUntil(new Condition() {
            public boolean holds() {
                return table.getRowCount() == 2;
            }
        });

        // Edit the new charge.
        final Transaction charge = transactionDescribed(statement, "WOOLWORTHS 123");
        onEdt(new Runnable() {
            public void run() {
                table.selectObject(charge);
            }
        });
        fire("APA_TEA");
        TransactionDialog dialog = waitFor(TransactionDialog.class);
        setText(dialog, "newChargeField", "60.00");
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
        assertEquals(60.0, charge.getAmount(), 0.001);

        // Delete it after the confirmation.
        fire("APA_TDA");
        assertEquals(ctx.formatMessage("bank.16", "dlg.confirm.delete", new String[] {charge.toString()}), nextMessage());
        waitUntil(new Condition() {
            public boolean holds() {
                return statement.getNumOfTransactions() == 1 && table.getRowCount() == 1;
            }
        });
        assertEquals(-1000.0, ((Transaction) statement.getTransactionList().get(0)).getAmount(), 0.001);

        // Delete the statement after the confirmation.
        fire("APA_SDA");
        assertEquals(ctx.formatMessage("bank.14", "dlg.confirm.delete", new String[] {statement.toString()}), nextMessage());
        waitUntil(new Condition() {
            public boolean holds() {
                return account.getNumOfStatements() == 0;
            }
        });
    }

    @Test(timeout = 120000)
    public void aTransactionCategorisedInTheTableCountsInTheCategoryTotals() throws Exception {
        final Category groceries = newCategory("Groceries 1", "LIVING");
        final Category fuel = newCategory("Fuel 1", "TRANSPORT");
        Account account = addAccount("Everyday");
        final Statement statement = addStatement(account, 2024, 1);
        addTransaction(statement, 2024, 1, 5, "WOOLWORTHS", 50.0, null);
        addTransaction(statement, 2024, 1, 6, "COLES", 30.0, null);
        addTransaction(statement, 2024, 1, 7, "SHELL", 40.0, fuel);
        selectAccount(account);
        selectStatement(statement);

        final TransactionPanel panel = (TransactionPanel) ctx.get("PROP_TP_TP");
        final TransactionTable table = (TransactionTable) field(panel, "transactionList");
        final CategoryTotalTablePanel totals = (CategoryTotalTablePanel) field(panel, "categoryTable");
        waitUntil(new Condition() {
            public boolean holds() {
                return table.getRowCount() == 3;
            }
        });

        // Choosing a category in the category column of two rows.
        onEdt(new Runnable() {
            public void run() {
                TableModel model = table.getTable().getModel();
                for (int row = 0; row < model.getRowCount(); row++) {
                    if (!"SHELL".equals(model.getValueAt(row, 1))) {
                        model.setValueAt(groceries, row, 3);
                    }
                }
            }
        });
        assertSame(groceries, transactionDescribed(statement, "WOOLWORTHS").getCategory());
        assertSame(groceries, transactionDescribed(statement, "COLES").getCategory());

        // Detail view: one total per category; summary view: one per parent category.
        fire("APA_VCDA");
        assertTotal(totals, groceries.toString(), 80.0);
        assertTotal(totals, fuel.toString(), 40.0);
        fire("APA_VCSA");
        assertTotal(totals, "LIVING", 80.0);
        assertTotal(totals, "TRANSPORT", 40.0);
        fire("APA_VCDA");

        // The category totals are the table the print of the transaction panel takes.
        assertSame(totals.getTable().getModel(), panel.getTableModel());
    }

    @Test(timeout = 120000)
    public void categoriesParentCategoriesAndWildcardsAreMaintainedWithTheUseCount() throws Exception {
        final ParentCategoryListBean parents = (ParentCategoryListBean) ctx.get("PROP_20_PCTGL_DMC_NM");

        // Parent categories: add, rename, delete (the confirmation counts the categories under it).
        fire("APA_CPMA");
        BankCategoryDialog parentDialog = waitFor(BankCategoryDialog.class);
        fire("APA_PCNA");
        CategoryEntryDialog entry = waitFor(CategoryEntryDialog.class);
        press(entry, ctx.getButtonText(0));
        assertEquals(AppSettings.getKeyedResource("bank.1", "dlg.missing.name"), nextMessage());
        setText(entry, "nameField", "CAR");
        press(entry, ctx.getButtonText(0));
        waitClosed(entry);
        final Category car = parents.getParentCategoryList().findCategory("CAR", false);
        assertTrue(car != null);
        selectRow(parentDialog, car);
        fire("APA_PCEA");
        entry = waitFor(CategoryEntryDialog.class);
        setText(entry, "nameField", "MOTORING");
        press(entry, ctx.getButtonText(0));
        waitClosed(entry);
        assertEquals("MOTORING", car.getName());
        press(parentDialog, ctx.getButtonText(4));
        waitClosed(parentDialog);

        // Categories: add one under the new parent, rename it, then delete it.
        fire("APA_CMA");
        MainFrame3 categoryDialog = waitFor(MainFrame3.class);
        fire("APA_CNA");
        entry = waitFor(CategoryEntryDialog.class);
        setText(entry, "nameField", "Car Fuel");
        setSelected(entry, "parentBox", car);
        press(entry, ctx.getButtonText(0));
        waitClosed(entry);
        final Category fuel = categoryNamed("Car Fuel");
        assertSame(car, fuel.getParentCategory());
        selectRow(categoryDialog, fuel);
        fire("APA_CEA");
        entry = waitFor(CategoryEntryDialog.class);
        setText(entry, "nameField", "Car Petrol");
        press(entry, ctx.getButtonText(0));
        waitClosed(entry);
        assertEquals("Car Petrol", fuel.getName());

        // Wildcards of the selected category: add, edit, delete.
        fire("APA_WNA");
        WildcardDialog wildcardDialog = waitFor(WildcardDialog.class);
        setText(wildcardDialog, "patternField", "SHELL");
        press(wildcardDialog, ctx.getButtonText(0));
        waitClosed(wildcardDialog);
        assertEquals(1, fuel.getWildcardList().size());
        final Wildcard wildcard = (Wildcard) fuel.getWildcardList().get(0);
        selectRow((BaseTablePanel) field(ctx.get("PROP_WP_WP"), "wildcardList"), wildcard);
        fire("APA_WEA");
        wildcardDialog = waitFor(WildcardDialog.class);
        setText(wildcardDialog, "patternField", "CALTEX");
        press(wildcardDialog, ctx.getButtonText(0));
        waitClosed(wildcardDialog);
        assertEquals("CALTEX", wildcard.getPattern());
        assertTrue(fuel.matchWildcards("CALTEX STARMART"));
        fire("APA_WDA");
        assertEquals(ctx.formatMessage("bank.10", "dlg.confirm.delete", new String[] {wildcard.toString()}), nextMessage());
        waitUntil(new Condition() {
            public boolean holds() {
                return fuel.getWildcardList().isEmpty();
            }
        });

        // Deleting the category counts its use by bank transactions and clears it from them.
        Account account = addAccount("Everyday");
        Statement statement = addStatement(account, 2024, 1);
        final Transaction t1 = addTransaction(statement, 2024, 1, 5, "SHELL", 40.0, fuel);
        final Transaction t2 = addTransaction(statement, 2024, 1, 9, "CALTEX", 45.0, fuel);
        selectRow(categoryDialog, fuel);
        fire("APA_CDA");
        assertEquals(ctx.formatMessage("bank.0", "dlg.confirm.delete.many", new String[] {"2", "Car Petrol"}), nextMessage());
        waitUntil(new Condition() {
            public boolean holds() {
                return !categories.getCategoryList().contains(fuel);
            }
        });
        assertNull(t1.getCategory());
        assertNull(t2.getCategory());
        press(categoryDialog, ctx.getButtonText(4));
        waitClosed(categoryDialog);

        // Deleting the parent category counts the categories under it.
        final Category wash = new Category("Car wash", car, true);
        onEdt(new Runnable() {
            public void run() {
                categories.getCategoryList().add(wash);
            }
        });
        fire("APA_CPMA");
        parentDialog = waitFor(BankCategoryDialog.class);
        selectRow(parentDialog, car);
        fire("APA_PCDA");
        assertEquals(ctx.formatMessage("bank.2", "dlg.confirm.delete.one", new String[] {"MOTORING"}), nextMessage());
        waitUntil(new Condition() {
            public boolean holds() {
                return !parents.getParentCategoryList().contains(car);
            }
        });
        assertNull(wash.getParentCategory());
        press(parentDialog, ctx.getButtonText(4));
        waitClosed(parentDialog);
    }

    @Test(timeout = 120000)
    public void autoMatchCategorisesTheTransactionsThatMatchAWildcard() throws Exception {
        final Category groceries = newCategory("Groceries 2", "LIVING");
        groceries.addWildcard(new Wildcard(CriteriaType.CONTAINS_ID, "WOOLWORTHS", false));
        Account account = addAccount("Everyday");
        Statement statement = addStatement(account, 2024, 1);
        Transaction match = addTransaction(statement, 2024, 1, 5, "WOOLWORTHS 123 SYDNEY", 50.0, null);
        Transaction other = addTransaction(statement, 2024, 1, 6, "ACME PTY LTD", -1000.0, null);
        selectAccount(account);
        selectStatement(statement);

        fire("APA_CAMA");
        ExecuteDialog dialog = waitFor(ExecuteDialog.class);
        press(dialog, AppSettings.getKeyedResource("bank.5", "execute"));
        waitClosed(dialog);
        assertSame(groceries, match.getCategory());
        assertNull(other.getCategory());
        groceries.deleteWildcard((Wildcard) groceries.getWildcardList().get(0));
    }

    @Test(timeout = 180000)
    public void theSixBankReportsShowTheSumsOfTheCategorisedTransactions() throws Exception {
        Category groceries = newCategory("Groceries 3", "LIVING");
        String parent = "LIVING";
        Account account = addAccount("Everyday");
        Statement january = addStatement(account, 2023, 1);
        addTransaction(january, 2023, 1, 5, "WOOLWORTHS", 50.0, groceries);
        addTransaction(january, 2023, 1, 6, "COLES", 25.0, groceries);
        Statement february = addStatement(account, 2024, 2);
        addTransaction(february, 2024, 2, 5, "WOOLWORTHS", 70.0, groceries);
        selectAccount(account);
        selectStatement(february);

        // Yearly totals and bank yearly totals: the first year, by parent category.
        assertReport("APA_RYTDA", AppPanelDialog.class, parent, 75.0);
        assertReport("APA_BNKRYTDA", BankAccountDialog.class, parent, 75.0);
        // The comparisons put two years, or two statements, side by side.
        assertReport("APA_RYCA", MainFrame2.class, parent, 75.0);
        assertReport("APA_BNKRYCA", AccountHeaderDialog.class, parent, 75.0);
        assertReport("APA_RPRDCA", AccountDialog2.class, parent, 75.0);
        assertReport("APA_RSCA", AccountScreen.class, parent, 75.0);
    }

    @Test(timeout = 60000)
    public void theBankAndTheLoanScreensEachFollowTheirOwnKindOfAccountAndTheReportsFollowBoth() throws Exception {
        final Account bank = addAccount("Everyday");
        addStatement(bank, 2024, 1);
        selectAccount(bank);
        final javax.swing.Action report = ((MenuBarBuilder) ctx.get("PROP_MS_AMS")).getActionManager().getActionByKey("APA_RYTDA");
        assertTrue(report.isEnabled());

        // A loan account without statements becomes the current account: the bank screens keep
        // the bank account, and the reports follow the loan account.
        final loan.data.account.LoanAccount loan = new loan.data.account.LoanAccount("Home");
        onEdt(new Runnable() {
            public void run() {
                AccountGuiObserver.getInstance(ctx).forward(loan);
            }
        });
        assertSame(bank, ((AccountPanel) ctx.get("PROP_AP_AP")).getSelectedAccount());
        assertTrue(!report.isEnabled());

        selectAccount(bank);
        assertTrue(report.isEnabled());
    }

    /*
     * The model the tests set up directly.
     */

    private Account addAccount(final String name) throws Exception {
        final Account account = new Account(name);
        onEdt(new Runnable() {
            public void run() {
                accounts.getAccounts().add(account);
            }
        });
        return account;
    }

    private static Statement addStatement(final Account account, int year, int month) throws Exception {
        final Statement statement = new Statement(new GregorianCalendar(year, month - 1, 1).getTimeInMillis(),
                new GregorianCalendar(year, month - 1, 28).getTimeInMillis(), year, 0.0);
        onEdt(new Runnable() {
            public void run() {
                account.addStatement(statement);
            }
        });
        return statement;
    }

    private static Transaction addTransaction(final Statement statement, int year, int month, int day, String desc, double amount,
            final Category category) throws Exception {
        final Transaction transaction = new Transaction(new GregorianCalendar(year, month - 1, day).getTimeInMillis(), amount, desc);
        onEdt(new Runnable() {
            public void run() {
                statement.addTransaction(transaction);
                if (category != null) {
                    transaction.setCategory(category);
                }
            }
        });
        return transaction;
    }

    /** A new category under the parent category of the given name (made if it is missing). */
    private Category newCategory(String name, String parentName) throws Exception {
        ParentCategoryListBean parents = (ParentCategoryListBean) ctx.get("PROP_20_PCTGL_DMC_NM");
        final Category category = new Category(name, parents.getParentCategoryList().findCategory(parentName, true), true);
        onEdt(new Runnable() {
            public void run() {
                categories.getCategoryList().add(category);
            }
        });
        return category;
    }

    private Category categoryNamed(String name) {
        for (Object o : categories.getCategoryList()) {
            if (((Category) o).getName().equals(name)) {
                return (Category) o;
            }
        }
        throw new AssertionError("no category " + name);
    }

    private static Transaction transactionDescribed(Statement statement, String desc) {
        for (Object o : statement.getTransactionList()) {
            if (desc.equals(((Transaction) o).getDesc())) {
                return (Transaction) o;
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

    private void addAccountThroughTheDialog(String name) throws Exception {
        fire("APA_ANA");
        AccountDialog dialog = waitFor(AccountDialog.class);
        setText(dialog, "nameField", name);
        press(dialog, ctx.getButtonText(0));
        waitClosed(dialog);
    }

    private void addTransactionThroughTheDialog(String date, String desc, String amountField, String amount) throws Exception {
        fire("APA_TNA");
        final TransactionDialog dialog = waitFor(TransactionDialog.class);
        setText(dialog, "dateField", date);
        final String description = desc;
        onEdt(new Runnable() {
            public void run() {
                JComboBox box = (JComboBox) field(dialog, "descriptionBox");
                ((JTextField) box.getEditor().getEditorComponent()).setText(description);
                box.setSelectedItem(description);
            }
        });
        setText(dialog, amountField, amount);
        // In add mode the first button adds the one transaction.
        press(dialog, ctx.getButtonText(20));
        waitClosed(dialog);
    }

    private static void selectAccount(final Account account) throws Exception {
        final AccountPanel panel = (AccountPanel) ctx.get("PROP_AP_AP");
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
        assertSame(account, panel.getSelectedAccount());
    }

    private static void selectStatement(final Statement statement) throws Exception {
        final StatementPanel panel = (StatementPanel) ctx.get("PROP_SP_SP");
        waitUntil(new Condition() {
            public boolean holds() {
                return panel.grid.indexOf2(statement) >= 0;
            }
        });
        onEdt(new Runnable() {
            public void run() {
                panel.grid.selectObject(statement);
            }
        });
    }

    /** Selects the row of the item in the first table of the dialog that holds it. */
    private static void selectRow(Container dialog, final Object item) throws Exception {
        final List<BaseTablePanel> panels = new ArrayList<BaseTablePanel>();
        collect(dialog, BaseTablePanel.class, panels);
        for (final BaseTablePanel p : panels) {
            if (p.indexOf2(item) >= 0) {
                selectRow(p, item);
                return;
            }
        }
        throw new AssertionError("no row of " + item);
    }

    private static void selectRow(final BaseTablePanel panel, final Object item) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                panel.selectObject(item);
            }
        });
    }

    private static void fire(final String key) throws Exception {
        final javax.swing.Action action = ((MenuBarBuilder) ctx.get("PROP_MS_AMS")).getActionManager().getActionByKey(key);
        assertTrue(key, action != null);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                action.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, key));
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

    private static void setText(final Object dialog, final String name, final String text) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                ((JTextField) field(dialog, name)).setText(text);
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

    /** Opens a report through its action, finds the total of the row and closes the report. */
    private static void assertReport(String key, Class<? extends Window> type, String row, double total) throws Exception {
        fire(key);
        final Window dialog = waitFor(type);
        final String amount = AppSettings.getNumberFormat().format(total);
        final boolean[] found = new boolean[1];
        onEdt(new Runnable() {
            public void run() {
                TableModel model = ((ReportTableSource) dialog).getTableModel();
                for (int r = 0; r < model.getRowCount(); r++) {
                    if (row.equals(String.valueOf(model.getValueAt(r, 0)))) {
                        for (int c = 1; c < model.getColumnCount(); c++) {
                            found[0] |= amount.equals(String.valueOf(model.getValueAt(r, c)));
                        }
                    }
                }
            }
        });
        press(dialog, ctx.getButtonText(4));
        waitClosed(dialog);
        assertTrue(key + " shows " + amount + " for " + row, found[0]);
    }

    private static void assertTotal(final CategoryTotalTablePanel totals, final String row, double total) throws Exception {
        final String amount = AppSettings.getNumberFormat().format(total);
        waitUntil(new Condition() {
            public boolean holds() {
                TableModel model = totals.getTable().getModel();
                for (int r = 0; r < model.getRowCount(); r++) {
                    if (row.equals(String.valueOf(model.getValueAt(r, 0))) && amount.equals(String.valueOf(model.getValueAt(r, 1)))) {
                        return true;
                    }
                }
                return false;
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

    private static <T> void collect(Container c, Class<T> type, List<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                collect((Container) child, type, found);
            }
        }
    }
}
