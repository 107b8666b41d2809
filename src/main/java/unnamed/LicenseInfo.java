package unnamed;

import app.AppState;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The licence. Its state is the lk and sn sets of an AppState kept in the licence file (user prop
 * dir + ap21). A new install starts from the trial terms shipped at ap22 + ap21 (lk7 mode, lk11
 * months or lk11.1 days, lk12 grace months): the trial runs from the first start (lk6) to lk15,
 * and the grace period to lk16. A key is checked with TokenCodec, whose parameters are the gq* app
 * properties; without them no key verifies. The registration data of an accepted key is kept
 * encoded in lk1.
 */
public final class LicenseInfo {
    private final AppSettings settings;
    private LicenseSettings lk;
    // registration data of the accepted key, null without one
    private Properties data;
    // a key typed in the key format, kept until its activation text is entered
    private String tempKey;
    // the lk set before a manual entry was applied, for rollbackKey
    private Properties savedLk;
    private boolean loaded;
    private boolean valid;

    public LicenseInfo(AppSettings settings) {
        this.settings = settings;
        this.lk = new LicenseSettings(settings, newState());
    }

    private static AppState newState() {
        AppState state = new AppState();
        // a licence starts inactive
        state.getLk().setProperty("lk3", "false");
        return state;
    }

    /*
     * The key parameters, read by TokenCodec. A missing or malformed parameter throws, so no codec
     * can be built without them.
     */

    static String access$1100(LicenseInfo info, String key) {
        String value = AppSettings.getAppProperty(key);
        if (value == null || "".equals(value)) {
            throw new IllegalStateException("kp " + key);
        }
        return value;
    }

    static char access$1200(LicenseInfo info, String key) {
        return access$1100(info, key).charAt(0);
    }

    static int access$1300(LicenseInfo info, String key) {
        return Integer.parseInt(access$1100(info, key).trim());
    }

    /*
     * Loading, validating, saving
     */

    public final String getFilePath() {
        return AppSettings.getAppProperty("user.app.prop.dir") + AppSettings.getAppProperty("ap21");
    }

    /**
     * Reads the licence file. Without one, the trial terms are read and the trial starts now; the
     * new licence file is saved at once.
     */
    public final void load() throws DataLoadException, ConfigException, AppException, SummaryException {
        File file = new File(getFilePath());
        if (file.isFile()) {
            this.lk = new LicenseSettings(this.settings, readState(file));
            this.data = decodeData();
        } else {
            if (!this.settings.isAppFlag("user.prop.dir.valid")) {
                throw new DataLoadException();
            }
            AppState state = newState();
            state.getLk().putAll(readTerms());
            this.lk = new LicenseSettings(this.settings, state);
            long now = System.currentTimeMillis();
            this.lk.getLk().setProperty("lk6", String.valueOf(now));
            this.lk.setLk15Time(now);
            this.lk.updateLk15();
            this.lk.updateLk16();
            this.lk.setLk10Value(createIdentifier());
            try {
                save();
            } catch (IOException e) {
                throw new SummaryException(e.getMessage());
            }
        }
        this.loaded = true;
        this.settings.put("PROP_AOMDEFCD", new ActivationInfo());
    }

    private static AppState readState(File file) throws AppException {
        try {
            ObjectInputStream stream = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
            try {
                return (AppState) stream.readObject();
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            throw new AppException("abc rd " + e);
        }
    }

    private Properties readTerms() throws ConfigException {
        String name = AppSettings.getAppProperty("ap22") + AppSettings.getAppProperty("ap21");
        InputStream in = LicenseInfo.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new ConfigException(name);
        }
        Properties terms = new Properties();
        try {
            terms.load(in);
            in.close();
        } catch (IOException e) {
            throw new ConfigException(name + " " + e);
        }
        return terms;
    }

    /**
     * Throws for a blocked or revoked licence, and for a trial or key whose term and grace period
     * are over. The time of this start is recorded first, so setting the clock back does not turn
     * the term back.
     */
    public final void validate() throws LicenseException {
        try {
            recordTime();
        } catch (AppException e) {
            // the time is recorded again by the check thread
        }
        if (isBlocked() || isRevoked()) {
            throw new LicenseException(this.settings.getLicenseCode());
        }
        if (isExpired() && !needsRegistration()) {
            throw new LicenseException(this.settings.getLicenseCode());
        }
        this.valid = true;
    }

