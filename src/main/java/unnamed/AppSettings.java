/*
 * Holds the program's shared settings and services: a HashMap of named objects, app properties
 * read from a serialized ProductConfig on the classpath, and user properties kept in a user.props
 * file. The constructor reads the config; loadAppProps must run before resolveUserDirs, which
 * writes the user directories into the app properties, and that before loadUserProps, which reads
 * and writes user.props there. Date, number and percent formats, the resource bundle and the key
 * sets are then built from user properties into static fields, so the static format, parse and
 * lookup methods work only after their init method has run.
 */
package unnamed;

import app.data.criteria.Contains;
import app.data.criteria.CriteriaType;
import app.data.criteria.CriteriaTypeMap;
import app.data.criteria.DoesNotContain;
import app.data.criteria.Equals;
import app.ProductConfig;

import java.awt.AWTKeyStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * The map itself carries shared objects under string keys, such as the license info under
 * PROP_LK_LK, the menu builder under PROP_MS_AMS and the format pairs under the PROP_AP_ keys. App
 * properties and all formats are static, so every instance shares them and the last init call
 * wins, while user and misc properties belong to one instance.
 */
public final class AppSettings extends HashMap {
  private static final String fileSeparator = 
      System.getProperty("file.separator");
  private ProductConfig appConfig;
  private ClassLoader classLoader = getClass().getClassLoader();
  private boolean startupDone = false;
  private boolean shutdownDone = false;
  private boolean userDirMoved = false;
  /**
   * Filled by loadAppProps; resolveUserDirs and restoreUserDirs also write computed user.app.*
   * entries into it, which every later getAppProperty call sees.
   */
  private static Properties appProps;
  /**
   * Built over the config's user defaults as Properties defaults, so reads fall back to them while
   * store writes only the entries set on top.
   */
  private Properties userProps;
  private Properties miscProps;
  private static String sessionKey;
  /**
   * Each log call appends here; getLogEntries returns this list itself, not a copy.
   */
  private static ArrayList logEntries = new ArrayList();
  private static ResourceBundle resourceBundle;
  private static MessageFormat messageFormat;
  private static LabelValuePair[] dateFormatEntries;
  private static DateFormat dateFormat;
  private static String currentDatePattern;
  private static DateFormat localDateFormat;
  private static DecimalFormat percentFormat;
  private static DecimalFormat percentFormatPrecise;
  private static DecimalFormat numberFormat;
  private static DecimalFormat reversedNumberFormat;
  private static DecimalFormat decimalFormatPrecise;
  private static DecimalFormat reversedDecimalFormatPrecise;
  private static String forwardKeysMode;
  private static Set defaultKeys;
  private static Set appKeys;
  private static CriteriaTypeMap criteriaTypes;
  private static CriteriaTypeMap displayCriteriaTypes;
  private Color greenColor;
  private Color redColor;
  /**
   * Parallel to buttonIconFiles: index i here names the resource key for the label and index i
   * there the icon, so both arrays must keep the same 23 entries in the same order;
   * createButton(9) is the help button.
   */
  private String[] buttonLabelKeys = { "Ok", "Cancel", "Yes", "No", "Close", 
      "Exit", "Back", "Next", "Forward", "Help", "Continue", "Finish", "Start", 
      "Print", "First", "Last", "Clipboard", "Paste", "ContinueTrial", "Key", 
      "Add", "AddMore", "Chart" };
  private String[] buttonIconFiles = { "Ok16.gif", "Cancel16.gif", 
      "Yes16.gif", "No16.gif", "Close16.gif", "Exit16.gif", "Back16.gif", 
      "Next16.gif", "Forward16.gif", "HelpTopic16.gif", "Continue16.gif", 
      "Finish16.gif", "Start16.gif", "Print16.gif", "First16.gif", 
      "Last16.gif", "Copy16.gif", "Paste16.gif", "Next16.gif", "rk16.gif", 
      "Ok16.gif", "AddMore16.gif", "Chart16.gif" };
  /**
   * Filled by loadButtonIcons; until then it is null and createButton falls back to a text-only
   * button.
   */
  private ImageIcon[] buttonIcons;
  private String unlicensedCode = "U";
  private String infoKey = "I";

  static {
    // Runs once when the class is loaded, before any static method or the constructor.
    Bootstrap.init();
  }

  /**
   * Synchronized on the class so concurrent calls append one at a time; each entry starts with
   * epoch milliseconds in brackets, as in [<millis>] started.
   */
  public static synchronized void log(String message) {
    logEntries.add("[" + System.currentTimeMillis() + "] " + message);
  }

  public static ArrayList getLogEntries() {
    return logEntries;
  }

  /**
   * Reads one serialized object from the classpath resource etc/p/ followed by MainFrame.get().
   * Any exception, or an object of another type, leaves appConfig null, which makes loadAppProps,
   * loadMiscProps and loadUserProps throw BaseException.
   */
  public AppSettings() {
    AppSettings settings = this;
    try {
        ObjectInputStream stream;
        Object o =
          (stream = new ObjectInputStream(new BufferedInputStream(settings.classLoader.
                                                                        getResourceAsStream("etc/p/" +
                                                                                            MainFrame.get())))).
              readObject();
        stream.close();
        settings.appConfig = null;
        if (o instanceof ProductConfig)
          settings.appConfig = (ProductConfig) o;
    } catch (Exception e) {
      settings.appConfig = null;
    }
  }

  /**
   * A missing entry throws an ErrorFactory built from key, carrying a NullPointerException
   * with mapKey's text. A null mapKey with no entry is wrapped the same way, because its toString
   * failure is caught too.
   */
  public final Object getRequired(String key, Object mapKey) {
    Object value = super.get(mapKey);
    try {
      if (value == null)
        throw new NullPointerException(mapKey.toString());
    } catch (Exception e) { 
      throw ErrorFactory.wrap(key, e); 
    }
    return value;
  }

  /**
   * Must run before resolveUserDirs and everything else that reads app properties.
   */
  public final synchronized void loadAppProps() throws BaseException {
    if (this.appConfig == null)
      throw new BaseException("ap is null");
    appProps = this.appConfig.getAp();
  }

  public final void loadMiscProps() throws BaseException {
    if (this.appConfig == null)
      throw new BaseException("mp is null");
    this.miscProps = this.appConfig.getMp();
  }

