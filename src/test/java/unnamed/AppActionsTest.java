/*
 * Runs the File menu actions against a workbook whose data models are registered as the frame
 * registers them. Each action is fired on the test thread, and the Chooser subclass returns a
 * preset file instead of showing a dialog. Save-then-open, a wrong password, XML export read back
 * by import, and CSV quoting work through AdminProperties alone. The File > Password and File >
 * Open Sample tests start the full program through AppDriver and click its menus. Each test gets a
 * fresh temporary home folder, and AppDriver.close restores the old one. AppActions.initAdmin is
 * called again between steps to empty the workbook before it is read back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPasswordField;
import javax.swing.Timer;

import lnn.data.HLnnMAppDataVersion;
import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountListData;
import loan.data.account.LoanStatement;
import loan.data.account.LoanTransaction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import bank.account.AccountListBean;
import bank.category.CategoryListBean;
import bank.category.ParentCategoryListBean;

/**
 * The File menu's actions on a workbook with the data models registered as the frame registers
 * them: save and open again, a protected workbook opened with a wrong password, Export XML read
 * back by Import. The file chooser answers with a file given by the test. File > Password and
 * File > Open Sample are worked from the menus of the program as a new user starts it.
 */
public class AppActionsTest {

    /** The file chooser as the user answers it: the file given. */
    static final class Chooser extends JFileChooser {
        /**
         * The file every dialog "chooses"; run sets it before each action.
         */
        File answer;

        @Override
        public int showOpenDialog(Component parent) {
            // Returns APPROVE_OPTION at once, as if the user picked answer, so no window opens.
            setSelectedFile(this.answer);
            return APPROVE_OPTION;
        }

        @Override
        public int showSaveDialog(Component parent) {
            setSelectedFile(this.answer);
            return APPROVE_OPTION;
        }
    }

    private final AppDriver app = new AppDriver();
    private File dir;
    private AppSettings settings;
    private AdminProperties admin;
    private Chooser chooser = new Chooser();

    @Before
    public void newWorkbook() throws Exception {
        // Points user.home at a new temporary folder, so settings and files start empty.
        this.dir = this.app.newHome();
        this.settings = AppDriver.settings();
        // as MainFrame.initModels and AbstractLoanApplication.registerDataModels join the models
        this.admin = new AdminProperties(this.settings);
        // The admin and the file chooser go into the settings under these keys; the actions look
        // them up there.
        this.settings.put("PROP_ADM_ADM", this.admin);
        this.settings.put("PROP_ADM_FC", this.chooser);
        this.admin.register("PROP_20_PCTGL_DMC_NM", new ParentCategoryListBean(this.settings, this.admin));
        this.admin.register("PROP_21_CTGL_DMC_NM", new CategoryListBean(this.settings, this.admin));
        this.admin.register("PROP_50_ACCL_DMC_NM", new AccountListBean(this.settings, this.admin));
        LoanAccountListData loans = new LoanAccountListData(this.settings, this.admin);
        this.admin.register("PROP_51_LACCL_DMC_NM", loans);
        // The loan model is stored under two keys, as a registered model and under
        // PROP_ACCLST_HLD.
        this.settings.put("PROP_ACCLST_HLD", loans);
        this.admin.setDataVersion(new HLnnMAppDataVersion(4, AppSettings.getAppTitle()), new LoanDataUpgrader());
        // Starts from an empty workbook; later calls in the tests reset it the same way before
        // reading a file back.
        AppActions.initAdmin(this.settings, this.admin);
    }

    @After
    public void restore() throws Exception {
        this.app.close();
    }

    private List accounts() {
        return ((LoanAccountListData) this.settings.get("PROP_51_LACCL_DMC_NM")).getAccountList();
    }

    /** One loan account with one statement holding a repayment. */
    private void addAccount() {
        LoanAccount account = new LoanAccount("Home Loan");
        account.setLenderName("First Bank");
        account.setOpeningBalance(-350000);
        LoanStatement statement = new LoanStatement(1672531200000L, 1675123200000L, 2023, -350000);
        account.addStatement(statement);
        // The 2100 repayment on the -350000 opening is why assertSameAccount expects a closing
        // balance of -347900.
        statement.addTransaction(new LoanTransaction(1673740800000L, 2100, "Repayment", 0));
        ((LoanAccountListData) this.settings.get("PROP_51_LACCL_DMC_NM")).getLoanAccountList().addAccount(account);
    }

    /**
     * Fires the action directly on the calling thread with a bare event; it returns only once the
     * action and any modal dialog it opens are done.
     */
    private void run(ActionBase action, File file) {
        this.chooser.answer = file;
        action.setContext(this.settings);
        action.actionPerformed(new ActionEvent(this, 0, ""));
    }

    private void assertSameAccount() {
        assertEquals(1, accounts().size());
        LoanAccount account = (LoanAccount) accounts().get(0);
        assertEquals("Home Loan", account.getName());
        assertEquals("First Bank", account.getLenderName());
        LoanStatement statement = (LoanStatement) account.getStatementList().getList().get(0);
        assertEquals(-347900, statement.getClosingBalance(), 0.001);
        // One counted event: the repayment.
        assertEquals(1, statement.getNumOfEventsCount());
    }

