/*
 * Edits one loan or offset account in a single form and writes the input back to a LoanAccount.
 * buildForm creates every control and then calls loadFromAccount, which fills the fields and the
 * two link combos and finishes with updateOffsetState. updateOffsetState enables the controls that
 * fit the current type, held in offsetEnabled. saveToAccount first calls canClose; if that passes,
 * it copies the fields into the account. It also links the account to its master or offset partner
 * and walks the shared account list to drop links that no longer match. canClose checks the fields
 * in a fixed order and reports only the first failure.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.FocusListener;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import loan.data.account.DaysInYear;
import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountFilter;
import loan.data.account.LoanAccountUtils;

/**
 * Dialog used to edit the details of a loan account or an offset account.
 * Selecting the offset account type disables the fields that do not apply.
 */
public final class LoanAccountDialog  extends ButtonPanel{
    // filters
    private int mode;
    // vars
    String[] typeLabels;
    /**
     * Together with typeLabels and typeColors, indexed 0 for a loan account and 1 for an offset
     * account; loadFromAccount picks the index from the account's offset flag, and typeCombo lists
     * the labels in the same order.
     */
    private Font[] typeFonts;
    private Color[] typeColors;
    // components
    JComboBox typeCombo;
    /**
     * Shown instead of typeCombo when mode is not 0; loadFromAccount sets its text, font and
     * colour from the type arrays.
     */
    private JLabel typeLabel = new FixedWidthLabel(150);
    private UndoableTextField nameField = new UndoableTextField(30);
    private UndoableTextField accountNumberField = new UndoableTextField(30);
    private UndoableTextField lenderField = new UndoableTextField(30);
    private UndoableTextField startDateField = new UndoableTextField(11, 10);
    private UndoableTextField loanTermField = new UndoableTextField(6, 10);
    private JPanel loanTermPanel;
    private UndoableTextField openingBalanceField = new UndoableTextField(11);
    private JLabel loanTermLabel = new JLabel();
    private JLabel loanTermValue = new JLabel();
    private JLabel openingBalanceLabel = new JLabel();
    private JLabel startDateLabel = new FixedWidthLabel(180);
    /**
     * Only one of these two listeners is on openingBalanceField at a time; updateOffsetState swaps
     * them according to offsetEnabled.
     */
    private FocusListener balanceFocusListener;
    private FocusListener loanTermFocusListener;
    private JPanel daysInYearPanel;
    /**
     * Holds the custom days-in-year value; canClose and saveToAccount read it only when
     * daysInYearCombo is at index 4.
     */
    UndoableTextField dayValueField = new UndoableTextField(6, 10);
    JLabel dayValueLabel;
    JComboBox daysInYearCombo;
    private JPanel interestDaysPanel;
    UndoableTextField interestDaysField = new UndoableTextField(4, 3);
    /**
     * Snapshot of interestDaysField text taken at the end of loadFromAccount, before the user
     * edits anything.
     */
    String originalInterestDays;
    /**
     * True while the dialog edits an offset account; it is set from the loaded account and steers
     * updateOffsetState, the start date label, canClose and the linking branch in saveToAccount.
     */
    boolean offsetEnabled;
    /**
     * Set in loadFromAccount only in mode 1 for a non-offset account with penalty rates; while
     * true, canClose refuses any offset account selection.
     */
    private boolean penaltyApplies = false;
    JComboBox masterAccountCombo = new JComboBox();
    JComboBox offsetAccountCombo = new JComboBox();
    UndoableTextField offsetPercentField = new UndoableTextField(11);

    private JLabel masterAccountLabel = new JLabel();

    private JLabel offsetAccountLabel = new JLabel();
    private JLabel offsetPercentLabel = new JLabel();
    private GridFormPanel formPanel = new GridFormPanel();
    /**
     * Date range of the loaded account from PeriodUtil; canClose rejects a start date later than
     * its first element unless that element is 0.
     */
    private long[] periodRange;
    /**
     * Accounts offered in the master and offset combos; saveToAccount also walks this list to
     * clear links that no longer fit.
     */
    private List accounts;
    // Account used by general controls to store literal 'none'.
    LoanAccount noneAccount = new LoanAccount("");
    private AmountCalculator offsetSettings;

    @Override
    public final String getPanelId() {
        // The same id is used as the resource key prefix for every label and message in this
        // dialog.
        return "lnn.1";
    }
    /**
     * Creates a new dialog instance and loads the default account into its fields.
     * @param appSettings the program settings.
     * @param frame the parent frame
     * @param displayName the name string used by dialog title. Pass
     * an empty string to avoid this.
     * @param mode 0 to create an account, 1 to edit one.
     * When creating, the user is provided with a combo box to select
     * the Account type. When editing only a text label is used.
     * @param accountList the accounts that may be linked as offset or master accounts.
     */
    public LoanAccountDialog(AppSettings appSettings, Frame frame, String displayName,
                              int mode, List accountList) {
        // The title is displayName followed directly by the resource title, so an empty
        // displayName leaves only the resource title.
        super(appSettings, frame, displayName + AppSettings.getKeyedResource("lnn.1", "title"));
        // Both fields must be set before buildForm, because buildForm ends with loadFromAccount,
        // which reads mode to choose between typeCombo and typeLabel and reads accounts to fill
        // the link combos.
        accounts = accountList;
        this.mode = mode;

        buildForm();
    }

