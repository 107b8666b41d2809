/*
 * Tests the automatic categorisation of transactions by wildcard rules. Each test gives a new
 * category one or more wildcard rules and runs CategoryAssigner over a statement of five fixed
 * descriptions. It then compares the count the assigner reports and the descriptions that ended up
 * in the category, joined in one string, with the expected string. The settings that hold the
 * criteria types are built once for the class and shared by every assigner the tests create.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import app.data.criteria.CriteriaType;

import bank.account.Statement;
import bank.account.Transaction;
import bank.category.Category;
import bank.category.Wildcard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Auto-categorisation by the wildcard rules of each criteria type.
 */
public class CategoryAssignerTest {

    /**
     * Every transaction gets one of these descriptions, in this order, so each expected list keeps
     * this order.
     */
    private static final String[] DESCS =
        { "WOOLWORTHS METRO", "Woolworths Petrol", "SHELL PETROL", "RENT", "RENT JUNE" };

    /**
     * Set once in criteriaTypes before any test, and passed to each CategoryAssigner.
     */
    private static AppSettings settings;

    @BeforeClass
    public static void criteriaTypes() {
        settings = new AppSettings();
        settings.initCriteriaTypes();
    }

    /**
     * Runs the assigner with one category on a new statement; returns the descriptions it gave
     * the category, with the count it reported.
     */
    private static String categorise(Wildcard... rules) {
        Category category = new Category("Test", null, true);
        for (Wildcard rule : rules) category.addWildcard(rule);
        Statement statement = new Statement();
        for (String desc : DESCS) statement.addTransaction(new Transaction(0, 1.0, desc));

        // The returned count is reported as is; the matched list below is collected separately, so
        // a test can catch the two disagreeing.
        int count = new CategoryAssigner(settings).categorize(statement, false, Arrays.asList(category), null, 0);

        List<String> matched = new ArrayList<String>();
        // The list holds plain Objects, hence the cast.
        for (Object o : statement.getTransactionList()) {
            Transaction t = (Transaction) o;
            // Matches by identity, so only transactions given this exact category count.
            if (t.getCategory() == category) matched.add(t.getDesc());
        }
        // For example, a count of 2 and two matches give "2 [WOOLWORTHS METRO, Woolworths
        // Petrol]", using List.toString.
        return count + " " + matched;
    }

    @Test
    public void containsRuleCategorisesTheDescriptionsWithThePattern() {
        // With the flag false, both spellings of "woolworths" match; with true, only the exact
        // "Woolworths" does.
        assertEquals("2 [WOOLWORTHS METRO, Woolworths Petrol]",
            categorise(new Wildcard(CriteriaType.CONTAINS_ID, "woolworths", false)));
        assertEquals("1 [Woolworths Petrol]",
            categorise(new Wildcard(CriteriaType.CONTAINS_ID, "Woolworths", true)));
    }

    @Test
    public void doesNotContainRuleCategorisesTheDescriptionsWithoutThePattern() {
        assertEquals("3 [WOOLWORTHS METRO, RENT, RENT JUNE]",
            categorise(new Wildcard(CriteriaType.DOES_NOT_CONTAIN_ID, "petrol", false)));
    }

    @Test
    public void equalsRuleCategorisesOnlyTheWholeDescription() {
        assertEquals("1 [RENT]", categorise(new Wildcard(CriteriaType.EQUALS_ID, "RENT", true)));
    }

    @Test
    public void everyDoesNotContainRuleMustPassWithAContainsRule() {
        // Both rules must hold: of the two Woolworths descriptions, the one with "Petrol" is
        // dropped.
        assertEquals("1 [WOOLWORTHS METRO]",
            categorise(new Wildcard(CriteriaType.CONTAINS_ID, "woolworths", false),
                       new Wildcard(CriteriaType.DOES_NOT_CONTAIN_ID, "petrol", false)));
    }

    @Test
    public void matchedTransactionsKeepTheirCategory() {
        Category rent = new Category("Rent", null, true);
        Category test = new Category("Test", null, true);
        test.addWildcard(new Wildcard(CriteriaType.CONTAINS_ID, "RENT", true));
        Statement statement = new Statement();
        Transaction june = new Transaction(0, 1.0, "RENT JUNE");
        june.setCategory(rent);
        statement.addTransaction(june);
        statement.addTransaction(new Transaction(0, 1.0, "RENT JULY"));

        // Only "RENT JULY" is counted, because "RENT JUNE" already has a category.
        assertEquals(1, new CategoryAssigner(settings).categorize(statement, false, Arrays.asList(test), null, 0));
        assertEquals(rent, june.getCategory());
    }
}