    /**
     * Keeps the latest time seen in lk15.2 and saves the licence.
     */
    final void recordTime() throws AppException {
        this.lk.setLk15Time(now());
        try {
            save();
        } catch (IOException e) {
            throw new AppException("abc sv " + e.getMessage());
        }
    }

    public final void save() throws IOException {
        if (this.data != null) {
            this.lk.getLk().setProperty("lk1", PropertiesCodec.encodeProperties(this.data));
        }
        File file = new File(getFilePath());
        ObjectOutputStream stream = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
        try {
            stream.writeObject(this.lk.getApp());
        } finally {
            stream.close();
        }
    }

    private Properties decodeData() {
        String text = this.lk.getLkProperty("lk1");
        if (text == null || "".equals(text)) {
            return null;
        }
        try {
            return PropertiesCodec.decodeProperties(PropertiesCodec.parseProperties(text));
        } catch (Exception e) {
            return null;
        }
    }

    public final boolean isValid() {
        return this.valid;
    }

    /*
     * Term and trial
     */

    /**
     * The clock as the licence sees it: never earlier than the latest time recorded.
     */
    private long now() {
        long now = System.currentTimeMillis();
        long last = getLastTime();
        return last > now ? last : now;
    }

    private long getLastTime() {
        try {
            return Long.parseLong(this.lk.getLkProperty("lk15.2"));
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * The latest time the licence was seen in use.
     */
    public final Date getDate() {
        return new Date(getLastTime());
    }

    public final Date getExpiryDate() {
        return this.lk.getLk15Date();
    }

    public final boolean isExpired() {
        Date end = getExpiryDate();
        return end != null && now() > end.getTime();
    }

    public final boolean isWithinTerm() {
        return !isExpired();
    }

    /**
     * Days from today to the end of the term; negative once it is over.
     */
    public final int getDaysRemaining() {
        Date end = getExpiryDate();
        if (end == null) {
            return 0;
        }
        int days = DateUtil.daysBetween(now(), end.getTime());
        return isExpired() && days >= 0 ? -1 : days;
    }

    public final int getStatusCode() {
        return getDaysRemaining();
    }

    /**
     * True while the term is over but the grace period (lk16) is not.
     */
    public final boolean needsRegistration() {
        Date grace = this.lk.getLk16Date();
        return isExpired() && grace != null && now() <= grace.getTime();
    }

    public final Date getGraceDate() {
        return this.lk.getLk16Date();
    }

    /**
     * The terms offer a trial to a licence without a key.
     */
    public final boolean isTrialAvailable() {
        return !isRegistered() && (this.lk.getMode() == 1 ? this.lk.getLk11AltCount() : this.lk.getLk11Count()) > 0;
    }

    public final boolean isTrial() {
        return !isRegistered() && getExpiryDate() != null;
    }

    /**
     * 0 while the trial runs, 1 once it is over, 2 licensed, 3 a key that is not in force.
     */
    public final int getLicenseStatus() {
        if (isTrial()) {
            return isExpired() ? 1 : 0;
        }
        return isLicensed() ? 2 : 3;
    }

    /*
     * Key and activation
     */

    public final String getLicenseKey() {
        return this.lk.getLicenseKey();
    }

    public final boolean isRegistered() {
        return !"".equals(getLicenseKey().trim());
    }

    public final boolean isActivated() {
        return this.lk.isActive();
    }

    public final boolean isActive() {
        return isActivated() && isWithinTerm();
    }

    public final boolean isRevoked() {
        return isRegistered() && this.lk.isSnEntry(getLicenseKey());
    }

    public final boolean isBlocked() {
        return isRegistered() && !"".equals(getSerialNumber()) && this.lk.isSnEntry(getSerialNumber());
    }

    public final boolean isLicensed() {
        return isRegistered() && isActivated() && !isExpired() && !isBlocked() && !isRevoked();
    }

    public final boolean isUnlicensed() {
        return !isLicensed();
    }

    public final boolean isTimeLimited() {
        return isRegistered() && getExpiryDate() != null;
    }

    public final boolean isDemo() {
        return "true".equals(getData("demo"));
    }

    public final boolean isManualEntry() {
        return this.tempKey != null || (isRegistered() && !isActivated());
    }

    public final boolean isKeyUpgradable() {
        return isRegistered() && !getUpgrades().isEmpty();
    }

    public final Map getUpgrades() {
        return this.lk.getEntries();
    }

    /**
     * An upgrade entry applies when its label names this application.
     */
    static boolean matches(String label, String appValue) {
        return label != null && appValue != null && label.trim().equalsIgnoreCase(appValue.trim());
    }

    /**
     * Checks a key against the name and part it was made from. Without the key parameters no
     * codec can be built, and no key verifies.
     */
    private boolean verify(String part0, String part1, String key) {
        try {
            return TokenCodec.access$1200(new TokenCodec(this), part0, part1, key);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Activates a key given as name (af1) and key (af2) fields, with the registration data decoded
     * from the same text.
     */
    public final void activate(String name, String key, Properties decoded, int fromType) throws MessageException, AppException {
        if ("".equals(name) || "".equals(key)) {
            throw new EmptyDetailPanel();
        }
        if (!verify(name, this.settings.getProductKey(), key)) {
            throw new PlaceholderView();
        }
        if (decoded != null && decoded.getProperty("product") != null && !matches(decoded.getProperty("product"), this.settings.getProductKey())) {
            throw new ApplicationException2(name);
        }
        Properties registration = decoded == null ? new Properties() : decoded;
        registration.setProperty("name", name);
        apply(key, registration);
    }

    /**
     * A key typed in the key format: it is kept as a manual entry until its activation text is
     * entered, and unlocks nothing by itself.
     */
    public final void activateKey(String key) {
        this.tempKey = key;
    }

    /**
     * Applies the activation text of a manual entry (af1 name and af2 key fields).
     */
    public final void load(Properties text) throws SimpleTextBase, ApplicationException {
        String name = text.getProperty(AppSettings.getAppProperty("af1"));
        String key = text.getProperty(AppSettings.getAppProperty("af2"));
        if (name == null || key == null) {
            throw new SimpleTextBase(AppSettings.getAppProperty(name == null ? "af1" : "af2"));
        }
        String part = this.tempKey == null ? this.settings.getProductKey() : this.tempKey;
        if (!verify(name.trim(), part, key.trim())) {
            throw new ApplicationException(name);
        }
        this.savedLk = (Properties) this.lk.getLk().clone();
        Properties registration = new Properties();
        registration.putAll(text);
        try {
            apply(key.trim(), registration);
        } catch (AppException e) {
            throw new ApplicationException(e.getMessage());
        }
    }

    private void apply(String key, Properties registration) throws AppException {
        this.lk.getLk().setProperty("lk2.0", key);
        this.lk.getLk().setProperty("lk3", "true");
        this.data = registration;
        this.tempKey = null;
        try {
            save();
        } catch (IOException e) {
            throw new AppException("abc sv " + e.getMessage());
        }
    }

    public final void rollbackKey() {
        if (this.savedLk != null) {
            this.lk.setLk(this.savedLk);
            this.savedLk = null;
            this.data = decodeData();
        }
    }

    public final void clearTempKey() {
        this.tempKey = null;
    }

    /*
     * The key format and the unlock code markers belong to the key parameters, which this build
     * does not carry: no text is taken for a formatted key or an unlock code.
     */

    public final String getKeyAlphabet() {
        return "A-Z0-9";
    }

    public final String getKeyPrefixPattern() {
        return "(?!)";
    }

    public final String getKeySuffixPattern() {
        return "";
    }

    public final String getCodeStartMarker() {
        return "";
    }

    public final String getCodeEndMarker() {
        return "";
    }

    /**
     * 2 when the unlock code verifies for this install, 0 otherwise.
     */
    public final int verifyCode(String code) {
        return verify(getIdentifier(), this.settings.getProductKey(), code) ? 2 : 0;
    }

    /*
     * Identity
     */

    /**
     * Made once per install with the codec; empty without the key parameters.
     */
    private String createIdentifier() {
        try {
            return new TokenCodec(this).generateToken();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public final String getIdentifier() {
        String id = this.lk.getLkProperty("lk10.1");
        return id == null ? "" : id;
    }

    /**
     * The splash and About text: who the licence is for, or the days left in the trial. A licence
     * that is not loaded yet is read from its file first, without creating one.
     */
    public final String getLicenseText(AppSettings context) {
        if (!this.loaded) {
            File file = new File(getFilePath());
            if (file.isFile()) {
                try {
                    this.lk = new LicenseSettings(this.settings, readState(file));
                    this.data = decodeData();
                } catch (AppException e) {
                    return "";
                }
            }
        }
        if (isLicensed()) {
            return context.formatMessage("app.20", "lt1", new String[]{getCustomerName()});
        }
        if (isTrial() && isExpired()) {
            return AppSettings.getKeyedResource("app.20", "lt3");
        }
        if (isTrial()) {
            return context.formatMessage("app.20", "lt2", new String[]{String.valueOf(getDaysRemaining())});
        }
        return "";
    }

    /*
     * Registration data
     */

    public final Properties getLicenseData() {
        return this.data;
    }

    private String getData(String key) {
        String value = this.data == null ? null : this.data.getProperty(key);
        return value == null ? "" : value.trim();
    }

    public final String getFirstName() {
        return getData("first.name");
    }

    public final String getLastName() {
        return getData("last.name");
    }

    public final String getCustomerName() {
        return getData("name");
    }

    public final String getLicenseEmail() {
        return getData("license.email");
    }

    public final String getCompany() {
        return getData("company");
    }

    public final String getMobile() {
        return getData("mobile");
    }

    public final String getAddress1() {
        return getData("address1");
    }

    public final String getAddress2() {
        return getData("address2");
    }

    public final String getAddress3() {
        return getData("address3");
    }

    public final String getPhone() {
        return getData("phone");
    }

    public final String getFax() {
        return getData("fax");
    }

    public final String getEmail() {
        return getData("email");
    }

    public final String getWebsite() {
        return getData("website");
    }

    public final boolean hasDetails() {
        return !"".equals(getCompany() + getMobile() + getAddress1() + getAddress2() + getAddress3() + getPhone() + getFax() + getEmail() + getWebsite());
    }

    public final String getCoupon() {
        return getData("coupon");
    }

    public final boolean hasCoupon() {
        return !"".equals(getCoupon());
    }

    public final boolean isSponsored() {
        return !"".equals(getData("sponsor"));
    }

    public final String getClient() {
        return getData("client");
    }

    public final boolean isClientLicense() {
        return !"".equals(getClient());
    }

    public final boolean isManagedLicense() {
        return "true".equals(getData("managed"));
    }

    public final String getKey() {
        return getLicenseKey();
    }

    public final String getStatus() {
        return this.settings.getLicenseCode();
    }

    public final String getSerialNumber() {
        return getData("serial");
    }

    public final String getSerial() {
        return getSerialNumber();
    }

    /**
     * The type of the registration data; without one, 1 for a trial counted in days and 0 for
     * months.
     */
    public final int getLicenseType() {
        try {
            return Integer.parseInt(getData("type"));
        } catch (NumberFormatException e) {
            return this.lk.getMode() == 1 ? 1 : 0;
        }
    }

    public final int getType() {
        return getLicenseType();
    }

    public final int getDays() {
        return this.lk.getLk11AltCount();
    }

    public final int getLicenseDays() {
        return getDays();
    }

    public final int getMonths() {
        return this.lk.getLk11Count();
    }

    public final int getLicenseMonths() {
        return getMonths();
    }

    /**
     * The installs registered with this key, listed in the registration data.
     */
    public final List getRegistrations() {
        if (this.data == null) {
            return null;
        }
        List list = new ArrayList();
        String[] items = getData("registrations").split(",");
        for (int i = 0; i < items.length; i++) {
            if (!"".equals(items[i].trim())) {
                list.add(items[i].trim());
            }
        }
        return list;
    }

    public final int getRecordCount() {
        List list = getRegistrations();
        return list == null ? 0 : list.size();
    }
}