  /**
   * Picks a base directory and derives the app and property directory paths from it. On Windows it
   * takes AppData\Roaming under the home if that is a directory, else Application Data, else the
   * home itself; other systems use the home. Results go into appProps as user.app.dir,
   * user.app.prop.dir and their valid flags, true or false as DirectoryCheck.isUsable says.
   */
  public final synchronized void resolveUserDirs() {
    String appDataRoaming = 
      System.getProperty("user.home") + fileSeparator + "AppData\\Roaming";
    String applicationData = 
      System.getProperty("user.home") + fileSeparator + "Application Data";
    String userHome = System.getProperty("user.home");
    String appDirName14 = getAppProperty("ap14") + fileSeparator;
    String appDirName141 = getAppProperty("ap14.1") + fileSeparator;
    String propDirName15 = getAppProperty("ap15") + fileSeparator;
    String baseDir;
    if (isWindows()) {
      if (new File(appDataRoaming).exists() && 
          new File(appDataRoaming).isDirectory())
        baseDir = appDataRoaming;
      else if (new File(applicationData).exists() && 
          new File(applicationData).isDirectory())
        baseDir = applicationData;
      else
        baseDir = userHome;
    } else {
      baseDir = userHome;
    } 
    String appDir = null;
    // An identity check: baseDir is the very userHome reference only when the home was chosen.
    // Then ap14 names the folder if present; otherwise ap14.1 does, if present, and with neither
    // appDir stays null and no user.app.* entries are set. With home /home/u, ap14 = A and ap15 =
    // B, user.app.dir becomes /home/u/A/ and user.app.prop.dir /home/u/A/B/.
    if (baseDir == userHome && getAppProperty("ap14") != null) {
      appDir = baseDir + fileSeparator + appDirName14;
    } else if (getAppProperty("ap14.1") != null) {
      appDir = baseDir + fileSeparator + appDirName141;
    } 
    if (appDir != null) {
      appProps.setProperty("user.app.dir", appDir);
      if (!DirectoryCheck.isUsable(appDir)) {
        appProps.setProperty("user.app.dir.valid", "false");
      } else {
        appProps.setProperty("user.app.dir.valid", "true");
      } 
      // The property directory exists only as a subfolder of the app directory; without ap15
      // user.prop.dir.valid stays unset, so loadUserProps and saveUserProps skip the file.
      if (getAppProperty("ap15") != null) {
        String propDir = appDir + propDirName15;
        appProps.setProperty("user.app.prop.dir", propDir);
        if (!DirectoryCheck.isUsable(propDir)) {
          appProps.setProperty("user.prop.dir.valid", "false");
        } else {
          appProps.setProperty("user.prop.dir.valid", "true");
        } 
      } 
    } 
    // settings still in the old home-based location are used from there and marked for moving
    if (!baseDir.equals(userHome)) {
        // Both checks must hold: neither user.props nor the ap21 file in the new property
        // directory, and one of them in the home-based one. The new paths are kept under the .move
        // keys for restoreUserDirs while the home paths become current.
        if (((!new File(userPropsPath()).exists()) && 
           (!new File(getAppProperty("user.app.prop.dir") + getAppProperty("ap21")).exists()))) {
          String movedAppDir = userHome + fileSeparator + appDirName14;
          String movedPropDir = userHome + fileSeparator + appDirName14 + propDirName15;
          if ((new File(movedPropDir + "user.props").exists()) || (new File(movedPropDir + getAppProperty("ap21")).exists())) {
            appProps.setProperty("user.app.dir.move", getAppProperty("user.app.dir"));
            appProps.setProperty("user.app.prop.dir.move", getAppProperty("user.app.prop.dir"));
            appProps.setProperty("user.app.dir", movedAppDir);
            appProps.setProperty("user.app.prop.dir", movedPropDir);
            this.userDirMoved = true;
          } 
        } 
    }
  }

  public final boolean isUserDirMoved() {
    return this.userDirMoved;
  }

  /**
   * Does nothing without a license or when no move was recorded, and clears the flag first so the
   * work runs once per move. It switches back to the .move paths, writes user.props and the
   * license there, then deletes the old user.props, license file and both old directories where
   * the paths differ. Every delete failure is ignored.
   */
  public final void restoreUserDirs(LicenseInfo licenseInfo) {
    if (licenseInfo == null)
      return; 
    if (!this.userDirMoved)
      return; 
    this.userDirMoved = false;
    String userPropsPath = userPropsPath();
    // Read before save so that comparing it with getFilePath afterwards tells whether the license
    // file now lives elsewhere.
    String licenseFile = licenseInfo.getFilePath();
    String appDirOld = getAppProperty("user.app.dir");
    String propDirOld = getAppProperty("user.app.prop.dir");
    appProps.setProperty("user.app.dir", 
        getAppProperty("user.app.dir.move"));
    appProps.setProperty("user.app.prop.dir", 
        getAppProperty("user.app.prop.dir.move"));
    // userPropsPath follows the switched user.app.prop.dir, so this writes into the restored
    // directory.
    saveUserProps();
    try {
      licenseInfo.save();
    } catch (Exception exception) {}
    if (!userPropsPath.equals(userPropsPath()) && (
        (new File(userPropsPath)).exists()) && ((new File(userPropsPath))).isFile()) {
      try {
        (new File(userPropsPath)).delete();
      } catch (Exception exception) {}
    } 
    if (!licenseFile.equals(licenseInfo.getFilePath()) && 
        ((new File(licenseFile)).exists()) && ((new File(licenseFile))).isFile()) {
      try {
        (new File(licenseFile)).delete();
      } catch (Exception exception) {}
    } 
    // The property directory goes first because it sits inside the app directory, and File.delete
    // removes a directory only when it is empty; an old directory still holding other files stays.
    if (!propDirOld.equals(appProps.getProperty("user.app.prop.dir")) && ((new File(propDirOld)).exists()) && 
        ((new File(propDirOld))).isDirectory()) {
      try {
        (new File(propDirOld)).delete();
      } catch (Exception exception) {}
    } 
    if (!appDirOld.equals(appProps.getProperty("user.app.dir")) && 
        ((new File(appDirOld)).exists()) && ((new File(appDirOld))).isDirectory()) {
      try {
        (new File(appDirOld)).delete();
      } catch (Exception exception) {}
    } 
  }

  public static String getSessionKey() {
    return sessionKey;
  }

  public static synchronized void setSessionKey(String key) {
    sessionKey = key;
  }

  /**
   * Directory paths end in the separator, as resolveUserDirs builds them, so plain concatenation
   * gives the file path.
   */
  private static synchronized String userPropsPath() {
    return getAppProperty("user.app.prop.dir") + "user.props";
  }

  /**
   * Builds userProps over the config's user defaults, then, if the property directory is usable,
   * overlays user.props from disk; when that file is missing it seeds a country-based date format
   * and writes the file. A failed load is swallowed, leaving whatever was read before the failure
   * on top of the defaults.
   */
  public final synchronized void loadUserProps() throws BaseException {
    if (this.appConfig == null)
      throw new BaseException("ap is null");
    this.userProps = new Properties(this.appConfig.getUp());
    String lKey = "l";
    try {
        // For Australian and New Zealand default locales the marker key l goes into this map
        // itself, not into userProps.
        String country = Locale.getDefault().getCountry().toLowerCase();
        if ("au".equals(country) || "nz".equals(country))
          put(lKey, lKey); 
    } catch (Exception exception) {}
    if (isAppFlag("user.prop.dir.valid")) {
        String userPropsFile = userPropsPath();
        if (new File(userPropsFile).exists() && new File(userPropsFile).isFile()) {
            try {
              FileInputStream stream = new FileInputStream(userPropsFile);
              try {
                this.userProps.load(stream);
              } finally {
                stream.close();
              }
            } catch (Exception ex) {}
        } else {
            // First run only: countries in this list take the date format from be1.0 and South
            // Africa from be1.2; others keep the default. A default locale of en_GB has country gb
            // and takes be1.0.
            try {
                String country2 = Locale.getDefault().getCountry().toLowerCase();
                if ("au".equals(country2) || 
                "uk".equals(country2) || 
                "gb".equals(country2) || 
                "ie".equals(country2) || 
                "nz".equals(country2) || 
                "ca".equals(country2)) {
                String format3 = getAppProperty("be1.0");
                String formatKey = "user.date.format";
                setUserProperty(formatKey, format3, false);
              } else if ("za".equals(country2)) {
                String format3 = getAppProperty("be1.2");
                String formatKey = "user.date.format";
                setUserProperty(formatKey, format3, false);
              } 
            } catch (Exception exception) {}
            // Writes the file even when nothing was seeded.
            saveUserProps();
    }
    AppSettings settings = this;
    // Runs only when the property directory is usable, whether or not the file existed, and drops
    // stored folders that no longer name an existing directory.
    settings.removeIfInvalidDir("user.data.dir");
    settings.removeIfInvalidDir("user.import.dir");
    } 
  }