    // construct form components based upon mode
    // called only after flags & mode are set
    private void buildForm() {
        final AppSettings appSettings = flags;
        String s1 = "";

        offsetSettings = (AmountCalculator) appSettings.get("PROP_OFSTACFCD");

        typeLabels = new String[2];
        typeFonts = new Font[2];
        typeColors = new Color[2];


        // Both type fonts derive from the label's default font: bold for a loan, bold italic for
        // an offset account; only the offset colour comes from a user property.
        Font font = typeLabel.getFont();
        typeLabels[0] = AppSettings.getKeyedResource("lnn.1", "account.type.loan");
        typeFonts[0] = font.deriveFont(Font.BOLD);
        typeColors[0] = Color.blue;
        typeLabels[1] = AppSettings.getKeyedResource("lnn.1", "account.type.offset");
        typeFonts[1] = font.deriveFont(Font.BOLD | Font.ITALIC);
        typeColors[1] = UiUtils.parseColor(appSettings.getUserProperty("user.offset.account.color"));

        loanTermValue = appSettings.createLabel("lnn.1", "loan.term.value",
                loanTermField);
        loanTermValue.setHorizontalAlignment(SwingConstants.LEFT);

        // Puts the loan term field on the left and its value label beside it, in one form cell.
        loanTermPanel = new JPanel(new BorderLayout(5, 0));
        loanTermPanel.add(BorderLayout.WEST, loanTermField);
        loanTermPanel.add(BorderLayout.CENTER, loanTermValue);


        // Five labels from keys days.option.0 to days.option.4; the selected index is stored
        // directly as the DaysInYear day type and restored with setSelectedIndex, so the label
        // order must match the day types, with index 4 as the custom value.
        int cnt = 5;
        String[] optionLabels = new String[cnt];
        for (int i = 0; i < cnt; i++) {
            optionLabels[i] = AppSettings.getKeyedResource("lnn.1", "days.option." +
                    String.valueOf(i));
        }
        daysInYearCombo = new JComboBox(optionLabels);
        dayValueLabel = appSettings.createLabel("lnn.1", "days.in.year.value",
                daysInYearCombo);
        dayValueLabel.setHorizontalAlignment(SwingConstants.LEFT);

        JPanel panel;
        panel = new JPanel(new BorderLayout(5, 0));
        panel.add(BorderLayout.WEST, dayValueField);
        panel.add(BorderLayout.CENTER, dayValueLabel);
        daysInYearPanel = new JPanel(new BorderLayout(5, 0));
        daysInYearPanel.add(BorderLayout.WEST, daysInYearCombo);
        daysInYearPanel.add(BorderLayout.CENTER, panel);
        // The custom value field and its label start disabled; loadFromAccount only sets the
        // field's text.
        dayValueField.setEnabled(false);
        dayValueLabel.setEnabled(false);
        daysInYearCombo.addActionListener(new ToggleEnabledListener(this));

        JLabel interestDaysLabel = new JLabel(AppSettings.getKeyedResource("lnn.1", "interest.days.value"));
        interestDaysLabel.setHorizontalAlignment(SwingConstants.LEFT);
        interestDaysPanel = new JPanel(new BorderLayout(5, 0));
        interestDaysPanel.add(BorderLayout.WEST, interestDaysField);
        interestDaysPanel.add(BorderLayout.CENTER, interestDaysLabel);

        // Changing the offset account selection is handled by LoanAccountSelectListener.
        offsetAccountCombo.addActionListener(new LoanAccountSelectListener(this));
        NoOffsetLinkClickListener listener;
        listener = new NoOffsetLinkClickListener(this);
        Component[] components;
        // A JComboBox's arrow button and editor are child components that receive their own mouse
        // events, so the listener is added to each child and to the combo itself to catch a click
        // anywhere on it.
        components = offsetAccountCombo.getComponents();
        for (int i = 0; i < components.length; i++)
            components[i].addMouseListener(listener);
        offsetAccountCombo.addMouseListener(listener);

        // Same child-and-combo registration as above, for the master account combo.
        NoLoansLinkClickListener masterListener = new NoLoansLinkClickListener(this);
        components = masterAccountCombo.getComponents();
        for (int i = 0; i < components.length; i++)
            components[i].addMouseListener(masterListener);
        masterAccountCombo.addMouseListener(masterListener);

        interestDaysField.addFocusListener(new InterestDaysFocusListener(this));
        offsetPercentField.addFocusListener(createResetFocus());
        startDateField.addFocusListener(createSelectAllFocus());
        loanTermField.addFocusListener(createParseFocus());
        // Created here but not attached; updateOffsetState adds exactly one of them to
        // openingBalanceField.
        balanceFocusListener = createClearFocus();
        loanTermFocusListener = createParseFocus();


        formPanel.setBorder(BorderFactory.createEtchedBorder());

        // Rows are added top to bottom: account group, type, name, number, provider, start date,
        // term, balance, then interest and offset groups.
        addTextRow(formPanel, "lnn.1", "account.group", false);
        // if in create mode allow user to select account type
        // else prompt with fixed label
        if (mode == 0) {
            // Items are inserted in typeLabels order so loadFromAccount can select the type by its
            // label.
            typeCombo = new JComboBox();
            typeCombo.insertItemAt(typeLabels[0], 0);
            typeCombo.insertItemAt(typeLabels[1], 1);
            typeCombo.addActionListener(new ResetSelectionListener(this));

            addComponentRowAt(formPanel, "lnn.1",
                    "account.type", typeCombo, 0);
        } else {
            formPanel.addLabelRowAt(new JLabel(
                    AppSettings.getKeyedResource("lnn.1", "account.type.txt")),
                    typeLabel, 2);
        }

        addComponentRow(formPanel, "lnn.1", "name", nameField);
        addComponentRow(formPanel, "lnn.1", "account.number", accountNumberField);
        addComponentRow(formPanel, "lnn.1", "provider", lenderField);
        startDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        addLabelRowAt(startDateLabel, formPanel,
                "lnn.1", "start.date", startDateField, 0);
        // Replaces the label created at field setup; updateOffsetState enables and disables this
        // instance, so it must be the one placed in the form.
        loanTermLabel = appSettings.createLabel("lnn.1", "loan.term",
                loanTermField);
        formPanel.addLabelRowAt(loanTermLabel, loanTermPanel, 2);
        addLabelRowAt(openingBalanceLabel, formPanel, "lnn.1", "opening.balance",
                openingBalanceField, 0);

        addTextRow(formPanel, "lnn.1", "interest.group", true);
        formPanel.addLabelRowAt(appSettings.createLabel("lnn.1", "days.in.year",
                daysInYearCombo), daysInYearPanel, 2);
        formPanel.addLabelRowAt(appSettings.createLabel("lnn.1", "interest.days",
                interestDaysField), interestDaysPanel, 2);

        // Offset group heading row, given the empty string s1 as its text.
        addLabeledRow(formPanel, "lnn.1", "offset.group",
                s1, true);
        addLabelRow(offsetAccountLabel, formPanel, "lnn.1", "offset.account",
                offsetAccountCombo);
        addLabelRowAt(offsetPercentLabel, formPanel, "lnn.1", "offset.percent",
                offsetPercentField, 0);
        addLabelRow(masterAccountLabel, formPanel, "lnn.1",
                "offset.master.account", masterAccountCombo);

        setContentPane(formPanel);
        // Fills every field with a new default account; this must be the last step because
        // loadFromAccount touches the controls, combos and type display built above.
        loadFromAccount(LoanAccountUtils.createAccount(flags));
    }

