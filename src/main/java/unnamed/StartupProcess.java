package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.SwingUtilities;

/**
 * Runs the startup checks in order: locate the application directory, check the runtime version,
 * then load and validate the license. Each kind of failure is shown in its own dialog on the event
 * thread.
 */
final class StartupProcess implements Validatable {
  private String jarName;
  final MainFrame frame;

  /**
   * Constructor
   *
   * @param frame MainFrame, the frame
   */
  StartupProcess(final MainFrame frame) {
    // Initialize parent
    super();
    this.frame = frame;
  }

  /**
   * Open and verify a jar connection for the specified resource
   *
   * @param matchTerm2 String, the term to match
   * @param matchTerm3 String, a second term to match
   * @param jname      String, the resource to look up
   * @param clearJar   boolean, true to remember the matched term
   * @return JarURLConnection
   */
  private JarURLConnection openJarConnection(final String matchTerm2, final String matchTerm3, final String jname, final boolean clearJar) throws Exception {
    // Opens the resource through the frame's loader. The connection must be a jar connection, and
    // the jar file name must contain one of the two terms, with matchTerm2 tried first. A null or
    // empty term never matches. When clearJar is true, the matching term is stored in jarName.
    URL url;
    URLConnection newUrlConnection = null;
    JarURLConnection ret = null;

    // One of the terms may be null -- but not both
    if (matchTerm2 == null && matchTerm3 == null)
      throw new Exception(AppSettings.getAppProperty("fe0"));

    // We must have a URL for the specified resource
    url = frame.loader.getResource(jname);
    if (url == null)
      throw new ResourceNotFoundException(AppSettings.getAppProperty("fe1") + jname);

    // We must be able to connect
    try {
      newUrlConnection = url.openConnection();
    } catch (IOException e) {
      throw new Exception(AppSettings.getAppProperty("fe2") + " " + e);
    }

    // We must have a jar connection
    if (newUrlConnection instanceof JarURLConnection) {
      ret = (JarURLConnection)newUrlConnection;
    } else {
      throw new Exception(AppSettings.getAppProperty("fe3"));
    }

    String jarName2;
    try {
      jarName2 = ret.getJarFile().getName();

      // Example: for jar file /opt/x/app.jar and matchTerm2 "app", matchTerm2 matches, and jarName
      // becomes "app" if clearJar is set.
      if (matchTerm2 == null || "".equals(matchTerm2) || jarName2.indexOf(matchTerm2) == -1) {
        if (matchTerm3 == null || "".equals(matchTerm3) || jarName2.indexOf(matchTerm3) == -1)
          throw new ResourceNotFoundException(AppSettings.getAppProperty("fe4") + " Url=" + ret.toString());
        else if (clearJar)
          this.jarName = matchTerm3;
      } else if (clearJar)
        this.jarName = matchTerm2;
    } catch (IOException ioE) {
      throw new Exception(AppSettings.getAppProperty("fe5") + ioE);
    }

    return ret;
  }

