/*
 * License dialog: it shows license status or takes a pasted key for registration. The constructor
 * gets the menu builder, license info and shop helper from settings and builds a white grid of
 * header, HTML info pane, shop button and key area, plus the button row. setState records a state
 * code, and show combines it with LicenseInfo flags to pick texts and visible controls.
 * buildLayout and tryActivate parse the key area as Properties and pass it to LicenseInfo.
 * checkUnlockCode checks a marker-delimited code in the same text.
 */
package unnamed;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.ByteArrayInputStream;
import java.util.Date;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.Document;

public final class LicenseDialog extends BaseDialog {
    private MenuBarBuilder ams;
    LicenseInfo licenseInfo;
    JTextArea keyArea;
    JButton registerButton;
    /**
     * Starts as "" and is reset to "" by dispose. With "" none of the state-specific branches in
     * show match.
     */
    String state = "";
    /**
     * Set only by checkUnlockCode, to true when verifyCode returns 0.
     */
    boolean keyInvalid;
    /**
     * Placeholder text for the key area, restored by each show. The "aA" branch of show replaces
     * it, and the new text then stays for later shows.
     */
    String keyText;
    /**
     * Prepended to every HTML string put in the info pane, header label or message boxes.
     */
    static String htmlPrefix = UiUtils.getHtmlHeader();
    private JScrollPane keyScroll;
    private JEditorPane infoPane = new JEditorPane("text/html", "");
    private JLabel headerLabel;
    private JButton nextButton;
    private JButton cancelButton;
    private JLabel spacerLabel;
    /**
     * Visibility of the shop button as the helper created it. show uses it to restore the shop
     * button and header after other branches hid them.
     */
    private boolean shopVisible;
    private GridFormPanel contentPanel = new GridFormPanel();
    private JButton shopPanel;
    private CouponHelper onlineShop;
    private JButton primaryButton;
    private JButton activateButton;
    private JButton secondaryButton;
    private JButton toolbarItem;

    @Override
    public final String getPanelId() {
        return "app.20";
    }