    /**
     * Enables the fields that apply to the current account type.
     */
    final void updateOffsetState() {
        // Both listeners are removed before one is added, so repeated calls never stack
        // duplicates; removing a listener that is not registered is a no-op in AWT.
        openingBalanceField.removeFocusListener(balanceFocusListener);
        openingBalanceField.removeFocusListener(loanTermFocusListener);
        if (offsetEnabled) {
            openingBalanceField.addFocusListener(loanTermFocusListener);
        } else {
            openingBalanceField.addFocusListener(balanceFocusListener);
        }

        // Offset accounts have no loan term and no opening balance, and can pick a master but not
        // an offset; loans get the reverse. The loan branch does not touch the percent field, so
        // the enabled state left by updatePercentField stands.
        if (this.offsetEnabled) {
            loanTermField.setEnabled(false);
            loanTermLabel.setEnabled(false);
            loanTermValue.setEnabled(false);
            loanTermField.setText("");
            openingBalanceField.setEnabled(false);
            openingBalanceLabel.setEnabled(false);
            // Keeps the disabled balance field parseable, so the balance checks in canClose still
            // pass for an offset account.
            openingBalanceField.setText("0.00");
            startDateLabel.setText(startDateLabelText());
            masterAccountCombo.setEnabled(true);
            offsetAccountCombo.setEnabled(false);
            offsetPercentField.setEnabled(true);
            masterAccountLabel.setEnabled(true);
            offsetAccountLabel.setEnabled(false);
            offsetPercentLabel.setEnabled(true);
        } else {
            loanTermField.setEnabled(true);
            loanTermLabel.setEnabled(true);
            loanTermValue.setEnabled(true);
            openingBalanceField.setEnabled(true);
            openingBalanceLabel.setEnabled(true);
            startDateLabel.setText(startDateLabelText());
            masterAccountCombo.setEnabled(false);
            offsetAccountCombo.setEnabled(true);
            masterAccountLabel.setEnabled(false);
            offsetAccountLabel.setEnabled(true);
        }
        // Repaint so the new enabled states and the new start date label text show at once.
        this.repaint();
    }
    // sets the field to the offset percent value of the passed account, or to
    // 100% if the account is null or this.noneAccount.
    // the field is enabled only while an offset account is selected.
    final void updatePercentField(LoanAccount account) {
        // A null or none account shows format(1D), the same 1.0 that saveToAccount stores when the
        // field is left blank.
        if (account == null || account == this.noneAccount) {
            offsetPercentField.setText(AppSettings.getPercentFormat().format(1D));
        } else {
            try {
                offsetPercentField.setText(
                        AppSettings.getPercentFormat().format(account.getOffsetPercentAllowed()));
            } catch (Exception ex) {
                // If reading or formatting the percent fails, the field is left blank; canClose
                // accepts a blank and saveToAccount stores it as 1.0.
                offsetPercentField.setText("");
            }
        }

        // The enabled state follows the offset combo, not the argument. For example, for an offset
        // account the combo holds none, so the field is disabled here, and updateOffsetState then
        // enables it again.
        if ((LoanAccount) offsetAccountCombo.getSelectedItem() == this.noneAccount ||
                offsetAccountCombo.getSelectedItem() == null) {
            offsetPercentField.setEnabled(false);
            offsetPercentLabel.setEnabled(false);
        } else {
            offsetPercentField.setEnabled(true);
            offsetPercentLabel.setEnabled(true);
        }
    }