    @Test
    public void saveAsThenOpenShowsTheSameWorkbook() {
        addAccount();
        File file = new File(this.dir, "loans");
        // File > Save As: the workbook ending is added to the name typed
        run(new ExportFoAction(), file);
        // The typed name "loans" gets the workbook ending added, so the saved file is loans.hlw.
        File saved = new File(this.dir, "loans.hlw");
        assertTrue(saved.isFile());
        assertFalse(this.admin.isDirty());

        AppActions.initAdmin(this.settings, this.admin);
        // The reset really emptied the workbook, so the accounts checked below come from the file.
        assertEquals(0, accounts().size());
        run(new FormOpenAction(), saved);
        assertSameAccount();
        // Opening the file also makes it the workbook's current file.
        assertEquals(saved, this.admin.getFile());
    }

    /**
     * The timeout ends the test if a modal dialog is left open and blocks the open action.
     */
    @Test(timeout = 60000)
    public void wrongPasswordIsRefused() {
        addAccount();
        // The password is set on the workbook before saving, so the saved file is protected.
        this.admin.getDocument().setPd("secret".toCharArray());
        File file = new File(this.dir, "protected.hlw");
        // File > Save of a workbook without a file asks for one
        run(new FFOActionListener(), file);
        AppActions.initAdmin(this.settings, this.admin);

        // Types a wrong password and presses OK, then closes the message that follows.
        final int[] shown = new int[2];
        // A Swing Timer runs on the event thread every 200 ms while the open action blocks the
        // test thread. It answers the dialogs that the open action brings up.
        Timer answer = new Timer(200, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof PasswordDialog && w.isShowing()) {
                        shown[0]++;
                        ((JPasswordField) AppDriver.find(w, JPasswordField.class)).setText("wrong");
                        ((BaseDialog) w).action.actionPerformed(null);
                    } else if (w instanceof JDialog && w.isShowing()) {
                        shown[1]++;
                        w.dispose();
                    }
                }
            }
        });
        answer.start();
        try {
            run(new FormOpenAction(), file);
        } finally {
            // Stopped in finally, so the timer cannot touch dialogs from a later test.
            answer.stop();
        }
        // Exactly one password prompt with no retry, and one following message.
        assertEquals(1, shown[0]);
        assertEquals(1, shown[1]);
        // After the refusal nothing is loaded and the workbook has no file.
        assertEquals(0, accounts().size());
        assertNull(this.admin.getFile());
    }

    @Test
    public void importReadsBackExportXml() {
        addAccount();
        File file = new File(this.dir, "loans.xml");
        // Export XML writes loans.xml, the same file Import reads below.
        run(new FlatFileXAction(), file);
        // New, without saving the workbook
        this.admin.setModified(false);
        AppActions.initAdmin(this.settings, this.admin);
        // File > Import
        run(new FfXExportAction(), file);
        assertSameAccount();
        // not saved yet: it has no file and Exit asks to save it
        assertNull(this.admin.getFile());
        // Imported data has no file and counts as modified until it is saved.
        assertTrue(this.admin.isDirty());
    }

    @Test(timeout = 180000)
    public void filePasswordShowsOkAndCancelAndSetsTheMatchingPassword() throws Exception {
        // A second new home folder; AppDriver keeps the first saved user.home, so close restores
        // the original one.
        this.app.newHome();
        AppSettings ctx = this.app.start().context;
        this.app.clickMenuItem("MA_FPSSWDA");
        PasswordDialog dialog = AppDriver.waitFor(PasswordDialog.class);
        // The dialog must offer a button with the second button text as well as the one pressed
        // below.
        assertNotNull(AppDriver.findButton(dialog, ctx.getButtonText(1)));
        AppDriver.setText(dialog, "passwordField", "s3cret");
        AppDriver.setText(dialog, "confirmField", "s3cret");
        AppDriver.press(dialog, ctx.getButtonText(0));
        // nextMessage waits for the message box that the driver answered, and returns its text.
        assertEquals(AppSettings.getKeyedResource("app.15", "dlg.password.set"), this.app.nextMessage());
        AdminProperties admin = (AdminProperties) ctx.get("PROP_ADM_ADM");
        // Polled on the event thread, since the password may be stored only after the message has
        // been answered.
        AppDriver.waitUntil(() -> admin.getDocument().getPd() != null);
        assertEquals("s3cret", new String(admin.getDocument().getPd()));
    }

    @Test(timeout = 180000)
    public void fileOpenSampleGivesALoanAndItsOffsetAccountWithRates() throws Exception {
        this.app.newHome();
        AppSettings ctx = this.app.start().context;
        this.app.clickMenuItem("MA_OPNSMPLA");
        List loans = ((LoanAccountListData) ctx.get("PROP_51_LACCL_DMC_NM")).getAccountList();
        assertEquals(2, loans.size());
        // The first sample account is the loan; its offset account must be the second entry in the
        // list.
        LoanAccount offset = ((LoanAccount) loans.get(0)).getOffsetAccount();
        assertSame(loans.get(1), offset);
        assertTrue(offset.isOffsetAccount() && offset.getNumOfInterestRates() > 0);
    }

    @Test
    public void csvExportKeepsQuotesInsideACell() throws Exception {
        addAccount();
        LoanAccount account = (LoanAccount) accounts().get(0);
        // Quotes and a comma inside one value check the CSV quoting.
        account.setLenderName("The \"Best\" Bank, Ltd");
        File file = new File(this.dir, "loans.csv");
        run(new FlatFileCAction(), file);
        String csv = new String(Files.readAllBytes(file.toPath()));
        // The value must be quoted whole with its inner quotes doubled; the empty field between
        // name and lender is the unset column between them.
        assertTrue(csv, csv.contains("\"Home Loan\",,\"The \"\"Best\"\" Bank, Ltd\","));
    }
}
