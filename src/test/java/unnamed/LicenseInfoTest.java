/*
 * Checks licence decisions in a scratch home directory. Before each test, user.home points at a
 * new temporary folder and fresh settings resolve their user directories there. A test may then
 * write a serialized AppState licence file with chosen times. It then loads the licence through
 * load(), which needs validation to pass, or through loadRefused(), which needs LicenseException.
 * Both helpers register the licence in the settings, so getLicenseCode reflects the decision.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The licence decisions: a new install gets the trial of the shipped terms, the days left, the end
 * of the trial, and keys refused for want of the key parameters.
 */
public class LicenseInfoTest {

    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86400000L;

    private String home;
    private File dir;
    private AppSettings settings;

    @Before
    public void emptyHome() throws Exception {
        // user.home is saved before it is replaced, so restoreHome can put it back after every
        // test, including failed ones.
        this.home = System.getProperty("user.home");
        this.dir = Files.createTempDirectory("lic").toFile();
        // The property has to change before AppSettings is built, so resolveUserDirs and the
        // licence file path both land in the temporary folder.
        System.setProperty("user.home", this.dir.getPath());
        this.settings = new AppSettings();
        this.settings.loadAppProps();
        this.settings.resolveUserDirs();
    }

    @After
    public void restoreHome() {
        System.setProperty("user.home", this.home);
    }

    /**
     * Runs in the order load, validate, register. If validate throws, nothing is put in the
     * settings and the exception fails the test.
     */
    private LicenseInfo load() throws Exception {
        LicenseInfo license = new LicenseInfo(this.settings);
        license.load();
        license.validate();
        this.settings.put("PROP_LK_LK", license);
        return license;
    }

    /** Writes a licence file of a trial that started on start and ends on end, with no grace. */
    private void writeTrial(long start, long end, long lastSeen) throws Exception {
        // Passing end again as the grace end leaves no time between the end of the trial and the
        // end of grace.
        writeTrial(start, end, end, lastSeen);
    }