    /**
     * The text used for the start date label and inserted into every start date validation
     * message.
     */
    private final String startDateLabelText() {
        if (offsetEnabled)
            return AppSettings.getKeyedResource("lnn.1", "start.date.offset.txt");
        else
            return AppSettings.getKeyedResource("lnn.1", "start.date.txt");
    }

    /**
     * Returns an account based upon the user input.
     */
    public final LoanAccount getAccount() {
        // The account comes straight from createAccount; if canClose fails, saveToAccount changes
        // nothing, so the caller gets default values after the error dialog.
        LoanAccount account  = LoanAccountUtils.createAccount(flags);
        saveToAccount(account);
        return account;
    }

    /**
     * Saves the userInput to the passed account.
     * If user input is invalid on 'canClose' this method will do nothing.
     */
    public final void saveToAccount(LoanAccount account) {

        // canClose shows the first error and returns false, and then nothing is written to the
        // account.
        if (canClose()) {
            DaysInYear daysInYear;
            // The combo index is the day type; index 4 also carries a value.
            int dayType = daysInYearCombo.getSelectedIndex();
            // custom day value
            if (dayType == 4) {
                // d stays 0 if parsing fails; the failure path calls canClose again so its message
                // is shown.
                double d = 0;
                try {
                    d = AppSettings.getNumberFormat().parse(dayValueField.getText())
                            .doubleValue();
                } catch (Exception exe) {
                    // canClose reports the invalid value
                    canClose();
                }
                daysInYear = new DaysInYear(dayType,
                        AppSettings.roundNumber(d));
            } else
                daysInYear = new DaysInYear(dayType);
            try {
                // main attributes
                account.setName(nameField.getText());
                account.setAccountNumber(accountNumberField.getText());
                account.setLenderName(lenderField.getText());
                // A blank date or term is stored as 0, the same value loadFromAccount shows as a
                // blank field.
                account.setStartDateMs("".equals(startDateField.getText())? 0 :
                        AppSettings.parseDate(startDateField.getText()).getTime());
                account.setLoanTerm("".equals(loanTermField.getText())? 0 :
                        AppSettings.parseNumber(loanTermField.getText()));
                account.setOpeningBalance("".equals(openingBalanceField.getText())? 0 :
                        AppSettings.parseNumber(openingBalanceField.getText()));
                account.setDaysInYear(daysInYear);
                // canClose has already required a non-negative integer here, so parseInt gets
                // valid text.
                account.setDefaultInterestDays(Integer.parseInt(interestDaysField.getText()));
                // offset account or loan-offset relationship
                account.setOffsetAccountFlag(this.offsetEnabled);

                // master/offset relationship

                LoanAccount myMaster = null;
                LoanAccount myOffset = null;

                // This account is the offset. Its master is the selected account (none gives
                // null), its percent comes from the field, its own offset link is cleared, and the
                // master is pointed back at it.
                if (offsetEnabled) {
                    myOffset = account;
                    if ((myMaster = (LoanAccount) masterAccountCombo.getSelectedItem()) == noneAccount)
                        myMaster = null;

                    // A blank field means 1.0; otherwise the text is parsed with the percent
                    // format that canClose used.
                    account.setOffsetPercentAllowed(
                            "".equals(offsetPercentField.getText()) ? 1D:
                            AppSettings.getPercentFormat().parse(offsetPercentField.getText()).doubleValue());
                    account.setOffsetMasterAccount(myMaster);
                    // can only have one offset account
                    account.setOffsetAccount(null);

                    // Sets the reverse link so the master and this offset refer to each other.
                    if (myMaster != null)
                        myMaster.setOffsetAccount(account);

                } else {
                    // This account is the master. It keeps percent 1, links to the selected offset
                    // (none gives null) and has no master of its own.
                    myMaster = account;
                    if ((myOffset =(LoanAccount)  offsetAccountCombo.getSelectedItem()) == noneAccount)
                        myOffset = null;

                    // can only have one master account
                    account.setOffsetPercentAllowed(1);
                    account.setOffsetAccount(myOffset);
                    account.setOffsetMasterAccount(null);

                    if (myOffset != null) {
                        myOffset.setOffsetMasterAccount(account);
                        // The percent is stored on the linked offset account, not on this loan.
                        myOffset.setOffsetPercentAllowed("".equals(offsetPercentField.getText()) ?
                                1D : AppSettings.parsePercent(offsetPercentField.getText()));
                    }
                }
                // clear out stale relationships on the other accounts

                for (Iterator it = accounts.iterator(); it.hasNext();) {
                    // Each account in the list is checked against four rules so that links stay
                    // one-to-one. Example: loan A links to offset X, and the user saves loan B
                    // with X selected; X now points to B, and rule three finds
                    // A.getOffsetAccount() == X with A != B, so A's link is cleared.
                    LoanAccount otherAccount = (LoanAccount) it.next();
                    // A link to an account whose offset flag is no longer set is dropped.
                    if ( (otherAccount.getOffsetAccount() != null) &&
                        (!otherAccount.getOffsetAccount().isOffsetAccount()))
                        otherAccount.setOffsetAccount(null);
                    // A master link to an account that is now flagged as an offset is dropped.
                    if ( (otherAccount.getOffsetMasterAccount() != null) &&
                        (otherAccount.getOffsetMasterAccount().isOffsetAccount()))
                        otherAccount.setOffsetMasterAccount(null);

                    // Any account other than the new master that still names myOffset as its
                    // offset loses that link.
                    if ( (myOffset != null) &&
                        (otherAccount.getOffsetAccount() == myOffset) &&
                        (myMaster == null || otherAccount != myMaster) )
                        otherAccount.setOffsetAccount(null);

                    // Any account other than the new offset that still names myMaster as its
                    // master loses that link.
                    if ( (myMaster != null) &&
                        (otherAccount.getOffsetMasterAccount() == myMaster) &&
                        (myOffset == null || otherAccount != myOffset) )
                        otherAccount.setOffsetMasterAccount(null);
                }

            } catch (ParseException exe) {
                // unexpected exception, prompt canClose
                canClose();
            } catch (NumberFormatException exe2) {
                // unexpected exception, prompt canClose
                canClose();
            }
        }
    }

