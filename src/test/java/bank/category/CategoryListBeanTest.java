/*
 * Replaces the static resource bundle of AppSettings through reflection with a small list bundle,
 * then builds settings and the data models and starts a new document from those keys. The @After
 * method puts the saved bundle back, because the field is static and the swap would otherwise
 * reach every later test in the same JVM. One test checks the default parent categories,
 * categories and wildcards built from the keys. The other builds a loan account with categorised
 * transactions and checks that deleting a category counts and clears exactly its uses.
 */
package bank.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ListResourceBundle;

import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountListData;
import loan.data.account.LoanStatement;
import loan.data.account.LoanTransaction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import unnamed.AdminProperties;
import unnamed.AppSettings;

/**
 * The default parent categories, categories and wildcards are built from the numbered resource
 * keys when a new workbook starts; deleting a category counts and clears its uses.
 */
public class CategoryListBeanTest {

    private AppSettings settings;
    private CategoryListBean categoryBean;
    private Field bundle;
    private Object savedBundle;

    @Before
    public void newWorkbook() throws Exception {
        // The bundle AppSettings reads its resource strings from.
        bundle = AppSettings.class.getDeclaredField("resourceBundle");
        // setAccessible lets the test write the field whatever its declared access.
        bundle.setAccessible(true);
        // get(null) reads the static value, kept so restoreBundle can put it back.
        savedBundle = bundle.get(null);
        bundle.set(null, new ListResourceBundle() {
            @Override
            protected Object[][] getContents() {
                return new Object[][] {
                    { "parent.category0.name", "INCOME" },
                    { "parent.category1.name", "HOUSEHOLD" },
                    { "category0.name", "Salary" },
                    { "category0.parent.category", "INCOME" },
                    { "category0.include.in.total", "true" },
                    { "category0.wildcard0.criteriaId", "0" },
                    { "category0.wildcard0.pattern", "SALARY" },
                    { "category0.wildcard0.match.case", "false" },
                    { "category1.name", "Groceries" },
                    { "category1.parent.category", "HOUSEHOLD" },
                    { "category1.include.in.total", "true" },
                    { "category2.name", "Fuel" },
                    { "category2.parent.category", "CAR" },
                    { "category2.include.in.total", "false" },
                    // no category3: the scan stops there
                    { "category4.name", "Unread" },
                    { "category4.parent.category", "INCOME" },
                    { "category4.include.in.total", "true" },
                };
            }
        });
        // Settings are created only after the swap, so anything they read from the bundle sees the
        // test keys.
        settings = new AppSettings();
        // Criteria types are set up before newDocument builds the Salary wildcard, whose
        // criteriaId is 0.
        settings.initCriteriaTypes();

        // as AbstractLoanApplication.registerDataModels joins them
        AdminProperties admin = new AdminProperties(settings);
        // register also makes the bean reachable through settings.get under the same key, which
        // the first test relies on to fetch the parent list.
        admin.register("PROP_20_PCTGL_DMC_NM", new ParentCategoryListBean(settings, admin));
        categoryBean = new CategoryListBean(settings, admin);
        admin.register("PROP_21_CTGL_DMC_NM", categoryBean);
        LoanAccountListData loans = new LoanAccountListData(settings, admin);
        admin.register("PROP_51_LACCL_DMC_NM", loans);
        // The loan list is also stored under PROP_ACCLST_HLD, where the deletion test reads it
        // back to add its account.
        settings.put("PROP_ACCLST_HLD", loans);
        // newDocument is what builds the default lists from the numbered keys; until it runs, the
        // beans hold no defaults.
        admin.newDocument();
    }

    @After
    public void restoreBundle() throws Exception {
        bundle.set(null, savedBundle);
    }

    @Test
    public void defaultCategoriesLoadFromResourceKeys() {
        ParentCategoryList parents =
            ((ParentCategoryListBean) settings.get("PROP_20_PCTGL_DMC_NM")).getParentCategoryList();
        CategoryList categories = categoryBean.getCategoryList();

        // A parent named only by a category is added to the parent list.
        assertEquals("[INCOME, HOUSEHOLD, CAR]", parents.toString());
        // Sorted by parent, then name.
        assertEquals("[Fuel, Groceries, Salary]", categories.toString());

        // Index 2 is Salary by that order, and its parent must be the very INCOME object in the
        // parent list.
        Category salary = (Category) categories.get(2);
        assertSame(parents.findCategory("INCOME", false), salary.getParentCategory());
        // match.case is false, so the pattern SALARY matches the lower-case "salary" here, while
        // "bonus" matches nothing.
        assertTrue(salary.matchWildcards("ACME Pty Ltd salary"));
        assertFalse(salary.matchWildcards("ACME Pty Ltd bonus"));
        // Groceries has no wildcard keys, so it is built with none.
        assertFalse(((Category) categories.get(1)).hasWildcards());
    }

    @Test
    public void deletingACategoryCountsAndClearsItsUses() {
        CategoryList categories = categoryBean.getCategoryList();
        Category groceries = (Category) categories.get(1);
        Category salary = (Category) categories.get(2);

        LoanStatement statement = new LoanStatement(0, 0, 2020, 0.0);
        LoanTransaction pay1 = new LoanTransaction(0, -100.0, "PAY", salary, 0.0);
        LoanTransaction pay2 = new LoanTransaction(0, -100.0, "PAY", salary, 0.0);
        LoanTransaction shop = new LoanTransaction(0, 20.0, "SHOP", groceries, 0.0);
        statement.addTransaction(pay1);
        statement.addTransaction(pay2);
        statement.addTransaction(shop);
        LoanAccount account = new LoanAccount("Home");
        account.addStatement(statement);
        ((LoanAccountListData) settings.get("PROP_ACCLST_HLD")).getLoanAccountList().addAccount(account);

        // Only the two PAY transactions use Salary; SHOP uses Groceries, so the count is 2.
        assertEquals(2, categoryBean.countCategory(salary));
        assertSame(salary, pay1.getCategory());

        // The removal returns the same count of 2, clears only those two transactions and leaves
        // Groceries alone; afterwards Salary is counted 0 times.
        assertEquals(2, categoryBean.removeCategory(salary, null));
        assertNull(pay1.getCategory());
        assertNull(pay2.getCategory());
        assertSame(groceries, shop.getCategory());
        assertEquals(0, categoryBean.countCategory(salary));
    }
}
