/*
 * Drives an Account, a Statement and Transactions through adding, changing amounts,
 * recategorising, deleting, moving years and a serialization round trip. After each step the tests
 * compare the string form of the per-category and per-parent totals. Each test adds the statement
 * to the account before adding transactions, so changes reach the year totals.
 */
package bank.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import bank.category.Category;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/**
 * Adding, changing and deleting a transaction updates the category totals of its statement and
 * of the statement's year in the account.
 */
public class StatementTotalsTest {

    /**
     * Food and Fuel both hang under HOUSEHOLD, so the parent view merges them: once MISC moves to
     * Fuel, HOUSEHOLD is 20.0 + 7.5 = 27.5.
     */
    private final Category household = new Category("HOUSEHOLD", null, true);
    private final Category food = new Category("Food", household, true);
    private final Category fuel = new Category("Fuel", household, true);
    private final Account account = new Account("Cheque");
    /**
     * The third argument is the statement's year, which is why the year totals are looked up under
     * 2020.
     */
    private final Statement statement = new Statement(0, 0, 2020, 0.0);

    // index 1: categories, 0: parent categories
    private String statementTotals(int index) {
        return statement.getCategoryTotalMap().getTotalValues(index).toString();
    }

    private String yearTotals(int year, int index) {
        return account.getYearlyCategoryTotalMap().getCategoryTotalMap(year).getTotalValues(index).toString();
    }

    @Test
    public void transactionChangesUpdateStatementAndYearTotals() {
        account.addStatement(statement);
        Transaction shop = new Transaction(0, 12.5, "SHOP");
        shop.setCategory(food);
        // MISC has no category, so its 7.5 is totalled under a null key, printed as "null 7.5" and
        // listed first.
        Transaction other = new Transaction(0, 7.5, "MISC");

        statement.addTransaction(shop);
        statement.addTransaction(other);
        assertEquals("[null 7.5, Food 12.5]", statementTotals(1));
        assertEquals("[null 7.5, HOUSEHOLD 12.5]", statementTotals(0));
        assertEquals("[null 7.5, Food 12.5]", yearTotals(2020, 1));

        // The new amount replaces 12.5 rather than adding to it, in both the statement and the
        // year totals.
        shop.setAmount(20.0);
        assertEquals("[null 7.5, Food 20.0]", statementTotals(1));
        assertEquals("[null 7.5, HOUSEHOLD 20.0]", yearTotals(2020, 0));

        other.setCategory(fuel);
        assertEquals("[Food 20.0, Fuel 7.5]", statementTotals(1));
        assertEquals("[HOUSEHOLD 27.5]", yearTotals(2020, 0));

        // Removing the last Food transaction drops the Food entry rather than leaving Food 0.0.
        statement.deleteTransaction(shop);
        assertEquals("[Fuel 7.5]", statementTotals(1));
        assertEquals("[Fuel 7.5]", yearTotals(2020, 1));

        // a statement moved to another year takes its totals along
        statement.setYear(2021);
        // Once its only statement has moved to 2021, the year 2020 no longer exists in the
        // account's year map.
        assertFalse(account.getYearlyCategoryTotalMap().yearExists(2020));
        assertEquals("[Fuel 7.5]", yearTotals(2021, 1));
    }

    @Test
    public void totalsFollowChangesAfterTheAccountIsReadBack() throws Exception {
        account.addStatement(statement);
        Transaction shop = new Transaction(0, 12.5, "SHOP");
        shop.setCategory(food);
        statement.addTransaction(shop);

        // The round trip checks that the read-back objects still carry a transaction change
        // through to the statement and year totals.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(account);
        out.close();
        Account read = (Account) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        Statement readStatement = (Statement) read.getStatementList().get(0);
        ((Transaction) readStatement.getTransactionList().get(0)).setAmount(30.0);
        // 30.0 replaces 12.5 in both maps, so the links were rebuilt after reading.
        assertEquals("[Food 30.0]", readStatement.getCategoryTotalMap().getTotalValues(1).toString());
        assertEquals("[Food 30.0]", read.getYearlyCategoryTotalMap().getCategoryTotalMap(2020).getTotalValues(1).toString());
    }
}