    private void writeTrial(long start, long end, long graceEnd, long lastSeen) throws Exception {
        AppState state = new AppState();
        Properties lk = state.getLk();
        // Sets three fixed values, then the four times in milliseconds as decimal strings.
        lk.setProperty("lk3", "false");
        lk.setProperty("lk7", "1");
        lk.setProperty("lk11.1", "30");
        lk.setProperty("lk6", String.valueOf(start));
        lk.setProperty("lk15", String.valueOf(end));
        lk.setProperty("lk16", String.valueOf(graceEnd));
        lk.setProperty("lk15.2", String.valueOf(lastSeen));
        // A throwaway LicenseInfo supplies the path, so the file is written exactly where load()
        // and loadRefused() read it.
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new LicenseInfo(this.settings).getFilePath()));
        out.writeObject(state);
        out.close();
    }

    @Test
    public void newInstallStartsTheTrialOfTheShippedTerms() throws Exception {
        LicenseInfo license = load();

        assertTrue(new File(license.getFilePath()).isFile());
        assertTrue(license.isTrialAvailable());
        assertTrue(license.isTrial());
        assertTrue(license.getDays() > 0);
        // On the first day of a new install, the days remaining equal the whole term.
        assertEquals(license.getDays(), license.getDaysRemaining());
        assertEquals(0, license.getLicenseStatus());
        assertFalse(license.isLicensed());
        assertEquals("T", this.settings.getLicenseCode());
        assertTrue(this.settings.get("PROP_AOMDEFCD") instanceof ActivationInfo);
        // the next start reads the same trial
        assertEquals(license.getExpiryDate(), load().getExpiryDate());
    }

    @Test
    public void trialCountsTheDaysLeft() throws Exception {
        long now = System.currentTimeMillis();
        // Started 25 days ago and ends in 5, so 5 days remain. Last seen is yesterday, before now,
        // so the clock reads forward.
        writeTrial(now - 25 * DAY, now + 5 * DAY, now - DAY);

        LicenseInfo license = load();

        assertTrue(license.isTrial());
        assertFalse(license.isExpired());
        assertEquals(5, license.getDaysRemaining());
        assertEquals(5, license.getStatusCode());
        assertEquals("T", this.settings.getLicenseCode());
    }

    /** Loads the licence file, whose validation must fail for an ended term. */
    private LicenseInfo loadRefused() throws Exception {
        // Unlike load(), this registers the licence before validate. Settings then report the
        // refused licence, with code "X".
        LicenseInfo license = new LicenseInfo(this.settings);
        license.load();
        this.settings.put("PROP_LK_LK", license);
        try {
            license.validate();
            // Reached only if validate returns normally, which turns a missing refusal into a test
            // failure.
            fail("a licence past its term and grace period must not validate");
        } catch (LicenseException e) {
            // StartupProcess locks the frame and shows LicenseErrorDialog
        }
        return license;
    }

    @Test
    public void trialPastItsEndIsExpired() throws Exception {
        long now = System.currentTimeMillis();
        // Ended 10 days ago, and the three-argument form gives no grace, so validation must throw.
        writeTrial(now - 40 * DAY, now - 10 * DAY, now - 10 * DAY);

        LicenseInfo license = loadRefused();

        assertTrue(license.isTrial());
        assertTrue(license.isExpired());
        assertTrue(license.getDaysRemaining() < 0);
        assertEquals(1, license.getLicenseStatus());
        assertFalse(license.needsRegistration());
        assertEquals("X", this.settings.getLicenseCode());
    }

    @Test
    public void trialInItsGracePeriodAsksForRegistration() throws Exception {
        long now = System.currentTimeMillis();
        // Ended 2 days ago, but grace runs 28 more days. load() therefore validates without error
        // while the trial already counts as expired.
        writeTrial(now - 32 * DAY, now - 2 * DAY, now + 28 * DAY, now - 2 * DAY);

        LicenseInfo license = load();

        assertTrue(license.isExpired());
        assertTrue(license.needsRegistration());
    }

    @Test
    public void clockSetBackDoesNotTurnTheTrialBack() throws Exception {
        long now = System.currentTimeMillis();
        // last seen after the end of the trial, while the clock now reads a day before it
        writeTrial(now - 29 * DAY, now + DAY, now + 3 * DAY);

        // Validation is refused because the file's last seen time lies past the trial's end, even
        // though now is a day before that end.
        assertTrue(loadRefused().isExpired());
    }

    @Test
    public void keysAreRefusedAndTheTrialStays() throws Exception {
        LicenseInfo license = load();
        Properties decoded = new Properties();

        try {
            // The name, key, an empty Properties and 0 must end in PlaceholderView.
            license.activate("Jo Bloggs", "HL-12345-ABCDE", decoded, 0);
            fail("a typed key must be refused");
        } catch (PlaceholderView e) {
            // refused: the key does not verify
        }
        try {
            // Empty name and key with null properties must end in EmptyDetailPanel, a different
            // exception from the typed key above.
            license.activate("", "", null, 0);
            fail("an empty key must be refused");
        } catch (EmptyDetailPanel e) {
            // refused: nothing entered
        }
        Properties text = new Properties();
        // The property names come from the app properties, so the text matches what a pasted
        // activation would hold.
        text.setProperty(AppSettings.getAppProperty("af1"), "Jo Bloggs");
        text.setProperty(AppSettings.getAppProperty("af2"), "HL-12345-ABCDE");
        try {
            license.load(text);
            fail("a pasted activation text must be refused");
        } catch (ApplicationException e) {
            // refused
        }

        assertFalse(license.isRegistered());
        assertTrue(license.isTrial());
        // A fresh load from disk still shows no registration, so none of the refused attempts were
        // written to the licence file.
        assertFalse(load().isRegistered());
        assertEquals("T", this.settings.getLicenseCode());
    }
}
