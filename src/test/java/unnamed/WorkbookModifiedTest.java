/*
 * Builds the loan data layer without any window and checks that the admin's dirty flag follows
 * changes in it. A settings object, the admin and the loan list data registered under its key are
 * wired by hand. A new document notifies the list's observer once and leaves the workbook clean
 * and empty. Adding an account marks it dirty, and after the flag is cleared a change to one
 * transaction's amount marks it dirty again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Observable;
import java.util.Observer;

import lnn.data.HLnnMAppDataVersion;
import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountListData;
import loan.data.account.LoanStatement;
import loan.data.account.LoanTransaction;

import org.junit.Test;

/**
 * A new workbook holds an empty loan account list; an edit anywhere in it marks the workbook
 * modified, which the save prompt rests on.
 */
public class WorkbookModifiedTest {

    @Test
    public void editsInTheLoanModelMarkTheWorkbookModified() {
        AppSettings context = new AppSettings();
        AdminProperties admin = new AdminProperties(context);
        LoanAccountListData accounts = new LoanAccountListData(context, admin);
        admin.register("PROP_51_LACCL_DMC_NM", accounts);
        admin.setDataVersion(new HLnnMAppDataVersion(4, ""), new LoanDataUpgrader());
        // A one-element array so the anonymous observer can count the updates.
        final int[] updates = new int[1];
        accounts.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                updates[0]++;
            }
        });

        admin.newDocument();
        assertEquals(1, updates[0]);
        assertFalse(admin.isDirty());
        assertEquals(0, accounts.getAccountList().size());

        LoanAccount acct = new LoanAccount("Home");
        accounts.getLoanAccountList().addAccount(acct);
        assertTrue(admin.isDirty());

        // A statement from epoch day 0 to day 30 in milliseconds, opening at -1000.
        LoanStatement jan = new LoanStatement(0, 86400000L * 30, 1970, -1000);
        acct.addStatement(jan);
        LoanTransaction tx = new LoanTransaction(86400000L * 3, -50, "Fee", 0);
        jan.addTransaction(tx);

        // Clears the flag so that the amount change alone has to set it again.
        admin.setModified(false);
        tx.setAmount(-60);
        assertTrue(admin.isDirty());
    }
}