  public final synchronized boolean propsMissing() {
    if (appProps != null && this.userProps != null)
      return false; 
    return true;
  }

  /**
   * Nothing is written unless resolveUserDirs marked the property directory usable, and any I/O
   * error is swallowed. Properties.store writes only entries set on userProps, not the config
   * defaults, under a header of ap5 plus " - user properties".
   */
  public final synchronized void saveUserProps() {
    if (isAppFlag("user.prop.dir.valid") && 
        this.userProps != null) {
        try {
          FileOutputStream stream = new FileOutputStream(userPropsPath());
          try {
            this.userProps.store(stream, getAppProperty("ap5") + 
                " - user properties");
          } finally {
            stream.close();
          }
        } catch (Exception exception) {}
    } 
  }

  /**
   * Properties.remove touches only entries set on userProps, so a default path from the config
   * stays visible through getProperty even when the folder is missing.
   */
  private void removeIfInvalidDir(String key) {
    String dirPath;
    if ((dirPath = this.userProps.getProperty(key)) == null) {
        this.userProps.remove(key);
        return;
    } 
    File dir;
    if (!(dir = new File(dirPath)).exists() || 
        !dir.isDirectory())
        this.userProps.remove(key); 
  }

  public final void setStartupDone(boolean done) {
    this.startupDone = true;
  }

  public final boolean isStartupDone() {
    return this.startupDone;
  }

  public final void setShutdownDone(boolean done) {
    this.shutdownDone = true;
  }

  public final boolean isShutdownDone() {
    return this.shutdownDone;
  }

  /**
   * The name is ap7 followed by Pro or Lite for those editions and nothing for Free; getProductKey
   * is the same in lower case.
   */
  public final String getProductName() {
    return getAppProperty("ap7") + getEditionSuffix();
  }

  public final String getProductKey() {
    return (getAppProperty("ap7") + getEditionSuffix()).toLowerCase();
  }

  /**
   * getEdition returns these same string literals, and equal literals are one object, so the
   * identity comparison matches; Free is the only unpaid edition.
   */
  public final boolean isPaidEdition() {
    if (getEdition() == "Pro" || getEdition() == "Lite")
      return true; 
    return false;
  }

  /**
   * False without a license under PROP_LK_LK or when its key is blank after trimming, as for a key
   * of spaces only.
   */
  public final boolean hasLicenseKey() {
    LicenseInfo licenseInfo;
    if ((licenseInfo = (LicenseInfo) get("PROP_LK_LK")) == 
        null)
      return false; 
    if ("".equals(licenseInfo.getLicenseKey()
      .trim()) ? false : 
      true)
      return true; 
    return false;
  }

  /**
   * ap7.1 wins over ap7.1.1 when both flags are true.
   */
  public final String getEdition() {
    if (isAppFlag("ap7.1"))
      return "Pro"; 
    if (isAppFlag("ap7.1.1"))
      return "Lite"; 
    return "Free";
  }

  private String getEditionSuffix() {
    if (isAppFlag("ap7.1"))
      return "Pro"; 
    if (isAppFlag("ap7.1.1"))
      return "Lite"; 
    return "";
  }

  public static String getAppTitle() {
    return getAppProperty("ap9");
  }

  public static String getAppSubtitle() {
    return getAppProperty("ap9.1");
  }

  /**
   * The first match wins: no license K, blocked and revoked C, revoked R, blocked c, expired X,
   * trial T, a valid license on the Free edition F, otherwise U. An expired trial therefore gives
   * X, not T.
   */
  public final String getLicenseCode() {
    LicenseInfo licenseInfo;
    if ((licenseInfo = (LicenseInfo) get("PROP_LK_LK")) == 
        null)
      return "K"; 
    if (licenseInfo.isBlocked() && licenseInfo.isRevoked())
      return "C"; 
    if (licenseInfo.isRevoked())
      return "R"; 
    if (licenseInfo.isBlocked())
      return "c"; 
    if (licenseInfo.isExpired())
      return "X"; 
    if (licenseInfo.isTrial())
      return "T"; 
    if (!isPaidEdition())
      return "F"; 
    return "U";
  }

  /**
   * Joins code, type, two integer user prefs and serial with dashes; the pref keys are the
   * id.app.0 value followed by the values of up4 and up5, and unreadable prefs count as 0. Without
   * a license the result is K-0-0-0- with an empty serial.
   */
  public final String getLicenseId() {
    return getLicenseCode() + "-" + getLicenseType() + "-" + 
      getUserPrefInt("app.0", getAppProperty("up4")) + "-" + 
      getUserPrefInt("app.0", getAppProperty("up5")) + "-" + (
      ((LicenseInfo)get("PROP_LK_LK")) == null ? "" : ((LicenseInfo)get("PROP_LK_LK")).getSerial());
  }

  /**
   * Web links carry the product code (ap7 + ap7.0) and, after it, the license id.
   */
  public static String getUrlCode() {
    return getAppProperty("ap7") + getAppProperty("ap7.0");
  }

  public final String getUrlCodeSuffix() {
    return getLicenseId();
  }

  public final int getLicenseType() {
    if ((((LicenseInfo)get("PROP_LK_LK"))) == null)
      return 0; 
    return ((LicenseInfo)get("PROP_LK_LK")).getType();
  }

  /**
   * Matches a prefix of the lower-cased os.name, so windows 10 counts; isMac and isSolaris test
   * mac and sunos the same way.
   */
  public static final boolean isWindows() {
    String osName;
    if ((osName = System.getProperty("os.name").toLowerCase()) == null)
      return false; 
    return osName.startsWith("win");
  }

  public static final boolean isMac() {
    String osName;
    if ((osName = System.getProperty("os.name").toLowerCase()) == null)
      return false; 
    return osName.startsWith("mac");
  }

  public static final boolean isSolaris() {
    String osName;
    if ((osName = System.getProperty("os.name").toLowerCase()) == null)
      return false; 
    return osName.startsWith("sunos");
  }

  public static final String getLookAndFeelKey() {
    if (isMac())
      return "user.laf.mac"; 
    return "user.laf";
  }