    public LicenseDialog(AppSettings settings, Frame owner) {
        super(settings, owner, settings.getKeyedResource("app.20", "t"));
        this.ams = (MenuBarBuilder)settings.getRequired("RED.cnstr", (Object) "PROP_MS_AMS");
        this.licenseInfo = (LicenseInfo)settings.getRequired("RED.cnstr", (Object) "PROP_LK_LK");
        this.onlineShop = (CouponHelper)settings.getRequired("RED.cnstr", (Object) "PROP_ONLNSHP");
        // The panel's own gaps drive every inset below, so spacing follows the panel settings.
        int vgap = this.contentPanel.getVerticalGap();
        int hgap = this.contentPanel.getHorizontalGap();
        this.contentPanel.setBorder(BorderFactory.createEtchedBorder());
        this.contentPanel.setBackground(Color.white);
        // One constraints object is reused and mutated row by row: header at row 0, info pane at
        // 1, shop button at 2, key area at 3.
        GridBagConstraints con = new GridBagConstraints();
        con.gridx = 0;
        con.anchor = GridBagConstraints.WEST;
        con.weightx = 1.0;
        con.gridy = 0;
        con.fill = GridBagConstraints.NONE;
        con.insets = new Insets(0, hgap, 0, hgap);
        con.anchor = GridBagConstraints.WEST;
        this.headerLabel = new JLabel(htmlPrefix + "<h3>" + AppSettings.getAppProperty("ap5.1") + "</h3>");
        this.headerLabel.setBackground(Color.white);
        this.contentPanel.add(this.headerLabel, con);
        con.gridy = 1;
        con.insets = new Insets(0, hgap, vgap, hgap);
        con.fill = GridBagConstraints.HORIZONTAL;
        con.anchor = GridBagConstraints.WEST;
        this.infoPane.setEditable(false);
        this.infoPane.setBackground(Color.white);
        this.contentPanel.add(this.infoPane, con);
        con.gridy = 2;
        con.fill = GridBagConstraints.NONE;
        con.insets = new Insets(vgap, hgap, vgap, hgap);
        con.anchor = GridBagConstraints.CENTER;
        this.shopPanel = this.onlineShop.createButton();
        this.shopPanel.setBackground(Color.white);
        // Read before show toggles visibility, so the helper's original choice is not lost.
        this.shopVisible = this.shopPanel.isVisible();
        this.contentPanel.add(this.shopPanel, con);
        con.gridy = 3;
        con.insets = new Insets(vgap, hgap, vgap, hgap);
        con.fill = GridBagConstraints.HORIZONTAL;
        // The placeholder differs depending on whether a trial is still available when the dialog
        // is built.
        if (this.licenseInfo.isTrialAvailable()) {
            this.keyText = settings.getKeyedResource("app.20", "e3");
        } else {
            this.keyText = settings.getKeyedResource("app.20", "e3.2");
        }
        // 6 rows by 30 columns, gray text on white in the default label font.
        this.keyArea = new JTextArea(this.keyText, 6, 30);
        this.keyArea.setBackground(Color.white);
        this.keyArea.setForeground(Color.gray);
        this.keyArea.setFont(new JLabel().getFont());
        this.keyScroll = new JScrollPane(this.keyArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.contentPanel.add(this.keyScroll, con);
        this.setContentPane(this.contentPanel);
        // Listeners are added after the area is built with its placeholder, so that initial text
        // does not reach the document listener. The setText calls in show do reach it.
        this.keyArea.addFocusListener(new SelectAllOnFocus2(this));
        Document doc = this.keyArea.getDocument();
        doc.addDocumentListener(new TextChangeListener(this));
        this.primaryButton = this.settings.createButton(4);
        this.primaryButton.addActionListener(this.actionListener);
        this.activateButton = this.settings.createButton(5);
        this.activateButton.addActionListener(this.actionListener);
        // The activate and secondary buttons start hidden. setState decides later which of
        // activate or primary shows.
        this.activateButton.setVisible(false);
        this.secondaryButton = this.settings.createButton(10);
        this.secondaryButton.addActionListener(this.actionListener);
        this.secondaryButton.setVisible(false);
        this.spacerLabel = new JLabel("     ");
        this.registerButton = new JButton(this.settings.getKeyedResource("app.20", "r"), this.settings.loadIcon("rk16.gif"));
        this.nextButton = new JButton(this.settings.getKeyedResource("app.20", "an"), this.settings.loadIcon("rk16.gif"));
        this.cancelButton = this.settings.createButton(17);
        // Register starts disabled. Nothing in this class enables it.
        this.registerButton.setEnabled(false);
        this.registerButton.addActionListener(new OkActionListener(this));
        this.nextButton.addActionListener(new CloseActionListener(this));
        this.cancelButton.addActionListener(new PasteActionListener(this));
        // The add order sets the left-to-right order of the button row.
        this.buttonPanel.add(this.nextButton);
        this.buttonPanel.add(this.cancelButton);
        this.buttonPanel.add(this.registerButton);
        this.buttonPanel.add(this.spacerLabel);
        this.buttonPanel.add(this.primaryButton);
        this.buttonPanel.add(this.activateButton);
        this.buttonPanel.add(this.secondaryButton);
        // The help button is kept so show can hide it in the status views.
        this.toolbarItem = this.settings.addHelpButton(this, this.buttonPanel);
    }

    /**
     * Only "aE" shows the activate button. Any other value, null included, shows the primary
     * button. Secondary and next are always hidden here, whatever the state.
     */
    public final void setState(String state) {
        boolean activateButton = false;
        boolean primaryButton = false;
        this.state = state;
        if ("aE".equals(state)) {
            activateButton = true;
        } else {
            "aS".equals(state);
            primaryButton = true;
        }
        this.activateButton.setVisible(activateButton);
        this.secondaryButton.setVisible(false);
        this.primaryButton.setVisible(primaryButton);
        this.nextButton.setVisible(false);
    }

    @Override
    public final void show() {
        // The activation object must already be in settings. Without it, show throws before
        // changing any text.
        ActivationInfo activationInfo = (ActivationInfo) this.settings.get("PROP_AOMDEFCD");
        if (activationInfo == null) {
            throw new RuntimeException("red.aMF null");
        } else {
            this.setTitle(this.settings.getKeyedResource("app.20", "t"));
            // The area is reset to keyText on every show, which discards anything typed earlier.
            this.keyArea.setText(this.keyText);
            // A status or re-entry view appears when the license is activated or manually entered
            // and the state is not "aU". Every other case gets the key-entry view at the else
            // branch below.
            if ((this.licenseInfo.isActivated() || this.licenseInfo.isManualEntry()) && !"aU".equals(this.state)) {
                // Re-entry view: alternative placeholder and title, key area with register and
                // cancel buttons, and escape and close allowed.
                if (this.state != null && "aA".equals(this.state)) {
                    this.keyText = this.settings.getKeyedResource("app.20", "e3.1");
                    this.keyArea.setText(this.keyText);
                    this.setTitle(this.settings.getKeyedResource("app.20", "t2"));
                    this.infoPane.setText(htmlPrefix + this.settings.getKeyedResource("app.20", "ia"));
                    this.escapeEnabled = true;
                    this.windowCloseEnabled = true;
                    this.keyScroll.setVisible(true);
                    this.shopPanel.setVisible(false);
                    this.headerLabel.setVisible(false);
                    this.registerButton.setVisible(true);
                    this.cancelButton.setVisible(true);
                    this.spacerLabel.setVisible(false);
                    this.toolbarItem.setVisible(false);
                } else {
                    String i;
                    // A manual entry that is not activated is greeted by customer name and email.
                    // Every other case uses first name, last name and license email.
                    if (!this.licenseInfo.isManualEntry() || this.licenseInfo.isActivated()) {
                        i = this.settings.formatMessage("app.20", "i", new String[]{this.licenseInfo.getFirstName(), this.licenseInfo.getLastName(), this.licenseInfo.getLicenseEmail()});
                    } else {
                        i = this.settings.formatMessage("app.20", "ib", new String[]{this.licenseInfo.getCustomerName(), this.licenseInfo.getLicenseEmail()});
                    }

                    if (this.licenseInfo.hasDetails()) {
                        String dets = "";
                        String c = this.licenseInfo.getCompany();
                        String mob = this.licenseInfo.getMobile();
                        String ad1 = this.licenseInfo.getAddress1();
                        String ad2 = this.licenseInfo.getAddress2();
                        String ad3 = this.licenseInfo.getAddress3();
                        String ph = this.licenseInfo.getPhone();
                        String fax = this.licenseInfo.getFax();
                        String ema = this.licenseInfo.getEmail();
                        String web = this.licenseInfo.getWebsite();
                        // Empty address lines are dropped and the rest joined with <BR>. For
                        // example ad1 "1 Main", ad2 "" and ad3 "Town" give "1 Main<BR>Town".
                        String add = ("".equals(ad1) ? "" : ad1 + "<BR>") + ("".equals(ad2) ? "" : ad2 + "<BR>") + ("".equals(ad3) ? "" : ad3);
                        // Each detail is wrapped by its own message key only when non-empty, so
                        // missing details leave no label.
                        dets = dets + ("".equals(c) ? "" : this.settings.formatMessage("app.20", "sc", new String[]{c})) + ("".equals(mob) ? "" : this.settings.formatMessage("app.20", "sm", new String[]{mob})) + ("".equals(add) ? "" : this.settings.formatMessage("app.20", "sa", new String[]{add})) + ("".equals(ph) ? "" : this.settings.formatMessage("app.20", "sp", new String[]{ph})) + ("".equals(fax) ? "" : this.settings.formatMessage("app.20", "sf", new String[]{fax})) + ("".equals(ema) ? "" : this.settings.formatMessage("app.20", "se", new String[]{ema})) + ("".equals(web) ? "" : this.settings.formatMessage("app.20", "sw", new String[]{web}));
                        // The details block is prefixed only when the greeting is non-empty.
                        if (!"".equals(i)) {
                            i = this.settings.formatMessage("app.20", "s", new String[]{dets}) + i;
                        }
                    }

                    String st2;
                    int d;
                    // Order of checks: licensed hides the next button and uses i1; manual entry
                    // uses i4. Otherwise days remaining decide: zero or more uses i2 with a day
                    // count, and a negative count uses i3.
                    if (this.licenseInfo.isLicensed()) {
                        this.nextButton.setVisible(false);
                        st2 = this.settings.formatMessage("app.20", "i1", new String[]{i});
                    } else if (this.licenseInfo.isManualEntry()) {
                        this.nextButton.setVisible(true);
                        st2 = this.settings.formatMessage("app.20", "i4", new String[]{i});
                    } else {
                        this.nextButton.setVisible(true);
                        if ((d = this.licenseInfo.getDaysRemaining()) >= 0) {
                            String daysText = "" + d + " " + TextUtils.selectIfFirst("day", "days", d, 1);
                            st2 = this.settings.formatMessage("app.20", "i2", new String[]{i, daysText});
                        } else {
                            st2 = this.settings.formatMessage("app.20", "i3", new String[]{i});
                            ((MainFrame)this.settings.get("PROP_FRM_AF")).setFrameAvailable(true);
                            this.ams.resetMenuState();
                        }
                    }

                    // Status view: only the message and the button row remain, and escape and
                    // window close both work.
                    this.infoPane.setText(htmlPrefix + st2);
                    this.escapeEnabled = true;
                    this.windowCloseEnabled = true;
                    this.keyScroll.setVisible(false);
                    this.shopPanel.setVisible(false);
                    this.headerLabel.setVisible(false);
                    this.registerButton.setVisible(false);
                    this.cancelButton.setVisible(false);
                    this.spacerLabel.setVisible(false);
                    this.toolbarItem.setVisible(false);
                }
            } else {
                // Key-entry view: escape is disabled but window close still works. Key area,
                // register, cancel, spacer and help are shown.
                this.escapeEnabled = false;
                this.windowCloseEnabled = true;
                this.keyScroll.setVisible(true);
                this.registerButton.setVisible(true);
                this.cancelButton.setVisible(true);
                this.spacerLabel.setVisible(true);
                this.toolbarItem.setVisible(true);
                // Messages in priority order: "aW" with a trial available, then "aU", then a
                // blocked license, then no trial left. Only when none apply does the shop view
                // below appear.
                if ("aW".equals(this.state) && this.licenseInfo.isTrialAvailable()) {
                    this.infoPane.setText(htmlPrefix + this.settings.getKeyedResource("app.20", "e4"));
                    this.shopPanel.setVisible(false);
                    this.headerLabel.setVisible(false);
                } else if ("aU".equals(this.state)) {
                    this.infoPane.setText(htmlPrefix + this.settings.getKeyedResource("app.20", "e4.1"));
                    this.shopPanel.setVisible(false);
                    this.headerLabel.setVisible(false);
                } else if (this.licenseInfo.isBlocked()) {
                    this.infoPane.setText(htmlPrefix + this.settings.getKeyedResource("app.20", "e6"));
                    this.shopPanel.setVisible(false);
                    this.headerLabel.setVisible(false);
                } else if (!this.licenseInfo.isTrialAvailable()) {
                    this.infoPane.setText(htmlPrefix + this.settings.getKeyedResource("app.20", "e4.2"));
                    this.shopPanel.setVisible(false);
                    this.headerLabel.setVisible(false);
                } else {
                    // Shop button and header follow the visibility the helper gave the button.
                    this.shopPanel.setVisible(this.shopVisible);
                    this.headerLabel.setVisible(this.shopVisible);
                    Date exD;
                    // This branch needs an expiry date and throws when LicenseInfo has none.
                    if ((exD = this.licenseInfo.getExpiryDate()) == null) {
                        throw new RuntimeException("exD = null");
                    }

                    int s;
                    if ((s = this.licenseInfo.getStatusCode()) == 0) {
                        this.settings.getKeyedResource("app.20", "0");
                    } else if (s == 1) {
                        this.settings.getKeyedResource("app.20", "2");
                    } else if (s > 1) {
                        this.settings.formatMessage("app.20", "3", new String[]{String.valueOf(s)});
                    } else {
                        this.settings.getKeyedResource("app.20", "1");
                    }

                    // A status code of zero or more picks the e1 text and ap10.4 property, and a
                    // negative code picks e2 and ap10.5. Both feed only the "aE" message below.
                    String n = null;
                    String v = null;
                    if (s >= 0) {
                        n = this.settings.getKeyedResource("app.20", "e1");
                        v = AppSettings.getAppProperty("ap10.4");
                    } else {
                        n = this.settings.getKeyedResource("app.20", "e2");
                        v = AppSettings.getAppProperty("ap10.5");
                    }

                    // In state "aE" the e5 message is filled with five values; every other state
                    // gets the plain e text.
                    if ("aE".equals(this.state)) {
                        this.infoPane.setText(htmlPrefix + this.settings.formatMessage("app.20", "e5", new String[]{AppSettings.getAppProperty("ap10.1"), AppSettings.getAppProperty("ap10.2"), v, n, AppSettings.getAppProperty("ap10.0")}));
                    } else {
                        this.infoPane.setText(htmlPrefix + this.settings.getKeyedResource("app.20", "e"));
                    }
                }
            }

            // The base show runs last, after every text and visibility change above.
            super.show();
        }
    }

    @Override
    protected final void onCancelRequest() {
        // In the paid edition with neither activation nor trial, a notice is shown first. The
        // cancel still goes through.
        if (this.settings.isPaidEdition() && !this.licenseInfo.isActivated() && !this.licenseInfo.isTrialAvailable()) {
            JOptionPane.showMessageDialog(this, UiUtils.getHtmlHeader() + AppSettings.getKeyedResource("app.20", "e4.2.1"), AppSettings.getKeyedResource("app.20", "e4.2.2"), 1);
        }

        super.onCancelRequest();
    }

    @Override
    public final void dispose() {
        // Clearing the state means a later show without setState takes the default branches.
        this.state = "";
        super.dispose();
    }

    /**
     * A manual-entry license must first pass tryActivate(1). The key text is then read as
     * Properties and loaded into LicenseInfo. Text errors and application errors show a message;
     * any other exception is wrapped and rethrown. The result is LicenseInfo.isLicensed, not
     * whether this method succeeded.
     */
    final boolean buildLayout() {
        boolean failed = false;

        try {
            try {
                if (this.licenseInfo.isManualEntry() && !this.tryActivate(1)) {
                    // failed is set before returning, so the finally block still rolls back the
                    // manual key.
                    failed = true;
                    return false;
                }

                Properties p = new Properties();

                try {
                    p.load(new ByteArrayInputStream(this.keyArea.getText().getBytes()));
                } catch (Exception loadError) {
                    // The parse failure is rethrown as ApplicationException, which the catch below
                    // turns into the "ab" message.
                    throw new ApplicationException("pA err -> " + loadError.getMessage());
                }

                this.licenseInfo.load(p);
            } catch (SimpleTextBase textError) {
                failed = true;
                JOptionPane.showMessageDialog(this, htmlPrefix + this.settings.formatMessage("app.20", "ac", new String[]{textError.getMessage()}), this.settings.getKeyedResource("app.20", "aa"), 1);
            } catch (ApplicationException appError) {
                failed = true;
                JOptionPane.showMessageDialog(this, htmlPrefix + this.settings.getKeyedResource("app.20", "ab"), this.settings.getKeyedResource("app.20", "aa"), 1);
            } catch (Exception otherError) {
                failed = true;
                // failed is set before rethrowing, so the rollback runs even when the error leaves
                // this method.
                throw ErrorFactory.create("pA.eX", otherError);
            }
        } finally {
            // a manually entered key that could not be applied is discarded again
            if (failed && this.licenseInfo.isManualEntry()) {
                this.licenseInfo.rollbackKey();
                this.licenseInfo.clearTempKey();
            }

        }

        return this.licenseInfo.isLicensed();
    }

    /**
     * fromType 0 also searches the text for a formatted key to use as a fallback. Two named
     * property fields are then read. When both exist, activate gets their trimmed values and the
     * decoded properties. Otherwise, or on any failure, the fallback key is activated if one was
     * found, or else a failure-specific message is shown. Returns true only when activate or
     * activateKey completed without throwing.
     */
    boolean tryActivate(int fromType) {
        boolean retVal = false;
        Properties p = new Properties();

        try {
            p.load(new ByteArrayInputStream(this.keyArea.getText().getBytes()));
        } catch (Exception loadError) {
            throw new RuntimeException("pR err -> " + loadError.getMessage());
        }

        boolean eK = false;
        String actKey = null;
        // Other fromType values, such as the 1 passed by buildLayout, skip the key search, so no
        // fallback key exists.
        if (fromType == 0) {
            String upperText = this.keyArea.getText().trim().toUpperCase();
            String potKey = null;
            String alp = this.licenseInfo.getKeyAlphabet();
            // Pattern: prefix, then groups of 1, 6, 6, 6, 6 and 3 characters from the key
            // alphabet, each optionally separated by "-", then the suffix.
            String regex = this.licenseInfo.getKeyPrefixPattern() + "([" + alp + "]{1})-?([" + alp + "]{6})-?([" + alp + "]{6})-?([" + alp + "]{6})-?([" + alp + "]{6})-?([" + alp + "]{3})" + this.licenseInfo.getKeySuffixPattern();
            Pattern pat = Pattern.compile(regex);
            Matcher mat = pat.matcher(upperText.toUpperCase());
            if (mat.find()) {
                StringBuffer sb = new StringBuffer(mat.group());
                // fills in the missing dashes between the key groups
                if (sb.length() < 41) {
                    if (!"-".equals(sb.substring(6, 7))) {
                        sb.insert(6, '-');
                    }

                    if (!"-".equals(sb.substring(13, 14))) {
                        sb.insert(13, '-');
                    }

                    if (!"-".equals(sb.substring(20, 21))) {
                        sb.insert(20, '-');
                    }

                    if (!"-".equals(sb.substring(27, 28))) {
                        sb.insert(27, '-');
                    }

                    if (!"-".equals(sb.substring(34, 35))) {
                        sb.insert(34, '-');
                    }
                }

                potKey = sb.toString();
            }

            actKey = potKey;
            if (potKey != null) {
                eK = true;
            }
        }

        // Only the exact "name=" form is detected here, although Properties.load also accepts ":"
        // or spaces as separators.
        boolean hasKeyFields = false;
        String text = this.keyArea.getText();
        String firstField = AppSettings.getAppProperty("af1");
        String secondField = AppSettings.getAppProperty("af2");
        if (text.indexOf(firstField + "=") != -1 || text.indexOf(secondField + "=") != -1) {
            hasKeyFields = true;
        }

        String firstValue = p.getProperty(firstField);
        String secondValue = p.getProperty(secondField);

        Properties decoded;
        try {
            // If decoding fails, activate receives null instead of decoded properties.
            decoded = PropertiesCodec.decodeProperties(p);
        } catch (Exception decodeError) {
            decoded = null;
        }

        try {
            try {
                // A missing field goes to the inner catch, which tries the fallback key. Text with
                // neither field marker rethrows as MessageException, handled by the outer catch
                // (message 9). Text with a marker but a missing value shows message 7.
                if (firstValue == null || secondValue == null) {
                    throw new NamedItem();
                }

                this.licenseInfo.activate(firstValue.trim(), secondValue.trim(), decoded, fromType);
                retVal = true;
            } catch (NamedItem missingFields) {
                if (eK) {
                    this.licenseInfo.activateKey(actKey);
                    retVal = true;
                } else {
                    if (!hasKeyFields) {
                        throw new MessageException();
                    }

                    JOptionPane.showMessageDialog(this, htmlPrefix + this.settings.getKeyedResource("app.20", "7"), this.settings.getKeyedResource("app.20", "6"), 1);
                }
            }
        } catch (EmptyDetailPanel detailError) {
            if (eK) {
                this.licenseInfo.activateKey(actKey);
                retVal = true;
            } else {
                JOptionPane.showMessageDialog(this, htmlPrefix + this.settings.formatMessage("app.20", "10", new String[]{AppSettings.getAppProperty("ap5.1")}), this.settings.getKeyedResource("app.20", "6"), 1);
            }
        } catch (ApplicationException2 appError) {
            if (eK) {
                this.licenseInfo.activateKey(actKey);
                retVal = true;
            } else {
                JOptionPane.showMessageDialog(this, htmlPrefix + this.settings.formatMessage("app.20", "8", new String[]{AppSettings.getAppProperty("ap5.1")}), this.settings.getKeyedResource("app.20", "6"), 1);
            }
        } catch (PlaceholderView viewError) {
            if (eK) {
                this.licenseInfo.activateKey(actKey);
                retVal = true;
            } else {
                JOptionPane.showMessageDialog(this, htmlPrefix + this.settings.formatMessage("app.20", "11", new String[]{AppSettings.getAppProperty("ap5.1")}), this.settings.getKeyedResource("app.20", "6"), 1);
            }
        } catch (MessageException messageError) {
            if (eK) {
                this.licenseInfo.activateKey(actKey);
                retVal = true;
            } else {
                JOptionPane.showMessageDialog(this, htmlPrefix + this.settings.getKeyedResource("app.20", "9"), this.settings.getKeyedResource("app.20", "6"), 1);
            }
        } catch (BaseException baseError) {
            if (eK) {
                this.licenseInfo.activateKey(actKey);
                retVal = true;
            } else {
                throw new RuntimeException("pR -> fe");
            }
        }

        return retVal;
    }

    // looks for a code between the start and end markers in the entered text; true when a message was shown
    boolean checkUnlockCode() {
        this.keyInvalid = false;
        // The code is cut from the upper-cased text, so the markers only match if LicenseInfo
        // returns them in upper case.
        String upperText = this.keyArea.getText().trim().toUpperCase();
        String startMarker = this.licenseInfo.getCodeStartMarker();
        String endMarker = this.licenseInfo.getCodeEndMarker();
        // With either marker empty, nothing is checked and the result is false.
        if (!"".equals(startMarker) && !"".equals(endMarker)) {
            if (upperText != null && upperText.indexOf(startMarker) != -1) {
                int start;
                int endMarkerIndex;
                if ((start = upperText.indexOf(startMarker)) != -1 && (endMarkerIndex = upperText.indexOf(endMarker, start)) != -1) {
                    // The code runs from the start marker through the end of the first end marker
                    // after it. Text "xx start abc end" gives "START ABC END" for markers "START"
                    // and "END".
                    int end = endMarkerIndex + endMarker.length();
                    String code = upperText.substring(start, end);
                    // Result 0 marks the key invalid and shows x2, 1 shows x3, and 3 shows x4,
                    // each returning true. 2 and any other value return false without a message.
                    switch (this.licenseInfo.verifyCode(code)) {
                        case 0:
                            this.keyInvalid = true;
                            JOptionPane.showMessageDialog(this, htmlPrefix + AppSettings.getKeyedResource("app.20", "x2"), AppSettings.getKeyedResource("app.20", "x1"), 1);
                            return true;
                        case 1:
                            JOptionPane.showMessageDialog(this, htmlPrefix + AppSettings.getKeyedResource("app.20", "x3"), AppSettings.getKeyedResource("app.20", "x1"), 1);
                            return true;
                        case 2:
                            return false;
                        case 3:
                            JOptionPane.showMessageDialog(this, htmlPrefix + AppSettings.getKeyedResource("app.20", "x4"), AppSettings.getKeyedResource("app.20", "x1"), 1);
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
            return false;
        }
        return false;
    }
}