  /**
   * Validate the installation, the runtime and the license
   */
  @Override
  public final void validate() {
    try {
      // Locate the application directory
      if (frame.settings.isAppFlagFalse("ap4")) {
        String appDir;
        String appName;
        int ndx;
        String jarPath;

        try {
          // Open the application jar connection
          frame.appConnection = openJarConnection(AppSettings.getAppProperty("ap3"), AppSettings.getAppProperty("ap3.1"), AppSettings.getAppProperty("ap17") + ".properties", true);

          // The directory is the part of the jar path before the matched term
          jarPath = frame.appConnection.getJarFile().getName();
          // jarName was set by the previous call because clearJar was true. appDir is everything
          // before the first occurrence of that term, so /opt/x/app.jar with "app" gives /opt/x/.
          ndx = jarPath.indexOf(jarName);
          appDir = jarPath.substring(0, ndx);

          AppSettings.log("I$00$00$__set_dir_mdA");
          AppSettings.setSessionKey(appDir);
        } catch (Exception e) {
          // Any failure locating the application jar is reported as a MessageException2.
          throw new MessageException2(e.getMessage());
        }

        // Both terms come from the same property, and clearJar is false, so jarName keeps the
        // application match. A missing resource becomes a ConfigException; any other failure
        // becomes a TextValue.
        try {
          // Open the config connection
          frame.configConnection = openJarConnection(AppSettings.getAppProperty("ap20"), AppSettings.getAppProperty("ap20"), AppSettings.getAppProperty("ap22") + AppSettings.getAppProperty("ap21"), false);

          if (frame.configConnection.getJarFile() == null)
            appName = "Unknown Location";
          else
            appName = frame.configConnection.getJarFile().getName();

          frame.settings.put("PROP_FRM_LKL", appName);
        } catch (ResourceNotFoundException rE) {
          throw new ConfigException(rE.getMessage());
        } catch (Exception e2) {
          throw new TextValue(e2.getMessage());
        }
      } else {
        // Use the unpacked application data directory
        String base = frame.loader.getResource("appData" + File.separator).getFile();
        // Only %20 in the resource path is turned back into a space. The directory path always
        // ends with a separator.
        final String appDir = new File(base.replaceAll("%20", " ")).getPath() + File.separator;

        AppSettings.log("I$00$00$__set_dir_mdB");
        AppSettings.setSessionKey(appDir);
      }

      // Check version compatibility
      String required = null;
      String runtimeVersion = null;
      boolean validated = false;
      try {
        runtimeVersion = System.getProperty(AppSettings.getAppProperty("ap2"));
        required = AppSettings.getAppProperty("ap1");
        // validated is set when the required version string sorts after the runtime one, and that
        // leads to a RefreshData below. A missing property makes the comparison throw, which is
        // also reported as a RefreshData carrying both values.
        if (required.compareToIgnoreCase(runtimeVersion) > 0) {
          validated = true;
        }
      } catch (Exception e) {
        // Version not found so we must also throw a version exception
        throw new RefreshData(AppSettings.getAppProperty("fe6") + " rq=" + required + " rn=" + runtimeVersion + " - " + e);
      }

      // The runtime is older than required
      if (validated)
        throw new RefreshData(AppSettings.getAppProperty("fe7") + " rq=" + required + " rn=" + runtimeVersion);

      // Create the license key object
      AppSettings.log("I$00$00$__create_abc");
      // The license object is put in the settings before load() and validate() run.
      frame.license = new LicenseInfo(frame.settings);
      AppSettings.log("I$00$00$___abc_created");

      // Save the license key object in settings object
      frame.settings.put("PROP_LK_LK", frame.license);

      // Load the key
      AppSettings.log("I$00$00$__load_abc");
      // Loading must precede validation. A LicenseException from either step goes to the license
      // dialog.
      frame.license.load();
      AppSettings.log("I$00$00$___abc_loaded");

      // Validate the license key
      AppSettings.log("I$00$00$__set_abc");
      frame.license.validate();
      AppSettings.log("I$00$00$___abc_done");

      // Start the license check thread if required
      Thread trial = new LicenseCheckThread(this);
      // The check thread starts only for an activated license within its term, or for status 0. It
      // is a daemon, so it does not keep the JVM alive, and it is kept in the settings.
      if ((frame.license.isActivated() && frame.license.isWithinTerm()) || frame.license.getLicenseStatus() == 0) {
        trial.setDaemon(true);
        trial.start();
        frame.settings.put("PROP_FRM_ET", trial);
      }
    } catch (LicenseException e) {
      // Show this exception
      frame.setLoading(true);
      // In quiet mode the license error is not shown, and execution continues to the registration
      // check below.
      if (!frame.quiet) {
        String abcEXP = "abcEXP";

        AppSettings.log("I$00$00$__abcEXP_show");
        // invokeAndWait blocks until the dialog task finishes on the event thread. Any failure
        // there, including interruption, is rethrown through ErrorFactory.
        try {
          SwingUtilities.invokeAndWait(new LicenseErrorDialog(this, e));
        } catch (Throwable t) {
          AppSettings.log("I$00$00$___abcEXP_exception");
          throw ErrorFactory.create(abcEXP, t);
        }
      }
    } catch (MessageException2 jE) {
      String jvFL = "jfFL";

      AppSettings.log("I$00$00$__jrFL_show");
      try {
        SwingUtilities.invokeAndWait(new MessageErrorDialog(this, jE));
      } catch (Throwable t) {
        AppSettings.log("I$00$00$___jrFL_exception");
        throw ErrorFactory.create(jvFL, t);
      }
    } catch (SummaryException e) {
      String abcSV = "abcSV";

      AppSettings.log("I$00$00$__abcSV_show");
      try {
        SwingUtilities.invokeAndWait(new SummaryErrorDialog(this, e));
      } catch (Throwable t) {
        AppSettings.log("I$00$00$___abcSV_exception");
        throw ErrorFactory.create(abcSV, t);
      }
    } catch (DataLoadException e) {
      String usrDR = "usrDR";

      AppSettings.log("I$00$00$__usrDR_show");
      try {
        SwingUtilities.invokeAndWait(new ReportTask(this, e));
      } catch (Throwable t) {
        AppSettings.log("I$00$00$___usrDR_exception");
        throw ErrorFactory.create(usrDR, t);
      }
    } catch (ConfigException e) {
      String abcMS = "abcMS";

      AppSettings.log("I$00$00$__abcMS_show");
      try {
        SwingUtilities.invokeAndWait(new ExportStatementTask(this, e));
      } catch (Throwable t) {
        AppSettings.log("I$00$00$___abcMS_exception");
        throw ErrorFactory.create(abcMS, t);
      }
    } catch (AppException e) {
      String abcCRP = "abcCRP";

      AppSettings.log("I$00$00$__abcCRP_show");
      try {
        SwingUtilities.invokeAndWait(new CreditReportTask(this, e));
      } catch (Throwable t) {
        AppSettings.log("I$00$00$___abcCRP_exception");
        throw ErrorFactory.create(abcCRP, t);
      }
    } catch (TextValue e) {
      String abcEXC = "abcEXC";

      AppSettings.log("I$00$00$__abcEXC_show");
      try {
        SwingUtilities.invokeAndWait(new ExportTask(this, e));
      } catch (Throwable t) {
        AppSettings.log("I$00$00$___abcEXP_exception");
        throw ErrorFactory.create(abcEXC, t);
      }
    } catch (RefreshData e) {
      String jvVR = "jvVR";

      AppSettings.log("I$00$00$__jvVR_show");
      try {
        SwingUtilities.invokeAndWait(new RefreshTask(this, e));
      } catch (Throwable t) {
        AppSettings.log("I$00$00$___jvVR_exception");
        throw ErrorFactory.create(jvVR, t);
      }
    }

    // Reached both after success and after a handled exception. The registration prompt runs on
    // the event thread, then validate returns.
    if (frame.license.needsRegistration()) {
      String abcGRP = "abcGRP";

      AppSettings.log("I$00$00$__abcGRP_show");
      try {
        SwingUtilities.invokeAndWait(new ReportTaskRunnable(this));
        return;
      } catch (Throwable t) {
        AppSettings.log("I$00$00$___abcGRP_exception");
        throw ErrorFactory.create(abcGRP, t);
      }
    }
  }
}