    /**
     * Loads the account details into the dialog fields,
     * including the offset/master account relationships.
     * Does nothing if the account is null.
     */
    public final void loadFromAccount(LoanAccount account) {

        // A null account leaves every field as it was.
        if (account != null) {

            // Penalty rates are looked up only in mode 1 for non-offset accounts; every other case
            // clears the flag left by an earlier load.
            if (mode == 1 && !account.isOffsetAccount() &&
                LoanAccountUtils.hasPenaltyRates(account))
                    penaltyApplies = true;
            else
                penaltyApplies = false;

            nameField.setTextAndClearUndo(account.getName());
            accountNumberField.setTextAndClearUndo(account.getAccountNumber());
            lenderField.setTextAndClearUndo(account.getLenderName());
            // Stored for the start date check in canClose.
            periodRange = PeriodUtil.getDateRange(account);
            // A start time of 0 means no date and is shown blank; a formatting failure also leaves
            // the field blank.
            if (account.getStartDateMs() == 0)
                startDateField.setTextAndClearUndo("");
            else
                try {
                    startDateField.setTextAndClearUndo(
                            AppSettings.formatDate(account.getStartDateMs()));
                } catch (Exception e) {
                    startDateField.setTextAndClearUndo("");
                }

            // A term of 0 is shown blank, matching how saveToAccount stores a blank term.
            if (account.getLoanTerm() == 0)
                loanTermField.setTextAndClearUndo("");
            else
                try {
                    loanTermField.setTextAndClearUndo(
                            AppSettings.formatNumber(account.getLoanTerm()));
                } catch (Exception e) {
                    loanTermField.setTextAndClearUndo("");
                }

            try {
                openingBalanceField.setTextAndClearUndo(
                        AppSettings.formatNumber(account.getOpeningBalance()));
            } catch (Exception e) {
                openingBalanceField.setTextAndClearUndo(
                        "");
            }

            // account.daysInYear can be null
            DaysInYear daysInYear = account.getDaysInYear();
            // With no DaysInYear, index 0 is selected and the custom value is cleared.
            if (daysInYear == null) {
                daysInYearCombo.setSelectedIndex(0);
                dayValueField.setTextAndClearUndo("");
            } else {
                daysInYearCombo.setSelectedIndex(daysInYear.getDayType());
                // Only day type 4 shows a value; other types clear the field so stale text is not
                // saved later.
                if (daysInYear.getDayType() == 4)
                    try {
                        dayValueField.setTextAndClearUndo(
                                AppSettings.formatNumber(daysInYear.getDayValue()));
                    } catch (Exception e) {
                        dayValueField.setTextAndClearUndo("");
                    }
                else
                    dayValueField.setTextAndClearUndo("");
            }
            try {
                interestDaysField.setTextAndClearUndo(
                        String.valueOf(account.getDefaultInterestDays()));
            } catch (Exception e) {
                interestDaysField.setTextAndClearUndo("");
            }
            // Taken after the field is set, so it matches the loaded account exactly.
            originalInterestDays = interestDaysField.getText();
            offsetEnabled = account.getOffsetAccountFlag();
            // The index into typeLabels, typeFonts and typeColors: 1 for an offset account, 0 for
            // a loan.
            int i = offsetEnabled ? 1 : 0;
            // Create mode selects the type in the combo; otherwise the fixed label is styled to
            // match the type.
            if (mode == 0)
                typeCombo.setSelectedItem(typeLabels[i]);
            else {
                typeLabel.setText(typeLabels[i]);
                typeLabel.setFont(typeFonts[i]);
                typeLabel.setForeground(typeColors[i]);
            }

            // loads default offset/master config
            masterAccountCombo.setModel(new DefaultComboBoxModel(
                    LoanAccountFilter.getNonOffsetAccounts(this.accounts, account)));
            // Both models are rebuilt on each load. The master combo gets the non-offset accounts
            // and the offset combo gets the offset accounts, as returned by LoanAccountFilter for
            // this account.
            offsetAccountCombo.setModel(new DefaultComboBoxModel(
                    LoanAccountFilter.getOffsetAccounts(this.accounts, account)));
            // apply none into selector
            masterAccountCombo.insertItemAt(noneAccount, 0);
            // Inserted after the models are set, so none is always the first item.
            offsetAccountCombo.insertItemAt(noneAccount, 0);
            // sets percent field & create offset relationship fields based upon flag
            if (account.getOffsetAccountFlag()) {
                // An offset account cannot have its own offset, so that combo shows none; the
                // master combo shows its master or none.
                offsetAccountCombo.setSelectedItem(noneAccount);
                if (account.getOffsetMasterAccount() == null)
                    masterAccountCombo.setSelectedItem(noneAccount);
                else
                    masterAccountCombo.setSelectedItem(account.getOffsetMasterAccount());
                // The percent field shows this offset account's own allowed percent.
                updatePercentField(account);
            } else {
                masterAccountCombo.setSelectedItem(noneAccount);
                if (account.getOffsetAccount() == null)
                    offsetAccountCombo.setSelectedItem(noneAccount);
                else
                    offsetAccountCombo.setSelectedItem(account.getOffsetAccount());

                // A loan shows the percent of its linked offset account, or 1.0 when it has none.
                updatePercentField(account.getOffsetAccount());
            }
            // Must run after updatePercentField: in offset mode the offset combo is none, so
            // updatePercentField disables the percent field, and this call enables it again.
            updateOffsetState();
        }
    }

