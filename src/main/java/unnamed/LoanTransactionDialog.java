/*
 * Builds and validates a dialog for creating or editing one loan transaction inside a statement.
 * The constructor lays out a details panel (date, description, category, amounts and, when
 * GlobalFlags.enabled is false, a statement balance) and an advanced panel (sort order, interest
 * date, adjustments, comments). It then fills both panels from the given transaction, or from a
 * new one seeded from the statement. validateFields checks the inputs in a fixed order and stops
 * at the first failure. canClose runs that check with warnings shown, and fillTransaction copies
 * the fields into a LoanTransaction only when it passes; the listener objects registered at the
 * end of the constructor receive this dialog to react to later edits.
 */
package unnamed;

import bank.category.Category;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountUtils;
import loan.data.account.LoanBalanceTracker;
import loan.data.account.LoanStatement;
import loan.data.account.LoanTransaction;
import loan.data.account.SortOrderIndex;
import loan.data.account.TransactionSortOrder;

public final class LoanTransactionDialog
        extends BaseDialog {
    /**
     * Transaction date as text in the AppSettings date format; empty text fails validation with
     * the missing-date warning.
     */
    UndoableTextField dateField = new UndoableTextField(11, 10);
    private UndoableTextField  balanceField = new UndoableTextField( 11);
    private BasePanel amountPanel;
    UndoableTextField withdrawalField = new UndoableTextField(11);
    UndoableTextField depositField = new UndoableTextField(11);
    private JLabel withdrawalLabel = new FixedWidthLabel(110);
    private JLabel depositLabel = new FixedWidthLabel(110);
    private JLabel balanceLabel = new FixedWidthLabel(110);
    FixedWidthLabel balanceDisplay = new FixedWidthLabel(110);
    /**
     * Statement balance input, created as a LoanRowUpdater in the constructor; it is shown,
     * validated and saved only when GlobalFlags.enabled is false.
     */
    EstimateInputPanel  statementBalanceField;
    JComboBox      descriptionBox;
    JComboBox      categoryBox;
    /**
     * Description-to-category pairs filled by PeriodUtil.collectDescriptions; null unless the
     * context holds a PROP_AOMDEFCD entry.
     */
    Map            descriptionCategories;
    JComboBox      sortOrderBox;
    UndoableTextField interestDateField = new UndoableTextField(11, 10);
    UndoableTextField amountAdjField = new UndoableTextField(11);
    UndoableTextField estimateAdjField = new UndoableTextField(11);
    UndoableTextField  adjCommentsField = new UndoableTextField( 30, 60);
    JLabel interestDateLabel = new JLabel();
    JLabel amountAdjLabel = new JLabel();
    JLabel estimateAdjLabel = new JLabel();
    JLabel adjCommentsLabel = new JLabel();
    private JPanel          mainPanel = new JPanel( new GridBagLayout());
    private LoanAccount     loanAccount;
    LoanStatement               statement;
    LoanTransaction             currentTransaction;
    /**
     * Balance tracker that loadStatement reloads from statement.
     */
    LoanBalanceTracker statementModel;
    String           tempTitle;
    String           tempLabel;
    String tempValue;
    String           tempNote;
    Integer          sortOrder;
    Category          category;
    /**
     * The transaction being edited, or null for a new one; its nullness decides editMode.
     */
    LoanTransaction        originalTransaction;
    boolean                  editMode;
    /**
     * Reset to false on every show, otherwise changed only through setBusy and read through
     * isBusy.
     */
    private boolean busy;

    @Override
    public final String getPanelId() {
        return "lnn.5";
    }

    /**
     * Opens the dialog in new-transaction mode by passing a null transaction to the full
     * constructor.
     */
    public LoanTransactionDialog(AppSettings appsettings, Frame frame, String s, List  categories, LoanAccount loanAccount_, LoanStatement statement_) {
        this(appsettings, frame, s, categories, loanAccount_, statement_, null);
    }

    public LoanTransactionDialog(AppSettings ctx, Frame parentFrame, String windowTitle, List categories, LoanAccount activeAccount, LoanStatement targetStatement, LoanTransaction transaction) {
        super(ctx, parentFrame, windowTitle + AppSettings.getKeyedResource("lnn.5", "title"));
        statement = targetStatement;
        loanAccount = activeAccount;
        originalTransaction = transaction;
        statementModel = new LoanBalanceTracker();
        // statementModel must be created on the line above before loadStatement reloads it.
        loadStatement();
        editMode = (originalTransaction == null ? false : true);
        categoryBox = new JComboBox( categories.toArray());
        categoryBox.addActionListener( new CategoryChangeListener(this));
        // The interest date and both adjustment fields start disabled, but populateFields still
        // writes them and validateFields still checks any text they hold.
        interestDateField.setEnabled(false);
        amountAdjField.setEnabled(false);
        estimateAdjField.setEnabled(false);
        ActivationInfo ai;
        // Only when the context has this entry does collectDescriptions receive a map to fill with
        // description categories; a null map makes it skip that work.
        if ((ai = (ActivationInfo)context.get("PROP_AOMDEFCD")) != null)
            descriptionCategories = new HashMap();
        else
            descriptionCategories = null;
        // The description choices come from past non-virtual events of the account, with
        // case-insensitive duplicates removed.
        descriptionBox = new JComboBox(PeriodUtil.collectDescriptions(loanAccount, -1, descriptionCategories));
        AutoCompleteDocument.install(descriptionBox);
        sortOrderBox = new JComboBox( TransactionSortOrder.getSortOrderValues());
        withdrawalLabel = context.configureLabel(withdrawalLabel, "lnn.5", "withdrawal", withdrawalField);
        depositLabel = context.configureLabel(depositLabel, "lnn.5", "deposit", depositField);
        UiUtils.makeBold(balanceDisplay);
        // 0 is SwingConstants.CENTER.
        balanceDisplay.setHorizontalAlignment(0);
        balanceLabel.setHorizontalAlignment(0);
        balanceLabel = context.configureLabel(balanceLabel, "lnn.5", "disp.balance", depositField);
        // With GlobalFlags.enabled a fourth column, index 3, holds the balance label and display;
        // otherwise the balance is entered through statementBalanceField in its own row.
        if (GlobalFlags.enabled)
            amountPanel = new BasePanel(2, 4, 5, 1);
        else
            amountPanel = new BasePanel(2, 3, 5, 1);
        amountPanel.add(0, 0, withdrawalLabel);
        amountPanel.add(0, 1, new JLabel(""));
        amountPanel.add(0, 2, depositLabel);
        amountPanel.add(1, 0, withdrawalField);
        // Only one of withdrawal or deposit is meant to be filled; fillTransaction reads the
        // withdrawal whenever it is non-empty.
        amountPanel.add(1, 1, new JLabel("-OR-"));
        amountPanel.add(1, 2, depositField);
        if (GlobalFlags.enabled)
        {
            amountPanel.add(0, 3, balanceLabel);
            amountPanel.add(1, 3, balanceDisplay);
        }
        amountPanel.finishLayout();
        amountPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0), amountPanel.getBorder()));
        int offset;
        // Offset accounts pass -1 to LoanRowUpdater and others pass 0; validateFields also lets
        // only offset accounts carry a positive statement balance.
        if (loanAccount.isOffsetAccount())
            offset = -1;
        else
            offset = 0;
        statementBalanceField = new LoanRowUpdater(this, context, new UndoableTextField(11), 4, offset, 5, 1);
        statementBalanceField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0), statementBalanceField.getBorder()));
        GridFormPanel cp_attr;
        (cp_attr = new GridFormPanel()).setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0), BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Transaction Details"), BorderFactory.createEmptyBorder(0, 10, 10, 10))));
        GridFormPanel askNamesAndValues;
        (askNamesAndValues = new GridFormPanel()).setBorder( BorderFactory.createCompoundBorder( BorderFactory.createEmptyBorder( 10, 0, 0, 0), BorderFactory.createCompoundBorder( BorderFactory.createTitledBorder( "Advanced Options"), BorderFactory.createEmptyBorder( 0, 10, 0, 10))));
        JButton    button;
        // Buttons are added only when the base dialog supplied a buttonPanel.
        if (buttonPanel != null)
        {
            OkAction2 action = new OkAction2(this);
            // Edit mode gets button id 0 and new mode gets id 20; both run OkAction2, and new mode
            // also gets an id 21 button wired to NewTransactionAction.
            if (editMode)
                button = context.createButton(0);
            else
                button = context.createButton(20);
            button.addActionListener(action);
            buttonPanel.add(button);
            if (!editMode)
            {
                NewTransactionAction action_newrule = new NewTransactionAction(this);
                (button = context.createButton(21)).addActionListener(action_newrule);
                buttonPanel.add(button);
            }
            (button = context.createButton(1)).addActionListener( cancelAction);
            buttonPanel.add(button);
            context.addHelpButton( this, buttonPanel);
            // The show/hide button is given the Advanced Options panel and a settings key made
            // from the panel id plus "advanced.options".
            ShowHideButton showhide = new ShowHideButton(context, this, askNamesAndValues, AppSettings.getIdPropertyKey( "lnn.5") + "advanced.options", "Options");
            buttonPanel.add(showhide);
        }
        addComponentRowAt(cp_attr, "lnn.5", "date", dateField, 0);
        addComponentRow(cp_attr, "lnn.5", "desc", descriptionBox);
        addComponentRow(cp_attr, "lnn.5", "catg", categoryBox);
        addLabelRowAt(amountPanel.getLabel(), cp_attr, "lnn.5", "amount", amountPanel, 2);
        // The balance row is left out when GlobalFlags.enabled, matching the fourth column added
        // to amountPanel.
        if (!GlobalFlags.enabled)
            addLabelRowAt(statementBalanceField.getLabel(), cp_attr, "lnn.5", "balance", statementBalanceField, 2);
        addComponentRowAt(askNamesAndValues, "lnn.5", "sort.order", sortOrderBox, 0);
        addLabelRowAt(interestDateLabel, askNamesAndValues, "lnn.5", "interest.date", interestDateField, 0);
        addLabelRowAt(amountAdjLabel, askNamesAndValues, "lnn.5", "amount.adj", amountAdjField, 0);
        addLabelRowAt(estimateAdjLabel, askNamesAndValues, "lnn.5", "estimate.adj", estimateAdjField, 0);
        addLabelRowAt(adjCommentsLabel, askNamesAndValues, "lnn.5", "adj.comments", adjCommentsField, 0);
        GridBagConstraints gridbagconstraints;
        (gridbagconstraints = new GridBagConstraints()).ipadx = 0;
        gridbagconstraints.ipady = 0;
        gridbagconstraints.weightx = 0.0D;
        gridbagconstraints.weighty = 0.0D;
        // 2 is GridBagConstraints.HORIZONTAL, so both panels stretch across the column; the gridy
        // increment stacks the advanced panel below the details panel.
        gridbagconstraints.fill = 2;
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        mainPanel.add(cp_attr, gridbagconstraints);
        gridbagconstraints.gridy++;
        mainPanel.add(askNamesAndValues, gridbagconstraints);
        setContentPane(mainPanel);
        // A new transaction starts with a zero statement balance and takes its date and sort order
        // from the statement's last non-virtual event.
        if (!editMode)
        {
            LoanTransaction lastevent;
            LoanTransaction newTransaction;
            (newTransaction = new LoanTransaction()).setStatementBalance(0.0D);
            descriptionBox.setSelectedItem("");
            // With no such event, the date falls back to the statement start and the sort order
            // keeps the LoanTransaction default.
            if ((lastevent = (LoanTransaction)EventDates.getLastNonVirtualEvent(statement)) == null)
            {
                newTransaction.setDate(statement.getStartDateMs());
            } else
            {
                newTransaction.setDate(lastevent.getDate());
                // The sort order is the last event's plus one, capped at 12: a last order of 5
                // gives 6, and 12 or more gives 12.
                if (lastevent.getSortOrder() >= 12)
                    newTransaction.setSortOrder(12);
                else
                    newTransaction.setSortOrder(lastevent.getSortOrder() + 1);
            }
            populateFields(newTransaction);
        } else
        {
            populateFields(originalTransaction);
        }
        // reset runs after populateFields so it acts on the balance value that was just loaded.
        statementBalanceField.reset();
        dateField.addFocusListener(createDateFocusListener());
        interestDateField.addFocusListener( createDateFocusListener());
        balanceField.addFocusListener( statementBalanceField.createFocusListener());
        amountAdjField.addFocusListener( createAmountFocusListener());
        estimateAdjField.addFocusListener( createAmountFocusListener());
        // The withdrawal and deposit fields get separate listener classes that receive this
        // dialog.
        withdrawalField.addFocusListener(new WithdrawalFocusListener(this));
        depositField.addFocusListener(new ClearOnFocusLostListener(this));
        sortOrderBox.addActionListener(new SortOrderActionListener(this));
        descriptionBox.addActionListener(new DescriptionActionListener(this));
        Map map;
        // Sort-order map built from the statement once here and handed to DateFocusListener, which
        // is a second focus listener on dateField.
        map = SortOrderIndex.buildSortOrderMap(statement);
        dateField.addFocusListener(new DateFocusListener(this, map));
    }

    @Override
    public final void show() {
        // Clears any busy state left from an earlier showing before the dialog appears.
        busy = false;
        super.show();
    }

    public final void setBusy(boolean flag) {
        busy = flag;
    }

    public final boolean isBusy() {
        return busy;
    }

    /**
     * Always returns a new object; if validation fails, fillTransaction writes nothing and the
     * result keeps the values LoanTransaction starts with.
     */
    public final LoanTransaction buildTransaction() {
        LoanTransaction lt = new LoanTransaction();
        fillTransaction(lt);
        return lt;
    }

    /**
     * Runs canClose first, so invalid input shows its warning and leaves lt unchanged.
     */
    public final void fillTransaction(LoanTransaction lt) {
        if (canClose())
            try {
                double change;
                lt.setDate( AppSettings.getDateFormat().parse( this.dateField.getText()).getTime());
                // An empty withdrawal means the deposit is parsed with parseNumber; otherwise the
                // withdrawal text is parsed with parseSignedNumber, and the deposit is ignored
                // even when it is filled.
                if ("".equals( withdrawalField.getText()))
                {
                    change = AppSettings.parseNumber( depositField.getText());
                } else
                {
                    change = AppSettings.parseSignedNumber( withdrawalField.getText());
                }
                lt.setAmount( change);
                lt.setDesc((String)descriptionBox.getSelectedItem());
                // Without this branch the statement balance is not written, so lt keeps whatever
                // value it already had.
                if (!GlobalFlags.enabled)
                {
                    lt.setStatementBalance(AppSettings.getNumberFormat().parse(statementBalanceField.getInput()).doubleValue());
                }
                lt.setCategory((Category)categoryBox.getSelectedItem());
                lt.setSortOrder((Integer)sortOrderBox.getSelectedItem());
                // Empty optional fields map to 0 for the interest date and adjustments and to null
                // for comments, the same values populateFields shows as empty text or a formatted
                // zero.
                lt.setInterestDateMs(("".equals( interestDateField.getText())) ? 0L : AppSettings.getDateFormat().parse(interestDateField.getText()).getTime());
                lt.setEstimateAdj(("".equals( estimateAdjField.getText())) ? 0.0D : AppSettings.getNumberFormat().parse(estimateAdjField.getText()).doubleValue());
                lt.setAmountAdj(("".equals( amountAdjField.getText())) ? 0.0D : AppSettings.getNumberFormat().parse(amountAdjField.getText()).doubleValue());
                lt.setAdjComments(("".equals( adjCommentsField.getText())) ? null : adjCommentsField.getText());
            }
            catch(ParseException parseexception) {
                canClose();

            }
    }

    /**
     * A null transaction leaves every field as it is; each value is formatted in its own try
     * block, so one failure blanks only its own field.
     */
    private void populateFields(LoanTransaction lt) {
        if (lt != null) {
            // A zero date stands for no date and is shown as empty text.
            if (lt.getDate() == 0L)
                dateField.setTextAndClearUndo("");
            else
                try {
                    dateField.setTextAndClearUndo( AppSettings.getDateFormat().format( new Date(lt.getDate())));
                }
                catch(Exception parseexception) {
                    dateField.setTextAndClearUndo("");
                }
            try {
                withdrawalField.setTextAndClearUndo("");
                depositField.setTextAndClearUndo("");
                // Both amount fields are cleared first so only one holds text: -250 or 0 goes to
                // the withdrawal field, while 100 goes to the deposit field.
                if ((AppSettings.isNegative( lt.getAmount())) || (AppSettings.isZero(lt.getAmount())))
                    withdrawalField.setTextAndClearUndo(AppSettings.formatNumberOrZero(lt.getAmount()));
                else
                    depositField.setTextAndClearUndo(AppSettings.formatNumber(lt.getAmount()));
            }
            catch(Exception parseexception) {
                withdrawalField.setTextAndClearUndo("");
                depositField.setTextAndClearUndo("");
            }
            try {
                // Adjustments are always formatted, so a zero shows as a formatted zero rather
                // than as empty text.
                amountAdjField.setTextAndClearUndo( AppSettings.getNumberFormat().format(lt.getAmountAdj()));
            }
            catch(Exception parseexception) {
                amountAdjField.setTextAndClearUndo("");
            }
            try {
                estimateAdjField.setTextAndClearUndo( AppSettings.getNumberFormat().format(lt.getEstimateAdj()));
            }
            catch(Exception parseexception) {
                estimateAdjField.setTextAndClearUndo("");
            }
            if (!GlobalFlags.enabled)
                try {
                    statementBalanceField.setInput( AppSettings.getNumberFormat().format(lt.getStatementBalance()));
                }
                catch(Exception parseexception) {
                    statementBalanceField.setInput("");
                }
            try {
                descriptionBox.setSelectedItem(lt.getDesc());
            }
            catch(Exception parseexception) { }
            // The sort order is boxed so the combo box can match it by equals against its Integer
            // items.
            sortOrderBox.setSelectedItem( new Integer(lt.getSortOrder()));
            categoryBox.setSelectedItem(lt.getCategory());
            adjCommentsField.setTextAndClearUndo(lt.getAdjComments() == null ? "" : lt.getAdjComments());
            if (lt.getInterestDateMs() == 0L)
                interestDateField.setTextAndClearUndo("");
            else
                try {
                    interestDateField.setTextAndClearUndo( AppSettings.getDateFormat().format( new Date(lt.getInterestDateMs())));
                }
                catch(Exception parseexception2) {
                    interestDateField.setTextAndClearUndo("");
                }
        }
    }

    /**
     * Refreshes statementModel from the current statement.
     */
    final void loadStatement() {
        statementModel.reload(statement);
    }

    /**
     * Returns 0 when the date is valid, 1 when it is empty, 2 when it parses but falls outside the
     * statement, and 3 when it does not parse. Both statement bounds are inclusive, so a date
     * equal to the start or end date returns 0.
     */
    final int checkDate() {
        Date targetDate = null;

        if (dateField.getText().equals(""))
            return 1;
        try {
            if (((targetDate = AppSettings.parseDate(dateField.getText())).getTime() < statement.getStartDateMs()) || (targetDate.getTime() > statement.getEndDateMs()))
                return 2;
            else
                return 0;
        }
        catch(ParseException parseexception) {
            return 3;
        }
    }

    @Override
    protected final boolean canClose() {
        return validateFields(0);
    }

    /**
     * With flag 0 each failure shows a warning and focuses the bad field; any other flag checks
     * silently. Checks run in this order and stop at the first failure: date, description, amount
     * presence, withdrawal, deposit, balance, interest date, amount adjustment, estimate
     * adjustment.
     */
    boolean validateFields(int flag) {
        int status;
        if ((status = checkDate()) == 1) {
            if (flag == 0) {
                JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("lnn.5", "dlg.missing.date"), AppSettings.getKeyedResource("lnn.5", "dlg.missing.date.title"), 2);
                dateField.requestFocusInWindow();
            }
            return false;
        }
        if (status == 2) {
            if (flag == 0) {
                // The range message is filled with the statement's start and end dates in the
                // display format.
                JOptionPane.showMessageDialog( this, this.context.formatMessage( "lnn.5", "dlg.date.not.in.range", new String[] { AppSettings.getDateFormat().format(new Date(statement.getStartDateMs())), AppSettings.getDateFormat().format(new Date(statement.getEndDateMs()))}), AppSettings.getKeyedResource( "lnn.5", "dlg.date.not.in.range.title"), 2);
                dateField.requestFocusInWindow();
            }
            return false;
        }
        if (status == 3) {
            if (flag == 0) {
                // The expected date pattern is shown in parentheses when AppSettings has one, or
                // left out when it is null.
                JOptionPane.showMessageDialog(this, context.formatMessage("lnn.5", "dlg.invalid.date", new String[] { AppSettings.getDatePattern() == null ? "" : "(" + AppSettings.getDatePattern() + ")"}), AppSettings.getKeyedResource("lnn.5", "dlg.invalid.date.title"), 2);
                dateField.requestFocusInWindow();
            }
            return false;
        }
        // A null or empty description fails; any other text passes, whether or not it is one of
        // the listed items.
        if (descriptionBox.getSelectedItem() == null || "".equals((String)descriptionBox.getSelectedItem())) {
            if (flag == 0) {
                JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("lnn.5", "dlg.missing.desc"), AppSettings.getKeyedResource("lnn.5", "dlg.missing.desc.title"), 2);
                descriptionBox.requestFocusInWindow();
            }
            return false;
        }
        // At least one of withdrawal or deposit must have text; having both is not rejected here.
        if (withdrawalField.getText().equals("") && depositField.getText().equals("")) {
            if (flag == 0) {
                JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("lnn.5", "dlg.missing.amount"), AppSettings.getKeyedResource("lnn.5", "dlg.missing.amount.title"), 2);
                withdrawalField.requestFocusInWindow();
            }
            return false;
        }
        // Parsing here only checks the format; the value itself is discarded.
        if (!"".equals(withdrawalField.getText())) {
            try {
                AppSettings.parseSignedNumber(withdrawalField.getText());
            }
            catch(ParseException e) {
                if (flag == 0) {
                    JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("lnn.5", "dlg.invalid.withdrawal"), AppSettings.getKeyedResource("lnn.5", "dlg.invalid.withdrawal.title"), 2);
                    withdrawalField.requestFocusInWindow();
                }
                return false;
            }
        }
        if (!"".equals(depositField.getText())) {
            try {
                AppSettings.parseNumber(depositField.getText());
            }
            catch(ParseException e) {
                if (flag == 0) {
                    JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("lnn.5", "dlg.invalid.deposit"), AppSettings.getKeyedResource("lnn.5", "dlg.invalid.deposit.title"), 2);
                    depositField.requestFocusInWindow();
                }
                return false;
            }
        }
        // The balance must be present and must parse. For non-offset accounts it must also not be
        // positive: -150 or 0 passes, while 150 is rejected.
        if (!GlobalFlags.enabled) {
            if (statementBalanceField.getInput().equals("")) {
                if (flag == 0) {
                    JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("lnn.5", "dlg.missing.balance"), AppSettings.getKeyedResource("lnn.5", "dlg.missing.balance.title"), 2);
                    statementBalanceField.focusInput();
                }
                return false;
            }
            try {
                double balance = AppSettings.getNumberFormat().parse(statementBalanceField.getInput()).doubleValue();
                if (!loanAccount.isOffsetAccount() && balance > 0.0D) {
                    if (flag == 0) {
                        JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("lnn.5", "dlg.positive.open.bal"), AppSettings.getKeyedResource("lnn.5", "dlg.positive.open.bal.title"), 2);
                        statementBalanceField.focusInput();
                    }
                    return false;
                }
            }
            catch(ParseException e) {
                if (flag == 0) {
                    JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("lnn.5", "dlg.invalid.balance"), AppSettings.getKeyedResource("lnn.5", "dlg.invalid.balance.title"), 2);
                    statementBalanceField.focusInput();
                }
                return false;
            }
        }
        // An interest date is optional; when given, it must parse, must not be after the
        // transaction date, and must not be before the account's start date.
        if (!"".equals(interestDateField.getText())) {
            Date date1, date2;
            try {
                // A transaction date that fails to parse leaves date1 null, which skips the
                // after-date comparison below.
                date1 = AppSettings.parseDate(dateField.getText());
            } catch (Exception e) {
                date1 = null;
            }
            try {
                date2 = AppSettings.parseDate(interestDateField.getText());
            }
            catch(ParseException e) {
                if (flag == 0) {
                    JOptionPane.showMessageDialog(this, context.formatMessage("lnn.5", "dlg.invalid.interest.date", new String[] { AppSettings.getDatePattern() == null ? "" : "(" + AppSettings.getDatePattern() + ")"}), AppSettings.getKeyedResource("lnn.5", "dlg.invalid.interest.date.title"), 2);
                    interestDateField.requestFocusInWindow();
                }
                return false;
            }
            if (date1 != null && date2 != null && date2.after(date1)) {
                if (flag == 0) {
                    JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("lnn.5", "dlg.after.interest.date"), AppSettings.getKeyedResource("lnn.5", "dlg.after.interest.date.title"), 2);
                    interestDateField.requestFocusInWindow();
                }
                return false;
            }
            // An account start date of 0 turns off the lower-bound check.
            if (date2 != null && loanAccount.getStartDateMs() != 0L && date2.before(new Date(loanAccount.getStartDateMs()))) {
                if (flag == 0) {
                    JOptionPane.showMessageDialog(this, this.context.formatMessage("lnn.5", "dlg.after.interest.account.date", new String[] { AppSettings.getDateFormat().format(new Date(loanAccount.getStartDateMs()))}), AppSettings.getKeyedResource("lnn.5", "dlg.after.interest.account.date.title"), 2);
                    interestDateField.requestFocusInWindow();
                }
                return false;
            }
        }
        // Adjustments only need to parse as numbers; any sign or size is accepted.
        if (!"".equals(amountAdjField.getText()))
            try {
                AppSettings.getNumberFormat().parse( amountAdjField.getText()).doubleValue();
            }
            catch(ParseException e) {
                if (flag == 0) {
                    JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("lnn.5", "dlg.invalid.amount.adj"), AppSettings.getKeyedResource("lnn.5", "dlg.invalid.amount.adj.title"), 2);
                    amountAdjField.requestFocusInWindow();
                }
                return false;
            }
        if (!"".equals(estimateAdjField.getText()))
            try {
                AppSettings.getNumberFormat().parse( estimateAdjField.getText()).doubleValue();
            }
            catch(ParseException e) {
                if (flag == 0) {
                    JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("lnn.5", "dlg.invalid.estimate.adj"), AppSettings.getKeyedResource("lnn.5", "dlg.invalid.estimate.adj.title"), 2);
                    estimateAdjField.requestFocusInWindow();
                }
                return false;
            }
        // Reached only when every check above has passed.
        return true;
    }
}