  /**
   * Mode 0 asks for the system look and feel and falls back to the cross-platform one on any
   * exception; any other mode goes straight to cross-platform. If that last set fails too, the
   * error is dropped and the current look and feel stays.
   */
  public static final void setLookAndFeel(int mode) {
    try {
      if (mode == 0) {
        try {
          UIManager.setLookAndFeel(
              UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
          UIManager.setLookAndFeel(
              UIManager.getCrossPlatformLookAndFeelClassName());
        } 
      } else {
        UIManager.setLookAndFeel(
            UIManager.getCrossPlatformLookAndFeelClassName());
      } 
      return;
    } catch (UnsupportedLookAndFeelException unsupportedLookAndFeelException) {
      return;
    } catch (ClassNotFoundException classNotFoundException) {
      return;
    } catch (InstantiationException instantiationException) {
      return;
    } catch (IllegalAccessException illegalAccessException) {
      return;
    } 
  }

  /**
   * Reads pairs be1.N as label and be0.N as key for N = 0, 1, 2 and stops at the first N where
   * either is missing, so a gap hides every later pair. The label serves as the SimpleDateFormat
   * pattern and the key as the digit pattern parseDate checks.
   */
  public static void loadDateFormatEntries() {
    boolean more = true;
    ArrayList list = new ArrayList();
    for (int index = 0; more; index++) {
        String label = getAppProperty("be1." + index);
        String key = getAppProperty("be0." + index);
        if (label != null && key != null) {
            list.add(new LabelValuePair(label, key));
        } else {
            more = false;
        } 
    }
    dateFormatEntries = (LabelValuePair[]) list.toArray(new LabelValuePair[list.size()]);
  }

  public static LabelValuePair[] getDateFormatEntries() {
    return dateFormatEntries;
  }

  /**
   * Returns the first entry whose label equals the text exactly, or null; loadDateFormatEntries
   * must have run first, or the array is null.
   */
  public static LabelValuePair
    findDateFormatEntry(String label) {
    if (label == null)
      return null; 
    for (int i = 0; i < dateFormatEntries.length; i++) {
      if (label.equals((getDateFormatEntries()[i]).getLabel()))
        return getDateFormatEntries()[i]; 
    } 
    return null;
  }

  public static synchronized String getDatePattern() {
    return currentDatePattern;
  }

  /**
   * A missing setting, on which SimpleDateFormat throws NullPointerException, or an invalid
   * pattern falls back to the first entry's label and stores it, so at least one entry must exist.
   * parseDate's pattern is the key of the entry whose label matches; a custom pattern with no
   * entry leaves it empty, and parseDate then accepts only input that is, or normalizes to, zero
   * characters.
   */
  public final void initDateFormats() {
    String pattern = getUserProperty("user.date.format");
    try {
      dateFormat = new SimpleDateFormat(pattern);
    } catch (NullPointerException e) {
      dateFormat = new SimpleDateFormat(
          dateFormatEntries[0].getLabel());
      String label = dateFormatEntries[0]
      .getLabel();
      String format = "user.date.format";
      setUserProperty(format, label, false);
    } catch (IllegalArgumentException e) {
      dateFormat = new SimpleDateFormat(
          dateFormatEntries[0].getLabel());
      String label = 
        dateFormatEntries[0].getLabel();
      String format = "user.date.format";
      setUserProperty(format, label, false);
    } 
    // Non-lenient, so a 31st of February fails instead of rolling into March.
    dateFormat.setLenient(false);
    // Cloned before the zone change: localDateFormat keeps the default time zone while dateFormat
    // formats and parses in GMT.
    localDateFormat = (DateFormat)dateFormat.clone();
    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    LabelValuePair entry;
    if ((entry = findDateFormatEntry(getUserProperty("user.date.format"))) == 
        null) {
      currentDatePattern = "";
    } else {
      currentDatePattern = entry.getKey();
    } 
  }

  public static synchronized DateFormat getDateFormat() {
    return dateFormat;
  }

  public static synchronized String formatDate(Date date) {
    return dateFormat.format(date);
  }

  public static synchronized String formatDate(long time) {
    return formatDate(new Date(time));
  }

  public static synchronized String formatDateLocal(Date date) {
    return localDateFormat.format(date);
  }

  /**
   * Needs initDateFormats; the text checked, possibly normalized, is the text that gets parsed.
   */
  public static synchronized Date parseDate(String text) throws ParseException {
    String pattern = getDatePattern();
    if (text == null)
      throw new ParseException("dateTxt null", 0); 
    if (pattern == null)
      throw new ParseException("dateFmtTxt null", 0); 
    // Input must be as long as the pattern, either directly or after DateUtil.normalizeDate. Then
    // each D, M, Y, d, m or y position needs a digit, and every other position the same character.
    // With pattern DD.MM.YYYY, 01-02-2020 fails at position 3, offset 2.
    if (text.length() != pattern.length() && 
        (text = 
        DateUtil.normalizeDate(text, pattern))
        .length() != pattern.length())
      throw new ParseException("Wrong number of characters", 0); 
    for (int i = 0; i < pattern.length(); i++) {
      switch (pattern.charAt(i)) {
        case 'D':
        case 'M':
        case 'Y':
        case 'd':
        case 'm':
        case 'y':
          if (!Character.isDigit(text.charAt(i)))
            throw new ParseException(
                "Invalid Number at position " + (i + 1) + ". Found " + text
                .charAt(i) + " Expecting " + 
                pattern.charAt(i), i); 
          break;
        default:
          if (pattern.charAt(i) != text.charAt(i))
            throw new ParseException(
                "Invalid Character at position " + (i + 1) + ". Found " + text
                .charAt(i) + " Expecting " + 
                pattern.charAt(i), i); 
          break;
      } 
    } 
    // The label pattern still checks value ranges: 13 in a month position passes the digit check
    // but fails here, because the format is not lenient.
    return getDateFormat()
      .parse(text);
  }

  /**
   * Uses the number format's fraction digits, or 2 before initNumberFormats. With 2 digits 12.3456
   * scales to 1234.56, rounds to 1235 and returns 12.35.
   */
  public static double roundNumber(double value) {
    String mode = "0";
    double value1 = value;
    int digits;
    if (numberFormat == null) {
      digits = 2;
    } else {
      digits = numberFormat.getMaximumFractionDigits();
    } 
    return roundWithMode(value1, digits, mode);
  }

  public static double roundNumber(double value, int digits) {
    return roundWithMode(value, digits, "0");
  }

  // mode "1" truncates towards zero, anything else rounds
  private static double roundWithMode(double value, int digits, String mode) {
    double pow = Math.pow(10.0D, digits);
    if ("1".equals(mode)) {
      if (value < 0.0D) {
        return Math.ceil(value * pow) / pow;
      }
      return Math.floor(value * pow) / pow;
    } 
    // Math.round rounds halves upward, so a scaled -2.5 becomes -2.
    return Math.round(value * pow) / pow;
  }

  /**
   * Six digits before initNumberFormats, otherwise the precise format's six.
   */
  public static double roundDefaultDecimals(double value) {
    int digits;
    if (decimalFormatPrecise == null) {
      digits = 6;
    } else {
      digits = decimalFormatPrecise.getMaximumFractionDigits();
    } 
    return roundNumber(value, digits);
  }

  /**
   * Percents are stored as fractions, so two extra digits keep the shown precision: with 3 percent
   * decimals 0.123456 rounds to 5 places, 0.12346, shown as 12.346%.
   */
  public static double roundPercent(double value) {
    int digits;
    if (percentFormat == null) {
      digits = 5;
    } else {
      digits = 2 + percentFormat.getMaximumFractionDigits();
    } 
    return roundNumber(value, digits);
  }

  /**
   * Two nulls count as equal and one null as unequal; otherwise equals decides.
   */
  public static boolean isNotEqual(Object o, Object o1) {
    if (o != null) {
        if (o.equals(o1))
        return false; 
    } else {
        if (o1 == null)
        return false; 
    } 
    return true;
  }

  public static boolean isNotEqual(String s, String s1) {
    return isNotEqual((Object) s, (Object) s1);
  }

  /**
   * Uses the language from user.language alone, without a country, then overrides the grouping and
   * decimal separators with the first character of the user settings when they are non-empty.
   */
  public final void initPercentFormat() {
    Locale locale;
    DecimalFormatSymbols decimalFormatSymbols = 
      (percentFormat = (DecimalFormat)NumberFormat
      .getPercentInstance(locale = new Locale(getUserProperty("user.language"))))
      .getDecimalFormatSymbols();
    String thousands;
    if ((thousands = getUserProperty("user.number.thousands.sp")) != null && 
        thousands.length() > 0)
      decimalFormatSymbols.setGroupingSeparator(
          thousands.toCharArray()[0]); 
    String decimal;
    if ((decimal = getUserProperty("user.number.decimal.sp")) != null && 
        decimal.length() > 0)
      decimalFormatSymbols.setDecimalSeparator(
          decimal.toCharArray()[0]); 
    // getDecimalFormatSymbols hands back a copy, so the edited symbols take effect only once set
    // back.
    percentFormat.setDecimalFormatSymbols(decimalFormatSymbols);
    int parseInt;
    try {
      // A missing or non-numeric setting gives 3 decimals and stores that value so later reads
      // agree.
      parseInt = Integer.parseInt(
          getUserProperty("user.number.percent.decimals"));
    } catch (Exception e) {
      parseInt = 3;
      String s = String.valueOf(3);
      String formatKey = "user.number.percent.decimals";
      setUserProperty(formatKey, s, false);
    } 
    percentFormat.setMinimumFractionDigits(parseInt);
    percentFormat.setMaximumFractionDigits(parseInt);
    (percentFormatPrecise = (DecimalFormat)NumberFormat
      .getPercentInstance(locale))
      .setDecimalFormatSymbols(decimalFormatSymbols);
    // The precise variant shares the symbols but shows six decimals.
    percentFormatPrecise.setMinimumFractionDigits(6);
    percentFormatPrecise.setMaximumFractionDigits(6);
  }

  public static NumberFormat getPercentFormat() {
    return percentFormat;
  }

  public static synchronized String formatPercent(double value) {
    return percentFormat.format(value);
  }

  /**
   * Tries the percent format first, so 12.5% gives 0.125. Text without the percent sign fails
   * there and is read as whole percents by Double.parseDouble, which expects a dot, so 12.5 also
   * gives 0.125. The result then goes through roundPercent.
   */
  public static synchronized double parsePercent(String text) throws ParseException {
    double result = 0.0D;
    boolean failed = false;
    if (text == null)
      throw new ParseException("doubleTxt null", 0); 
    try {
        result = percentFormat.parse(text).doubleValue();
    } catch (ParseException e) {
      // plain numbers are read as whole percents
      try {
        double parseDouble;
        result = (parseDouble = Double.parseDouble(text)) / 100.0D;
      } catch (NumberFormatException e1) {
        failed = true;
      } 
    } 
    if (failed)
      throw new ParseException("failed", 0); 
    double c;
    return c = roundPercent(result);
  }

  public static synchronized String formatPercentPrecise(double value) {
    return percentFormatPrecise.format(value);
  }

  /**
   * Unlike the percent formats these start from the default locale's patterns, with only the
   * separators taken from user settings; a missing or bad user.number.decimals becomes 2 and is
   * stored.
   */
  public final void initNumberFormats() {
    DecimalFormatSymbols decimalFormatSymbols = 
      (numberFormat = new DecimalFormat())
      .getDecimalFormatSymbols();
    String thousands;
    if ((thousands = getUserProperty("user.number.thousands.sp")) != null && 
        thousands.length() > 0)
      decimalFormatSymbols.setGroupingSeparator(
          thousands.toCharArray()[0]); 
    String decimal;
    if ((decimal = getUserProperty("user.number.decimal.sp")) != null && 
        decimal.length() > 0)
      decimalFormatSymbols.setDecimalSeparator(
          decimal.toCharArray()[0]); 
    numberFormat.setDecimalFormatSymbols(decimalFormatSymbols);
    int parseInt;
    try {
      parseInt = Integer.parseInt(
          getUserProperty("user.number.decimals"));
    } catch (Exception e) {
      parseInt = 2;
      String s = String.valueOf(2);
      String formatKey = "user.number.decimals";
      setUserProperty(formatKey, s, false);
    } 
    numberFormat.setMinimumFractionDigits(parseInt);
    numberFormat.setMaximumFractionDigits(parseInt);
    (reversedNumberFormat = new DecimalFormat())
      .setDecimalFormatSymbols(decimalFormatSymbols);
    // With the usual minus negative prefix, reversedNumberFormat writes 5 as -5.00 and -5 as 5.00,
    // and parses them back the same way.
    reversedNumberFormat.setMinimumFractionDigits(parseInt);
    reversedNumberFormat.setMaximumFractionDigits(parseInt);
    // positive and negative affixes swapped
    reversedNumberFormat.setPositivePrefix(numberFormat
        .getNegativePrefix());
    reversedNumberFormat.setPositiveSuffix(numberFormat
        .getNegativeSuffix());
    reversedNumberFormat.setNegativePrefix(numberFormat
        .getPositivePrefix());
    reversedNumberFormat.setNegativeSuffix(numberFormat
        .getPositiveSuffix());
    (decimalFormatPrecise = new DecimalFormat())
      .setDecimalFormatSymbols(decimalFormatSymbols);
    // The precise pair has six fixed decimals, and the reversed one copies the affixes already
    // swapped on reversedNumberFormat.
    decimalFormatPrecise.setMinimumFractionDigits(6);
    decimalFormatPrecise.setMaximumFractionDigits(6);
    (reversedDecimalFormatPrecise = new DecimalFormat())
      .setDecimalFormatSymbols(decimalFormatSymbols);
    reversedDecimalFormatPrecise.setMinimumFractionDigits(6);
    reversedDecimalFormatPrecise.setMaximumFractionDigits(6);
    reversedDecimalFormatPrecise.setPositivePrefix(
        reversedNumberFormat.getPositivePrefix());
    reversedDecimalFormatPrecise.setPositiveSuffix(
        reversedNumberFormat.getPositiveSuffix());
    reversedDecimalFormatPrecise.setNegativePrefix(
        reversedNumberFormat.getNegativePrefix());
    reversedDecimalFormatPrecise.setNegativeSuffix(
        reversedNumberFormat.getNegativeSuffix());
  }

  public static synchronized NumberFormat getNumberFormat() {
    return numberFormat;
  }

  public static synchronized String formatNumber(double value) {
    return numberFormat.format(value);
  }

  public static synchronized String formatNumberAbs(double value) {
    return numberFormat.format(Math.abs(value));
  }

  /**
   * DecimalFormat parses the longest leading number, so trailing text is ignored; ParseException
   * comes only when nothing at the start parses.
   */
  public static synchronized double parseNumber(String text) throws ParseException {
    if (text == null)
      throw new ParseException("doubleTxt null", 0); 
    return getNumberFormat()
      .parse(text)
      .doubleValue();
  }

  /**
   * Zero, including -0.0, goes through the normal format so no swapped sign appears; other values
   * are written sign-swapped.
   */
  public static synchronized String formatNumberOrZero(double value) {
    if (isZero(value))
      return numberFormat.format(0.0D); 
    return reversedNumberFormat.format(value);
  }

  /**
   * Reads the swapped sign convention; a -0.0 result, as when 0.00 matches an empty negative
   * prefix, comes back as 0.0.
   */
  public static synchronized double parseSignedNumber(String text) throws ParseException {
    if (text == null)
      throw new ParseException("doubleTxt null", 0); 
    double doubleValue;
    if (isZero(doubleValue = reversedNumberFormat.parse(text)
          .doubleValue())) {
      return 0.0D;
    }
    return doubleValue;
  }

  /**
   * Returns plain 0.0 for either zero, so negating never yields -0.0.
   */
  public static double negate(double value) {
    if (isZero(value)) {
      return 0.0D;
    }
    return -value;
  }

  /**
   * Exact comparison with no tolerance: 1e-12 is not zero, while the abs lets -0.0 count.
   */
  public static boolean isZero(double value) {
    if (Math.abs(value) == 0.0D)
      return true; 
    return false;
  }

  public static boolean isNegative(double value) {
    if (value < 0.0D)
      return true; 
    return false;
  }

  public static boolean isNotNegative(double value) {
    if (!isNegative(value))
      return true; 
    return false;
  }

  public static synchronized String formatSixPlaces(double value) {
    return decimalFormatPrecise.format(value);
  }

  /**
   * Same sign handling as formatNumberOrZero, with six decimals.
   */
  public static synchronized String formatSixPlacesSigned(double value) {
    if (isZero(value))
        return decimalFormatPrecise.format(0.0D);
    return reversedDecimalFormatPrecise.format(value);
  }

  /**
   * Bundle and message format both use the user.language locale; the pattern a is only a
   * placeholder that formatMessage replaces with applyPattern on each call.
   */
  public final void initResources() {
    Locale locale = new Locale(getUserProperty("user.language"));
    resourceBundle = 
      ResourceBundle.getBundle(getAppProperty("ap17"), locale);
    messageFormat = new MessageFormat("a", locale);
  }

  /**
   * Copies the given focus keys into a new set, adds Enter with no modifiers, and wraps it
   * unmodifiable; the caller's set stays the default. The mode is read from user.forward.keys
   * here, so a later change to that setting needs another call.
   */
  public final void setDefaultKeys(Set keys) {
    defaultKeys = keys;
    appKeys = new HashSet();
    Iterator iterator = keys.iterator();
    while (iterator.hasNext()) {
      appKeys.add(iterator.next());
    }
    // Enter also moves focus forward
    appKeys.add(AWTKeyStroke.getAWTKeyStroke(10, 0));
    appKeys = Collections.unmodifiableSet(appKeys);
    forwardKeysMode = getUserProperty("user.forward.keys");
  }

  /**
   * App mode returns the set with Enter; any other or missing mode returns the caller's set, which
   * is null before setDefaultKeys.
   */
  public static Set getKeySet() {
    if ("App".equals(forwardKeysMode))
      return appKeys; 
    return defaultKeys;
  }

  /**
   * Registers up to five format pairs in this map, each only when both its .2 and .3 app
   * properties exist; an incomplete pair leaves its key absent.
   */
  public final void initFormatPairs() {
    String key2 = getAppProperty("apf1.2");
    String value3 = getAppProperty("apf1.3");
    if (key2 != null && value3 != null)
      put("PROP_AP_FD", 
          new FormatPair(key2, value3)); 
    String key2b = getAppProperty("apf2.2");
    String value3b = getAppProperty("apf2.3");
    if (key2b != null && value3b != null)
      put("PROP_AP_FDI", 
          new FormatPair(key2b, value3b)); 
    String key2c = getAppProperty("apf3.2");
    String value3c = getAppProperty("apf3.3");
    if (key2c != null && value3c != null)
      put("PROP_AP_FL", 
          new FormatPair(key2c, value3c)); 
    String key2d = getAppProperty("apf4.2");
    String value3d = getAppProperty("apf4.3");
    if (key2d != null && value3d != null)
      put("PROP_AP_FT", 
          new FormatPair(key2d, value3d)); 
    String key2e = getAppProperty("apf5.2");
    String value3e = getAppProperty("apf5.3");
    if (key2e != null && value3e != null)
      put("PROP_AP_FC", 
          new FormatPair(key2e, value3e)); 
  }

  /**
   * All three criteria go into criteriaTypes by ID, and displayCriteriaTypes holds the same
   * instances for those whose getDisplay is true. Two types with equal IDs would replace each
   * other.
   */
  public final void initCriteriaTypes() {
    CriteriaType type = new Contains(this);
    CriteriaType type1 = new DoesNotContain(this);
    CriteriaType type2 = new Equals(this);
    criteriaTypes = 
      new CriteriaTypeMap();
    criteriaTypes.put(type.getCriteriaID(), type);
    criteriaTypes.put(type1.getCriteriaID(), type1);
    criteriaTypes.put(type2.getCriteriaID(), type2);
    displayCriteriaTypes = 
      new CriteriaTypeMap();
    if (type.getDisplay())
      displayCriteriaTypes.put(type.getCriteriaID(), type); 
    if (type1.getDisplay())
      displayCriteriaTypes.put(type1.getCriteriaID(), type1); 
    if (type2.getDisplay())
      displayCriteriaTypes.put(type2.getCriteriaID(), type2); 
  }

  public static CriteriaTypeMap getCriteriaTypes() {
    return criteriaTypes;
  }

  public static CriteriaTypeMap getDisplayCriteriaTypes() {
    return displayCriteriaTypes;
  }

  /**
   * The resource key is the id.<key> value followed by context.help; an empty key or a missing
   * resource gives an empty string.
   */
  public static String getContextHelp(String key) {
    if ("".equals(key))
      return ""; 
    String help;
    if ((help = getKeyedResource(key, "context.help")) == null)
      return ""; 
    return help;
  }

  public final boolean hasContextHelp(String key) {
    if ("".equals(key))
      return false; 
    if (!"".equals(getContextHelp(key)))
      return true; 
    return false;
  }

  /**
   * Needs the menu builder under PROP_MS_AMS. Visibility is set before the MA_HCA action fires;
   * the event carries this object as source and its hash code as ID.
   */
  public final void runHelpAction(String key, Boolean flag) {
    MenuBarBuilder registry = (MenuBarBuilder)get("PROP_MS_AMS");
    Defaults.setVisibility(this, key, flag);
    Action action = registry.getActions().getAction("MA_HCA");
    action.actionPerformed(
        new ActionEvent(this, hashCode(), ""));
  }

  /**
   * Returns null for an inactive topic. Button 9 is Help with its icon; with b true, a key binding
   * under helpBtn fires the same listener as a click.
   */
  public final JButton createHelpButton(ValueProvider helpTopic, boolean b) {
    if (helpTopic.isActive()) {
      AccountSelectAction listener = 
        new AccountSelectAction(this, helpTopic);
      JButton button;
      (button = createButton(9))
        .addActionListener(listener);
      if (b) {
        // F1 anywhere in the focused window
        button.getInputMap(2)
          .put(KeyStroke.getKeyStroke(112, 0), "helpBtn");
      }
      button.getActionMap().put("helpBtn", listener);
      return button;
    } 
    return null;
  }

  public final JButton addHelpButton(ValueProvider helpTopic, JPanel panel) {
    JButton button;
    if ((button = createHelpButton(helpTopic, true)) != null)
      panel.add(button); 
    return button;
  }

  public final JButton addHelpButton(ValueProvider helpTopic, JToolBar bar) {
    JButton button;
    if ((button = createHelpButton(helpTopic, true)) != null)
      bar.add(button); 
    return button;
  }

  public final String getMiscProperty(String key) {
    if (this.miscProps == null)
      return null; 
    return this.miscProps.getProperty(key);
  }

  public static synchronized String getAppProperty(String key) {
    if (appProps == null)
      return null; 
    return appProps.getProperty(key);
  }

  /**
   * Returns the first character, or Character.MIN_VALUE when props are unloaded or the value is
   * missing or empty.
   */
  public final synchronized char getCharProperty(String key) {
    if (appProps == null)
      return Character.MIN_VALUE; 
    char c;
    try {
      String property;
      if ((property = 
          appProps.getProperty(key)) == null || 
          property.length() <= 0)
        return Character.MIN_VALUE; 
      c = property.toCharArray()[0];
    } catch (Exception e) {
      return Character.MIN_VALUE;
    } 
    return c;
  }

  /**
   * Unloaded props, a missing key and non-numeric text all give 0, so callers can't tell them
   * apart; getLongProperty behaves the same.
   */
  public final synchronized int getIntProperty(String key) {
    if (appProps == null)
      return 0; 
    String property;
    if ((property = 
        appProps.getProperty(key)) == null)
      return 0; 
    try {
      return Integer.parseInt(property);
    } catch (Exception e) {
      return 0;
    } 
  }

  public final synchronized long getLongProperty(String key) {
    if (appProps == null)
      return 0L; 
    String property;
    if ((property = 
        appProps.getProperty(key)) == null)
      return 0L; 
    try {
      return Long.parseLong(property);
    } catch (Exception e) {
      return 0L;
    } 
  }

  /**
   * Exact, case-sensitive match: True or yes count as false.
   */
  public final synchronized boolean isAppFlag(String key) {
    if (appProps == null)
      return false; 
    return "true".equals(appProps.getProperty(key));
  }

  public final boolean isAppFlagFalse(String key) {
    if (!isAppFlag(key))
      return true; 
    return false;
  }

  public final boolean isUserPropTrue(String key) {
    return "true".equals(getUserProperty(key));
  }

  /**
   * Case-sensitive like isAppFlag, whereas getUserPrefBoolean lower-cases first and accepts TRUE.
   */
  public final boolean isUserPrefTrue(String key, String subKey) {
    return "true".equals(getUserPref(key, subKey));
  }

  /**
   * Removes the same key getUserPref reads: the id.<key> value followed by subKey.
   */
  public final synchronized void removeUserPref(String key, String subKey) {
    if (this.userProps != null && 
        subKey != null) {
      String prefix = getIdPropertyKey(key);
      this.userProps.remove(prefix + subKey);
    } 
  }

  public final synchronized String getUserProperty(String key) {
    if (this.userProps == null)
      return null; 
    return this.userProps.getProperty(key);
  }

  /**
   * Null when id.<key> is absent, and callers that concatenate it then build keys starting with
   * the text null.
   */
  public static String getIdPropertyKey(String key) {
    return getAppProperty("id." + key);
  }

  public final String getUserPref(String key, String subKey) {
    String prefix = getIdPropertyKey(key);
    return getUserProperty(prefix + subKey);
  }

  public final String getUserPropertyOrDefault(String key, String defaultValue) {
    String value;
    if ((value = getUserProperty(key)) == null)
      return defaultValue; 
    return value;
  }

  /**
   * False before loadAppProps even when user props exist, and for missing values.
   */
  public final boolean getUserPrefBoolean(String key, String subKey) {
    if (appProps == null)
      return false; 
    String value;
    if ((value = getUserPref(key, subKey)) == null)
      return false; 
    try {
      return "true".equals(value.toLowerCase());
    } catch (Exception e) {
      return false;
    } 
  }

  /**
   * A missing value gives null, on which Integer.parseInt throws, so it counts as 0 like
   * unreadable text.
   */
  public final int getUserPrefInt(String key, String subKey) {
    int parseInt;
    try {
      parseInt = Integer.parseInt(
          getUserPref(key, subKey));
    } catch (Exception e) {
      parseInt = 0;
    } 
    return parseInt;
  }

  public final int getUserPropertyInt(String key) {
    int parseInt;
    try {
      parseInt = Integer.parseInt(getUserProperty(key));
    } catch (Exception e) {
      parseInt = 0;
    } 
    return parseInt;
  }

  public final long getUserPrefLong(String key, String subKey) {
    long parseLong;
    try {
      parseLong = Long.parseLong(
          getUserPref(key, subKey));
    } catch (Exception e) {
      parseLong = 0L;
    } 
    return parseLong;
  }

  public final double getUserPrefDouble(String key, String subKey) {
    double parseDouble;
    try {
      parseDouble = Double.parseDouble(
          getUserPref(key, subKey));
    } catch (Exception e) {
      parseDouble = 0.0D;
    } 
    return parseDouble;
  }

  public final double getUserPropertyDouble(String key) {
    double parseDouble;
    try {
      parseDouble = Double.parseDouble(getUserProperty(key));
    } catch (Exception e) {
      parseDouble = 0.0D;
    } 
    return parseDouble;
  }

  public final char getUserPrefChar(String key, String subKey) {
    char c;
    try {
      String value;
      if ((value = getUserPref(key, subKey)) == null || 
          value.length() <= 0)
        return Character.MIN_VALUE; 
      c = value.toCharArray()[0];
    } catch (Exception e) {
      return Character.MIN_VALUE;
    } 
    return c;
  }

  /**
   * Unlike the three- and four-argument forms, this writes key as given, without the id prefix.
   */
  public final void setUserPref(String key, String value) {
    setUserProperty(key, value, false);
  }

  public final void setUserPref(String section, String key, String value, boolean flush) {
    String prefix = getIdPropertyKey(section);
    setUserProperty(prefix + key, value, flush);
  }

  public final void setUserPref(String section, String key, String value) {
    setUserPref(section, key, value, false);
  }

  public final void setUserPref(String section, String key, long value) {
    String text;
    try {
      text = String.valueOf(value);
    } catch (Exception e) {
      text = "0";
    } 
    setUserPref(section, key, text, false);
  }

  /**
   * Character.MIN_VALUE is stored as an empty string, which getUserPrefChar reads back as
   * MIN_VALUE, so the pair round-trips.
   */
  public final void setUserPref(String section, String key, char value) {
    String text;
    try {
      if (value == Character.MIN_VALUE) {
          text = "";
      } else {
          text = String.valueOf(value);
      } 
    } catch (Exception e) {
      text = "";
    } 
    setUserPref(section, key, text, false);
  }

  public final void setUserPref(String section, String key, boolean value) {
    setUserPref(section, key, value ? "true" : "false", false);
  }

  /**
   * Ignored before loadUserProps or for a null key; a null value is stored as an empty string.
   * With flush the file is saved even when nothing was set.
   */
  public final synchronized void setUserProperty(String key, String value, boolean flush) {
    if (this.userProps != null && key != null)
      this.userProps.setProperty(key, (value == null) ? "" : value); 
    if (flush)
      saveUserProps(); 
  }

  /**
   * Empty string when the key is missing or initResources has not run yet.
   */
  public static String getResourceString(String key) {
    try {
      return resourceBundle.getString(key);
    } catch (Exception e) {
      return "";
    } 
  }

  /**
   * The shared messageFormat takes the resource as its pattern each call: {0} of {1} with
   * arguments 3 and 5 gives 3 of 5. Any failure returns an empty string.
   */
  public static synchronized String formatMessage(String key, String[] args) {
    try {
        messageFormat.applyPattern(getResourceString(key));
        return messageFormat.format(args);
    } catch (Exception e) {
      return "";
    } 
  }

  public static String getKeyedResource(String key, String subKey) {
    return getResourceString(getIdPropertyKey(key) + subKey);
  }

  public final synchronized String formatMessage(String key, String subKey, String[] args) {
    try {
        messageFormat.applyPattern(getKeyedResource(key, subKey));
        return messageFormat.format(args);
    } catch (Exception e) {
      return "";
    } 
  }

  /** The same message, under the name the loan account dialog asks for it by. */
  public final String createMessage(String key, String subKey, String[] args) {
    return formatMessage(key, subKey, args);
  }

  /**
   * A result of 0 means no mnemonic, and callers then leave the component's mnemonic alone.
   */
  private static int getMnemonic(String key, String subKey) {
    return ActionManager.mnemonicKeyCode(getKeyedResource(key, subKey));
  }

  public static int getMenuShortcutMask() {
    return Toolkit.getDefaultToolkit()
      .getMenuShortcutKeyMask();
  }

  public static int getAltMenuShortcutMask() {
    // Shift plus the platform shortcut modifier, as long as that modifier has no Shift bit.
    return InputEvent.SHIFT_MASK + 
        Toolkit.getDefaultToolkit()
        .getMenuShortcutKeyMask();
  }

  public final void setMnemonic(String key, String subKey, AbstractButton button) {
    int mnemonic;
    if ((mnemonic = getMnemonic(key, subKey + ".mnc")) != 0)
      button.setMnemonic(mnemonic); 
  }

  public final JLabel createLabel(String key, String subKey, JComponent component) {
    return configureLabel(null, key, subKey, component);
  }

  /**
   * Reuses the given label or makes one, sets its text from subKey.txt and, only when subKey.mnc
   * yields a mnemonic, the mnemonic and the component it focuses. The height is copied from the
   * component's preferred height so the two line up; the width stays the label's own.
   */
  public final JLabel configureLabel(JLabel label, String key, String subKey, JComponent component) {
    if (label == null)
      label = new JLabel(); 
    label.setText(getKeyedResource(key, subKey + ".txt"));
    int mnemonic;
    if ((mnemonic = getMnemonic(key, subKey + ".mnc")) != 0) {
      label.setDisplayedMnemonic(mnemonic);
      label.setLabelFor(component);
    } 
    label.setPreferredSize(new Dimension((int)label
          .getPreferredSize()
          .getWidth(), 
          (int)component.getPreferredSize()
          .getHeight()));
    return label;
  }

  /**
   * The path is ap18 followed by the name, resolved on the class loader; a missing resource gives
   * a null URL, the ImageIcon constructor throws on it, and the result is null.
   */
  public final ImageIcon loadIcon(String name) {
    String path = getAppProperty("ap18") + name;
    try {
      return new ImageIcon(this.classLoader.getResource(path));
    } catch (Exception e) {
      return null;
    } 
  }

  /**
   * Same as loadIcon, under the ap19 folder.
   */
  public final ImageIcon loadLargeIcon(String name) {
    String path = getAppProperty("ap19") + name;
    try {
      return new ImageIcon(this.classLoader.getResource(path));
    } catch (Exception e) {
      return null;
    } 
  }

  /**
   * Parsed from green.txt and kept once non-null; a null result is parsed again on the next call.
   * getRedColor does the same with red.txt.
   */
  public final synchronized Color getGreenColor() {
    if (this.greenColor == null) {
        this.greenColor = UiUtils.parseColor(getUserProperty("green.txt"));
    }
    return this.greenColor;
  }

  public final synchronized Color getRedColor() {
    if (this.redColor == null) {
        this.redColor = UiUtils.parseColor(getUserProperty("red.txt"));
    }
    return this.redColor;
  }

  /**
   * A missing file leaves null at its index, and createButton then shows that button without an
   * icon.
   */
  public final void loadButtonIcons() {
    this.buttonIcons = new ImageIcon[this.buttonIconFiles.length];
    for (int i = 0; i < this.buttonIconFiles.length; i++) {
      this.buttonIcons[i] = loadIcon(this.buttonIconFiles[i]);
    }
  }

  /**
   * The label text comes from the resource named by buttonLabelKeys[index]. Before loadButtonIcons
   * the exception falls back to a button showing the raw key, Help for index 9; an index outside 0
   * to 22 throws again from the fallback.
   */
  public final JButton createButton(int index) {
    JButton button;
    try {
      button = new JButton(
          getResourceString(this.buttonLabelKeys[index]), this.buttonIcons[index]);
    } catch (Exception e) {
      button = new JButton(this.buttonLabelKeys[index]);
    } 
    return button;
  }

  public final ImageIcon getButtonIcon(int index) {
    return this.buttonIcons[index];
  }

  /**
   * Builds a throwaway button to get the same text createButton would show.
   */
  public final String getButtonText(int index) {
    return createButton(index)
      .getText();
  }

  /**
   * Code U means a license that passed every check on a paid edition; only then is the info key
   * put into this map.
   */
  public final void addInfoKeyIfUnlicensed() {
    if (this.unlicensedCode.equals(getLicenseCode())) {
      put(this.infoKey, this.infoKey);
    }
  }
}