    /**
     * Validates the users input.<br>
     * Prompts with description of unacceptable field and if possible sets the focus
     * for that field ready for user input.
     * @return true if the input in the valid false otherwise.
     */
    @Override
    protected final boolean canClose() {

        // Set only when the start date parses; the period range check below needs it.
        Date startDate = null;

        // Checks run in a fixed order: name, start date, period range, term, balance, day value,
        // interest days, penalty links, percent. The first failure shows a warning, moves focus to
        // that field and returns false.
        if (nameField.getText().equals("")) {
            JOptionPane.showMessageDialog(this,
                    AppSettings.getKeyedResource("lnn.1", "dlg.missing.name"),
                    AppSettings.getKeyedResource("lnn.1", "dlg.missing.name.title"),
                    JOptionPane.WARNING_MESSAGE);
            nameField.requestFocusInWindow();
            return false;
        }

        // A blank start date is rejected for both account types.
        if (startDateField.getText().equals("")) {
            JOptionPane.showMessageDialog(this,
                    flags.createMessage("lnn.1", "dlg.missing.start.date",
                            new String[]{startDateLabelText()}),
                    flags.createMessage("lnn.1", "dlg.missing.start.date.title",
                            new String[]{startDateLabelText()}),
                    JOptionPane.WARNING_MESSAGE);
            startDateField.requestFocusInWindow();
            return false;
        }

        if (!"".equals(startDateField.getText())) {
            try {
                // On a parse error the message includes the date pattern in parentheses, or
                // nothing if no pattern is set.
                startDate = AppSettings.parseDate(startDateField.getText());
            } catch (ParseException pe) {
                JOptionPane.showMessageDialog(this,
                    flags.createMessage("lnn.1", "dlg.invalid.start.date",
                        new String[]{startDateLabelText(),
                        (AppSettings.getDatePattern() == null)? "" :
                            "(" + AppSettings.getDatePattern() + ")"}),
                        flags.createMessage("lnn.1", "dlg.invalid.start.date.title",
                            new String[]{startDateLabelText()}),
                        JOptionPane.WARNING_MESSAGE);
                startDateField.requestFocusInWindow();
                return false;
            }
        }
        // check against transaction constraints
        if (periodRange != null && periodRange[0] != 0L & startDate != null)
            if ((startDate.getTime() > periodRange[0])) {
                // Reached when the start date is later than periodRange[0], a check skipped when
                // no range was loaded or the first bound is 0. Example: with the first bound on 1
                // March, a 5 March start is rejected and 1 March passes, since only a strictly
                // later time fails.
                JOptionPane.showMessageDialog(this,
                    flags.createMessage("lnn.1", "dlg.greater.start.period.date",
                            new String[]{startDateLabelText(),
                    AppSettings.getDateFormat().format(new Date(periodRange[0]))}),
                    flags.createMessage("lnn.1", "dlg.greater.start.period.date.title",
                        new String[]{startDateLabelText()}),
                    JOptionPane.WARNING_MESSAGE);
                startDateField.requestFocusInWindow();
                return false;
            }

        if (!"".equals(loanTermField.getText())) {
            // A term that is blank is allowed; otherwise it must parse and be above 0.0001, so 0
            // or -12 is rejected.
            try {
                double d = AppSettings.parseNumber(loanTermField.getText());
                if (d <= 0.0001) {
                    JOptionPane.showMessageDialog(this,
                        AppSettings.getKeyedResource("lnn.1", "dlg.negative.loan.term"),
                        AppSettings.getKeyedResource("lnn.1", "dlg.negative.loan.term.title"),
                        JOptionPane.WARNING_MESSAGE);
                    loanTermField.requestFocusInWindow();
                    return false;
                }
            } catch (ParseException pe) {
                JOptionPane.showMessageDialog(this,
                    AppSettings.getKeyedResource("lnn.1", "dlg.invalid.loan.term"),
                    AppSettings.getKeyedResource("lnn.1", "dlg.invalid.loan.term.title"),
                    JOptionPane.WARNING_MESSAGE);
                loanTermField.requestFocusInWindow();
                return false;
            }
        }

        // A blank balance is allowed only for offset accounts; updateOffsetState already fills
        // their field with 0.00.
        if ((!this.offsetEnabled) && openingBalanceField.getText().equals("")) {
            JOptionPane.showMessageDialog(this,
                    AppSettings.getKeyedResource("lnn.1", "dlg.missing.open.bal"),
                    AppSettings.getKeyedResource("lnn.1", "dlg.missing.open.bal.title"),
                    JOptionPane.WARNING_MESSAGE);
            openingBalanceField.requestFocusInWindow();
            return false;
        }
        if (!"".equals(openingBalanceField.getText())) {
            try {
                double d = AppSettings.getNumberFormat().parse(openingBalanceField.getText())
                        .doubleValue();
                // A loan's opening balance must be zero or negative: 5000 is rejected, -5000 and 0
                // are accepted; offset accounts skip this sign check.
                if ((!this.offsetEnabled) && d > 0) {
                    JOptionPane.showMessageDialog(this,
                        AppSettings.getKeyedResource("lnn.1", "dlg.positive.open.bal"),
                        AppSettings.getKeyedResource("lnn.1", "dlg.positive.open.bal.title"),
                        JOptionPane.WARNING_MESSAGE);
                    openingBalanceField.requestFocusInWindow();
                    return false;
                }
            } catch (ParseException pe) {
                JOptionPane.showMessageDialog(this,
                    AppSettings.getKeyedResource("lnn.1", "dlg.invalid.open.bal"),
                    AppSettings.getKeyedResource("lnn.1", "dlg.invalid.open.bal.title"),
                    JOptionPane.WARNING_MESSAGE);
                openingBalanceField.requestFocusInWindow();
                return false;
            }
        }

        //  dayValue
        if (daysInYearCombo.getSelectedIndex() == 4) {
            // Only for the custom day type: the value is required and must parse to a non-negative
            // number, so 0 passes.
            if ("".equals(dayValueField.getText())) {
                JOptionPane.showMessageDialog(this,
                        AppSettings.getKeyedResource("lnn.1", "dlg.missing.day.value"),
                        AppSettings.getKeyedResource("lnn.1", "dlg.missing.day.value.title"),
                        JOptionPane.WARNING_MESSAGE);
                dayValueField.requestFocusInWindow();
                return false;
            }
            try {
                double d = AppSettings.getNumberFormat().parse(dayValueField.getText())
                        .doubleValue();
                if (d < 0) {
                    JOptionPane.showMessageDialog(this,
                        AppSettings.getKeyedResource("lnn.1", "dlg.invalid.day.value"),
                        AppSettings.getKeyedResource("lnn.1", "dlg.invalid.day.value.title"),
                        JOptionPane.WARNING_MESSAGE);
                    dayValueField.requestFocusInWindow();
                    return false;
                }

            } catch (ParseException pe) {
                JOptionPane.showMessageDialog(this,
                    AppSettings.getKeyedResource("lnn.1", "dlg.invalid.day.value"),
                    AppSettings.getKeyedResource("lnn.1", "dlg.invalid.day.value.title"),
                    JOptionPane.WARNING_MESSAGE);
                dayValueField.requestFocusInWindow();
                return false;
            }
        }

        // interestDays
        if ("".equals(interestDaysField.getText())) {
            JOptionPane.showMessageDialog(this,
                AppSettings.getKeyedResource("lnn.1", "dlg.missing.interest.days"),
                AppSettings.getKeyedResource("lnn.1", "dlg.missing.interest.days.title"),
                JOptionPane.WARNING_MESSAGE);
            interestDaysField.requestFocusInWindow();
            return false;
        }
        try {
            // Interest days must be a whole number of 0 or more; text such as 2.5 fails parseInt
            // and gets the invalid message.
            int i = Integer.parseInt(interestDaysField.getText());
            if (i < 0) {
                JOptionPane.showMessageDialog(this,
                    AppSettings.getKeyedResource("lnn.1", "dlg.invalid.interest.days"),
                    AppSettings.getKeyedResource("lnn.1", "dlg.invalid.interest.days.title"),
                    JOptionPane.WARNING_MESSAGE);
                interestDaysField.requestFocusInWindow();
                return false;
            }
        } catch (NumberFormatException exe) {
            JOptionPane.showMessageDialog(this,
                AppSettings.getKeyedResource("lnn.1", "dlg.invalid.interest.days"),
                AppSettings.getKeyedResource("lnn.1", "dlg.invalid.interest.days.title"),
                JOptionPane.WARNING_MESSAGE);
            interestDaysField.requestFocusInWindow();
            return false;
        }

        // offset account and penalty issues

        LoanAccount mAccount = null;
        LoanAccount oAccount = null;

        // an offset account may not select a penalty master account and
        // a penalty account may not select an offset account

        if (this.offsetEnabled) {
            // An offset account may not pick a master that has penalty rates; none is excluded
            // before hasPenaltyRates is called on it.
            mAccount = (LoanAccount) masterAccountCombo.getSelectedItem();
            if (mAccount != noneAccount && LoanAccountUtils.hasPenaltyRates(mAccount)) {
                JOptionPane.showMessageDialog(this,
                        AppSettings.getKeyedResource("lnn.1", "dlg.penalty.offset.select.master"),
                        AppSettings.getKeyedResource("lnn.1", "dlg.penalty.offset.select.master.title"),
                        JOptionPane.WARNING_MESSAGE);
                masterAccountCombo.requestFocusInWindow();
                return false;
            }
        } else {
            // A loan loaded with penalty rates in mode 1 may have only none as its offset account.
            if (penaltyApplies) {
                oAccount = (LoanAccount) offsetAccountCombo.getSelectedItem();
                if (oAccount != noneAccount) {
                    JOptionPane.showMessageDialog(this,
                        AppSettings.getKeyedResource("lnn.1", "dlg.penalty.master.select.offset"),
                        AppSettings.getKeyedResource("lnn.1", "dlg.penalty.master.select.offset.title"),
                        JOptionPane.WARNING_MESSAGE);
                    offsetAccountCombo.requestFocusInWindow();
                    return false;
                }
            }
        }


        // percent format
        if (!offsetPercentField.getText().equals(""))
            try {
                // A blank percent is allowed. Otherwise the parsed value must lie from 0 to 1, the
                // scale on which the default 1D is formatted; anything else is refused with the
                // same message as unparsable text.
                double d = AppSettings.getPercentFormat().parse(
                        offsetPercentField.getText()).doubleValue();
                if (d < 0 || d > 1) {
                    JOptionPane.showMessageDialog(this,
                        AppSettings.getKeyedResource("lnn.1", "dlg.invalid.discount"),
                        AppSettings.getKeyedResource("lnn.1", "dlg.invalid.discount.title"),
                        JOptionPane.WARNING_MESSAGE);
                    offsetPercentField.requestFocusInWindow();
                    return false;
                }
            } catch (ParseException pe) {
                JOptionPane.showMessageDialog(this,
                    AppSettings.getKeyedResource("lnn.1", "dlg.invalid.discount"),
                    AppSettings.getKeyedResource("lnn.1", "dlg.invalid.discount.title"),
                    JOptionPane.WARNING_MESSAGE);
                offsetPercentField.requestFocusInWindow();
                return false;

            }

        // Reached only after every check above has passed.
        return true;
    }
}
