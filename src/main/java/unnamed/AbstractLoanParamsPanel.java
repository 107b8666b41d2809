/*
 * Builds the parameter header for a loan report and hosts a table panel that a subclass supplies.
 * The header holds account details, start and end dates, an effective date, a tolerance, and
 * refresh and reset buttons. loadAccount writes default text into the fields and parses it into
 * the millisecond and tolerance fields. It then shows the account details, rebuilds the
 * LoanBalanceCalculator through reloadTransactions and refreshTable, and snapshots the field text
 * with saveFieldValues. That snapshot is compared with the live text to enable the buttons, and
 * getColumns prints it in the report header. Subclasses switch optional header rows on or off
 * through the show... hooks, and supply rows through createContentPanel and loadRows.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.table.TableModel;

import loan.data.account.LoanAccount;
import loan.data.account.LoanBalanceTransaction;
import loan.data.account.LoanInterestTransaction;
import loan.data.account.LoanStatement;
import loan.data.account.LoanTransaction;
import loan.data.account.TransactionSortOrder;

public abstract class AbstractLoanParamsPanel extends MasterAccountSwitchAction implements ReportTableSource, Refreshable {
    /**
     * Default text for the start and end date fields, used by resetDefaults and by the
     * reset-button check. loadAccount fills it from the selected DateBalance for the "DTE" type
     * code, and otherwise leaves it empty.
     */
    private String startDateText = "";
    private String endDateText = "";
    /**
     * Null when no account is loaded or after reset(). In that case refreshTable shows empty rows
     * and never calls loadRows.
     */
    protected LoanBalanceCalculator loanData;

    private JLabel startDateLabel;
    private JLabel endDateLabel;
    private JLabel toleranceLabel;
    private JLabel effectiveDateLabel;
    private JLabel accountNumberLabel;
    private JLabel lenderNameLabel;
    private JLabel daysInYearLabel;
    /**
     * Appended after the account's days-in-year text, separated by a single space.
     */
    private String daysInYearSuffix = "";

    private JLabel accountNumberValue = new JLabel("");
    private JLabel lenderNameValue = new JLabel("");
    private JLabel daysInYearValue = new JLabel("");

    protected UndoableTextField startDateField = new UndoableTextField(10, 10);
    protected UndoableTextField endDateField = new UndoableTextField(10, 10);
    protected UndoableTextField toleranceField = new UndoableTextField(5);

    private JLabel dayCountLabel;
    protected JLabel dayCountField = new JLabel("");

    protected JLabel errorCountField = new JLabel("");

    protected UndoableTextField effectiveDateField = new UndoableTextField(10, 10);

    /**
     * Field text as of the last saveFieldValues. The refresh button is enabled only while some
     * field differs from this text, and getColumns prints this text rather than the live text.
     */
    private String savedStartDate = "";
    private String savedEndDate = "";
    private String savedTolerance = "";
    private String savedEffectiveDate = "";

    /** The content panel, under the name the report subclasses use. */
    protected JComponent tablePanel;

    protected JButton resetButton;
    private JButton refreshButton;
    protected AbstractAction refreshAction;

    /**
     * Parsed values of the fields. An empty or unparsable date becomes 0 and an unparsable
     * tolerance becomes 0.0. The saved... copies are taken in loadAccount right after parsing.
     */
    protected long startDateMs;
    protected long endDateMs;
    protected double toleranceValue;
    protected long effectiveDateMs;
    protected long savedStartDateMs;
    protected long savedEndDateMs;
    protected double savedToleranceValue;
    protected long savedEffectiveDateMs;

    /**
     * Formats midnight GMT of the current day, which is the default effective date. It is
     * recomputed on every call, so the default follows the current day.
     */
    private static String todayText() {
        long midnightMs = DateUtil.startOfDayGmt(System.currentTimeMillis());
        return AppSettings.formatDate(midnightMs);
    }

    /**
     * Runs in a fixed order: buttons, listeners, header rows, then the content panel.
     * createContentPanel and the show... hooks are called from this constructor, before any
     * subclass field initializers have run, so overrides must not depend on subclass instance
     * fields.
     */
    public AbstractLoanParamsPanel(AppSettings settings, String bundle) {
        super(settings, bundle);
        multiRow = false;
        showHeader = true;
        showFooter = true;

        refreshButton = new JButton(AppSettings.getKeyedResource("lnn.8", "hdr.refresh.txt"));
        context.setMnemonic("lnn.8", "hdr.refresh", refreshButton);
        refreshButton.setIcon(context.loadIcon("Refresh16.gif"));

        resetButton = new JButton(AppSettings.getKeyedResource("lnn.8", "hdr.reset.txt"));
        context.setMnemonic("lnn.8", "hdr.reset", resetButton);
        resetButton.setIcon(context.loadIcon("Remove16.gif"));

        // Matches the "0.005" text that resetDefaults writes, so the parsed value and the default
        // text agree.
        toleranceValue = 0.005;
        savedToleranceValue = toleranceValue;

        refreshAction = new ParamsRefreshAction(this);
        refreshButton.addActionListener(refreshAction);
        // WHEN_IN_FOCUSED_WINDOW lets F5 trigger refreshAction from any component in the window,
        // not only when the button has focus.
        refreshButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "refresh");
        refreshButton.getActionMap().put("refresh", refreshAction);

        resetButton.addActionListener(new ResetActionListener(this));

        // One focus handler and one document listener are shared by all four fields. The date
        // fields also get select-all-on-focus, but the tolerance field does not.
        FieldFocusHandler fieldFocusHandler = new FieldFocusHandler(this);
        DocumentChangeListener fieldChangeListener = new DocumentChangeListener(this);
        startDateField.addFocusListener(fieldFocusHandler);
        endDateField.addFocusListener(fieldFocusHandler);
        toleranceField.addFocusListener(fieldFocusHandler);
        effectiveDateField.addFocusListener(fieldFocusHandler);
        startDateField.addFocusListener(BaseDialog3.createSelectAllFocus());
        endDateField.addFocusListener(BaseDialog3.createSelectAllFocus());
        effectiveDateField.addFocusListener(BaseDialog3.createSelectAllFocus());
        startDateField.getDocument().addDocumentListener(fieldChangeListener);
        endDateField.getDocument().addDocumentListener(fieldChangeListener);
        toleranceField.getDocument().addDocumentListener(fieldChangeListener);
        effectiveDateField.getDocument().addDocumentListener(fieldChangeListener);

        FormPanel2 headerPanel = new FormPanel2(titleLabel);
        accountNumberLabel = new JLabel(AppSettings.getKeyedResource("lnn.8", "hdr.account.number.txt"));
        lenderNameLabel = new JLabel(AppSettings.getKeyedResource("lnn.8", "hdr.lender.name.txt"));
        daysInYearLabel = new JLabel(AppSettings.getKeyedResource("lnn.8", "hdr.days.in.year.txt"));
        daysInYearSuffix = AppSettings.getKeyedResource("lnn.8", "hdr.days.in.year.suffix.txt");
        accountNumberValue.setHorizontalAlignment(JLabel.LEFT);
        lenderNameValue.setHorizontalAlignment(JLabel.LEFT);
        daysInYearValue.setHorizontalAlignment(JLabel.LEFT);
        UiUtils.makeBold(accountNumberValue);
        UiUtils.makeBold(lenderNameValue);
        UiUtils.makeBold(daysInYearValue);
        JPanel accountPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        accountPanel.add(accountNumberLabel);
        accountNumberValue.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 35));
        accountPanel.add(accountNumberValue);
        accountPanel.add(lenderNameLabel);
        lenderNameValue.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 35));
        accountPanel.add(lenderNameValue);
        // The days-in-year pair is added only under this hook. getColumns checks the same hook, so
        // the printed header matches the screen.
        if (showDaysInYear()) {
            accountPanel.add(daysInYearLabel);
            daysInYearValue.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 35));
            accountPanel.add(daysInYearValue);
        }
        headerPanel.addTrailingComponent(accountPanel, 6, 6);
        headerPanel.nextRow();
        // The optional extra row from createExtraComponent sits between the account row and the
        // date rows. getColumns mirrors this through layoutExtraColumns.
        if (hasExtraColumns()) {
            headerPanel.addTrailingComponent(createExtraComponent(), 3, 6);
            headerPanel.nextRow();
        }

        if (showErrorCount()) {
            final JLabel errorCountLabel = new JLabel(AppSettings.getKeyedResource("lnn.8", "error.count.txt"));
            errorCountField.setHorizontalAlignment(JLabel.LEFT);
            UiUtils.makeBold(errorCountField);
            JPanel errorPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
            errorPanel.add(errorCountLabel);
            errorCountField.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 35));
            errorPanel.add(errorCountField);
            headerPanel.addTrailingComponent(errorPanel, 3, 6);
            headerPanel.nextRow();
        }
        startDateLabel = context.createLabel("lnn.8", "hdr.start.date", startDateField);
        endDateLabel = context.createLabel("lnn.8", "hdr.end.date", endDateField);
        headerPanel.addLabeledRow(startDateLabel, startDateField);
        headerPanel.addLabeledRow(endDateLabel, endDateField);

        if (showDayCount()) {
            dayCountLabel = new JLabel(AppSettings.getKeyedResource("lnn.8", "hdr.day.count.txt"));
            dayCountField.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 35));
            dayCountField.setHorizontalAlignment(JLabel.LEFT);
            UiUtils.makeBold(dayCountField);
            headerPanel.addLabeledRow(dayCountLabel, dayCountField);
        }

        // effectiveDateLabel is created only here and toleranceLabel only in the next block, so
        // each stays null when its hook is false. getColumns reads them only under the same hooks.
        // The effective-date label text comes from the subclass bundle, not from "lnn.8".
        if (showEffectiveDate()) {
            effectiveDateField.setVisible(showEffectiveDate());
            effectiveDateLabel = context.createLabel(bundleName, "hdr.effective.date", effectiveDateField);
            headerPanel.addLabeledRow(effectiveDateLabel, effectiveDateField);
        }
        if (showTolerance()) {
            toleranceField.setVisible(showTolerance());
            toleranceLabel = context.createLabel("lnn.8", "hdr.tolerance", toleranceField);
            headerPanel.addLabeledRow(toleranceLabel, toleranceField);
        }

        JToolBar buttonPanel = MenuBarBuilder.createToolBar();
        buttonPanel.add(refreshButton);
        buttonPanel.add(resetButton);

        context.addHelpButton(this, buttonPanel);
        headerPanel.addLabeledRow(new JLabel(""), buttonPanel);
        formPanel = headerPanel;

        // Created after formPanel is set. tablePanel is the same object under a second name, and
        // addTableMouseListener needs contentPanel assigned first.
        contentPanel = createContentPanel();
        tablePanel = contentPanel;
        addTableMouseListener();
    }

    protected boolean showDaysInYear() {
        return false;
    }

    protected boolean showDayCount() {
        return false;
    }

    /** Do we show the error count? */
    protected boolean showErrorCount() {
        return false;
    }

    /** This routine will use the correct text and color for the message depending upon the supplied count. */
    protected final void setErrorCount(final int errorCount) {
        // Zero errors shows the no-errors text in green and returns early.
        if (errorCount == 0) {
            errorCountField.setText(AppSettings.getKeyedResource("lnn.8", "error.count.no.errors"));
            errorCountField.setForeground(context.getGreenColor());
            return;
        }
        final String singular = AppSettings.getKeyedResource("lnn.8", "error.count.single");
        final String plural = context.formatMessage("lnn.8", "error.count.plural", new String[]{String.valueOf(errorCount)});
        // The singular and plural texts are chosen by TextUtils.selectIfFirst with the count and
        // 1. The result is wrapped in the errors message, and any nonzero count is shown in red.
        final String errorText = TextUtils.selectIfFirst(singular, plural, errorCount, 1);
        errorCountField.setText(context.formatMessage("lnn.8", "error.count.errors", new String[]{errorText}));
        errorCountField.setForeground(Color.red);
    }

    protected boolean showTolerance() {
        return true;
    }

    protected boolean showEffectiveDate() {
        return true;
    }

    /**
     * Called once from the constructor. The returned component becomes contentPanel.
     */
    protected abstract JComponent createContentPanel();

    /**
     * Called only while loanData is non-null, from refreshTable.
     */
    protected abstract Collection loadRows();

    protected void addTableMouseListener() {
        // If the menu builder has no popup menu, no listener is added. The popup is attached only
        // when the content is a single BaseTablePanel, not to tables inside tabs.
        PopupContextMenu popupMenu = ((MainMenuBuilder) context.get("PROP_MSCA_FRMEMNSTCTR")).getPopupMenu();
        if (popupMenu == null) {
            return;
        }
        if (contentPanel instanceof BaseTablePanel) {
            ((BaseTablePanel) contentPanel).getTable().addMouseListener(popupMenu);
        }
    }

    /**
     * Two independent paths feed rows. A BaseTablePanel content gets a Vector copy of the rows,
     * and subclasses with hasTable() get them through setRows. When both apply, loadRows runs
     * twice per refresh.
     */
    protected void refreshTable() {
        if (contentPanel instanceof BaseTablePanel) {
            if (loanData == null) {
                ((BaseTablePanel) contentPanel).setDataSource(new Vector());
            } else {
                ((BaseTablePanel) contentPanel).setDataSource(new Vector(loadRows()));
            }
        }

        if (hasTable()) {
            if (loanData == null) {
                setRows(null);
            } else {
                setRows(loadRows());
            }
        }
    }

    /**
     * Snapshots the text first, so updateResetButtons then sees no difference and disables
     * refresh. applyRendererScale uses toleranceValue, which must already have been parsed.
     */
    final void saveFieldValues() {
        savedStartDate = startDateField.getText();
        savedEndDate = endDateField.getText();
        savedTolerance = toleranceField.getText();
        savedEffectiveDate = effectiveDateField.getText();

        applyRendererScale();
        updateResetButtons();
    }

    @Override
    public final int[] mapSelectedRows(int[] intervals) {
        // Ignores its argument and always returns the same two-element array.
        return new int[]{100, 60000};
    }

    @Override
    public final void loadAccount() {
        // Cleared before the selection is read, so a date range from a previous selection does not
        // carry over.
        startDateText = "";
        endDateText = "";
        if ("DTE".equals(getTypeCode()) && (getSelectedValue() instanceof DateBalance)) {
            final DateBalance dateBalance = (DateBalance) getSelectedValue();
            startDateText = AppSettings.formatDate(dateBalance.getStartMs());
            endDateText = AppSettings.formatDate(dateBalance.getEndMs());
        }
        // resetDefaults must run before the parse calls because they read the field text. For
        // example, the tolerance text "0.005" parses to 0.005, and an empty start date parses to
        // 0.
        super.loadAccount();
        resetDefaults();
        startDateMs = parseDateField(startDateField);
        endDateMs = parseDateField(endDateField);
        toleranceValue = parseDoubleField(toleranceField);
        effectiveDateMs = parseDateField(effectiveDateField);
        savedStartDateMs = startDateMs;
        savedEndDateMs = endDateMs;
        savedToleranceValue = toleranceValue;
        savedEffectiveDateMs = effectiveDateMs;

        final LoanAccount account = (LoanAccount) getAccountObject();
        // A null account shows a single space in each detail label.
        if (account == null) {
            accountNumberValue.setText(" ");
            lenderNameValue.setText(" ");
            daysInYearValue.setText(" ");
        } else {
            accountNumberValue.setText(account.getAccountNumber());
            lenderNameValue.setText(account.getLenderName());
            if (account.getDaysInYear() == null) {
                daysInYearValue.setText(" ");
            } else {
                daysInYearValue.setText(account.getDaysInYear().getDaysInYearText() + " " + daysInYearSuffix);
            }
        }
        // The calculator is rebuilt before the snapshot, so the renderer scale and button states
        // are set against the loaded data. onLoaded runs last as a subclass hook.
        reloadTransactions();

        saveFieldValues();

        onLoaded();
    }

    protected void onLoaded() {
    }

    /**
     * Clears loanData first, so a null account leaves it null and refreshTable shows empty rows.
     */
    public final void reloadTransactions() {
        final LoanAccount account = (LoanAccount) getAccountObject();
        loanData = null;
        if (account != null) {
            loanData = new LoanBalanceCalculator(context, bundleName, account);
        }
        refreshTable();
    }

    protected boolean hasTable() {
        return false;
    }

    protected boolean hasExtraColumns() {
        return false;
    }

    protected JComponent createExtraComponent() {
        return null;
    }

    protected void setRows(Collection rows) {
    }

    protected int extraColumnCount() {
        return 0;
    }

    /**
     * The default returns the cursor unchanged. An override must write exactly extraColumnCount()
     * slots and return the index of the last slot it filled, because getColumns continues from
     * that index.
     */
    protected int layoutExtraColumns(ColumnSpec[] columns, int columnCount, int columnGap, int rowGap, int y) {
        return columnCount;
    }

    /**
     * Opens the selected row for editing. For tabbed content, only the table in the selected tab
     * is used.
     */
    @Override
    public final void refresh() {
        if (contentPanel instanceof BaseTablePanel) {
            editTransaction(((BaseTablePanel) contentPanel).getSelectedItem());
        } else if (contentPanel instanceof JTabbedPane) {
            final Component selectedComponent = ((JTabbedPane) contentPanel).getSelectedComponent();
            if (selectedComponent instanceof BaseTablePanel) {
                editTransaction(((BaseTablePanel) selectedComponent).getSelectedItem());
            }
        }
    }

    /**
     * Nothing happens for rows that are not DateBalance, rows with no transaction, or interest and
     * balance transactions. The table is reloaded only when TransactionSortOrder.editTransaction
     * reports true.
     */
    public final void editTransaction(Object row) {
        if (row == null) {
            return;
        }
        if (!(row instanceof DateBalance)) {
            return;
        }
        final DateBalance dateBalance = (DateBalance) row;
        final LoanTransaction transaction = dateBalance.getTransaction();
        if (transaction == null) {
            return;
        }
        if (transaction instanceof LoanInterestTransaction) {
            return;
        }
        if (transaction instanceof LoanBalanceTransaction) {
            return;
        }
        final LoanAccount loanAccount = (LoanAccount) getAccountObject();
        final LoanStatement currentStatement = dateBalance.getStatement();
        if (TransactionSortOrder.editTransaction(context, loanAccount, currentStatement, transaction)) {
            reloadTransactions();
        }
    }

    /**
     * Writes the same values that updateResetButtons treats as defaults, so the reset button
     * becomes disabled. Undo history is cleared for each field.
     */
    final void resetDefaults() {
        toleranceField.setTextAndClearUndo("0.005");
        effectiveDateField.setTextAndClearUndo(todayText());
        startDateField.setTextAndClearUndo(startDateText);
        endDateField.setTextAndClearUndo(endDateText);
    }

    /**
     * Uses the tolerance as the renderer scale only when the content panel itself is an
     * AbstractBalanceRenderer.
     */
    protected void applyRendererScale() {
        if (contentPanel instanceof AbstractBalanceRenderer) {
            ((AbstractBalanceRenderer) contentPanel).setScale(toleranceValue);
        }
    }

    /**
     * Two separate checks. Refresh is enabled when any field differs from the last snapshot, and
     * reset when any field differs from the defaults. For example, typing "0.01" after a load
     * enables both buttons.
     */
    protected final void updateResetButtons() {
        if (savedStartDate.equals(startDateField.getText()) && savedEndDate.equals(endDateField.getText()) && savedTolerance.equals(toleranceField.getText()) && savedEffectiveDate.equals(effectiveDateField.getText())) {
            refreshButton.setEnabled(false);
        } else {
            refreshButton.setEnabled(true);
        }
        // todayText is recomputed here, so once the GMT day changes, an untouched effective date
        // no longer matches and reset becomes enabled.
        if (startDateText.equals(startDateField.getText()) && endDateText.equals(endDateField.getText()) && "0.005".equals(toleranceField.getText()) && todayText().equals(effectiveDateField.getText())) {
            resetButton.setEnabled(false);
        } else {
            resetButton.setEnabled(true);
        }
    }

    /**
     * Returns 0 for empty or unparsable text, so a bad date is treated the same as an empty one.
     */
    long parseDateField(JTextField dateField) {
        if (dateField.getText().equals("")) {
            return 0;
        }
        try {
            return AppSettings.parseDate(dateField.getText()).getTime();
        } catch (ParseException pe) {
            return 0;
        }
    }

    /**
     * Returns 0 for empty or non-numeric text; for example, "abc" gives 0.0.
     */
    static double parseDoubleField(JTextField dblField) {
        if (dblField.getText().equals("")) {
            return 0;
        }
        try {
            return Double.parseDouble(dblField.getText());
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }

    /**
     * Checks run in order and stop at the first failure. Each failure shows a warning, moves focus
     * to the offending field and returns false. When AppSettings has a date pattern, the message
     * shows it in parentheses.
     */
    final boolean validateInput() {
        Date startDate = null;
        Date endDate = null;
        Date effectiveDate = null;
        if (!startDateField.getText().equals("")) {
            try {
                startDate = AppSettings.parseDate(startDateField.getText());
            } catch (ParseException e) {
                JOptionPane.showMessageDialog(parentComponent, context.formatMessage("lnn.8", "hdr.dlg.invalid.start.date", new String[]{AppSettings.getDatePattern() == null ? "" : "(" + AppSettings.getDatePattern() + ")"}), AppSettings.getKeyedResource("lnn.8", "hdr.dlg.invalid.start.date.title"), JOptionPane.WARNING_MESSAGE);
                startDateField.requestFocusInWindow();
                return false;
            }
        }
        if (!endDateField.getText().equals("")) {
            try {
                endDate = AppSettings.parseDate(endDateField.getText());
            } catch (ParseException e) {
                JOptionPane.showMessageDialog(parentComponent, context.formatMessage("lnn.8", "hdr.dlg.invalid.end.date", new String[]{AppSettings.getDatePattern() == null ? "" : "(" + AppSettings.getDatePattern() + ")"}), AppSettings.getKeyedResource("lnn.8", "hdr.dlg.invalid.end.date.title"), JOptionPane.WARNING_MESSAGE);
                endDateField.requestFocusInWindow();
                return false;
            }
            if (!startDateField.getText().equals("")) {
                // startDate is non-null here because the start text was non-empty and parsed. An
                // end date equal to the start date is accepted.
                if (endDate.before(startDate)) {
                    JOptionPane.showMessageDialog(parentComponent, AppSettings.getKeyedResource("lnn.8", "hdr.dlg.greater.end.date"), AppSettings.getKeyedResource("lnn.8", "hdr.dlg.greater.end.date.title"), JOptionPane.WARNING_MESSAGE);
                    endDateField.requestFocusInWindow();
                    return false;
                }
            }
        }
        // The effective date is required only when its row is shown. It must not be earlier than a
        // given end date.
        if (showEffectiveDate()) {
            final String effectiveDateLabel = AppSettings.getKeyedResource(bundleName, "hdr.effective.date.txt");
            if (effectiveDateField.getText().equals("")) {
                JOptionPane.showMessageDialog(parentComponent, context.formatMessage("lnn.8", "hdr.dlg.missing.effective.date", new String[]{effectiveDateLabel}), context.formatMessage("lnn.8", "hdr.dlg.missing.effective.date.title", new String[]{effectiveDateLabel}), JOptionPane.WARNING_MESSAGE);
                effectiveDateField.requestFocusInWindow();
                return false;
            }
            if (!effectiveDateField.getText().equals("")) {
                try {
                    effectiveDate = AppSettings.parseDate(effectiveDateField.getText());
                } catch (ParseException e) {
                    JOptionPane.showMessageDialog(parentComponent, context.formatMessage("lnn.8", "hdr.dlg.invalid.effective.date", new String[]{effectiveDateLabel, AppSettings.getDatePattern() == null ? "" : "(" + AppSettings.getDatePattern() + ")"}), context.formatMessage("lnn.8", "hdr.dlg.invalid.effective.date.title", new String[]{effectiveDateLabel}), JOptionPane.WARNING_MESSAGE);
                    effectiveDateField.requestFocusInWindow();
                    return false;
                }
                if (!endDateField.getText().equals("")) {
                    // endDate is non-null because the end text was non-empty and already parsed
                    // above.
                    if (endDate.after(effectiveDate)) {
                        JOptionPane.showMessageDialog(parentComponent, context.formatMessage("lnn.8", "hdr.dlg.greater.effective.date", new String[]{effectiveDateLabel}), context.formatMessage("lnn.8", "hdr.dlg.greater.effective.date.title", new String[]{effectiveDateLabel}), JOptionPane.WARNING_MESSAGE);
                        effectiveDateField.requestFocusInWindow();
                        return false;
                    }
                }
            }
        }
        // Checked even when the tolerance row is hidden. The hidden field still holds the "0.005"
        // written by resetDefaults.
        if (toleranceField.getText().equals("")) {
            JOptionPane.showMessageDialog(parentComponent, AppSettings.getKeyedResource("lnn.8", "hdr.dlg.missing.tolerance"), AppSettings.getKeyedResource("lnn.8", "hdr.dlg.missing.tolerance.title"), JOptionPane.WARNING_MESSAGE);
            toleranceField.requestFocusInWindow();
            return false;
        }
        try {
            // Only checks that the text parses. The value is not stored here, and any number,
            // including a negative one, passes.
            Double.parseDouble(toleranceField.getText());
        } catch (NumberFormatException nfe) {
            JOptionPane.showMessageDialog(parentComponent, AppSettings.getKeyedResource("lnn.8", "hdr.dlg.invalid.tolerance"), AppSettings.getKeyedResource("lnn.8", "hdr.dlg.invalid.tolerance.title"), JOptionPane.WARNING_MESSAGE);
            toleranceField.requestFocusInWindow();
            return false;
        }
        return true;
    }

    /**
     * Drops the calculator, empties the rows and snapshots the current field text. The field text
     * itself is not reset.
     */
    @Override
    public final void reset() {
        loanData = null;
        refreshTable();
        saveFieldValues();
    }

    @Override
    public String translate(String key) {
        // Uses the subclass bundle, not the shared "lnn.8" bundle.
        return AppSettings.getKeyedResource(bundleName, key);
    }

    @Override
    public final Object getValue() {
        try {
            // Creates a new ReportBuilder by reflection on every call. Any failure is rethrown
            // through ErrorFactory.
            return Class.forName("unnamed.ReportBuilder").newInstance();
        } catch (Exception e) {
            throw ErrorFactory.create("ATRM gPPM", e);
        }
    }

    @Override
    public final int getOrientation() {
        return PageFormat.LANDSCAPE;
    }

    @Override
    public final Object getSelection2() {
        return getSelectedItem();
    }

    @Override
    public final ColumnSpec[] getColumns() {
        // The array has room for 8 label/value pairs, 16 slots in all: account, lender, days in
        // year, start, end, day count, effective date and tolerance. Each hidden row removes 2
        // slots. With the default hooks, days in year and day count are hidden, so 16 - 4 = 12.
        int extra = 0;
        if (!showEffectiveDate()) {
            extra += 2;
        }
        if (!showTolerance()) {
            extra += 2;
        }
        if (!showDaysInYear()) {
            extra += 2;
        }
        if (!showDayCount()) {
            extra += 2;
        }
        final int baseColumns = 16 - extra;
        int columnCount = baseColumns;
        if (hasExtraColumns()) {
            columnCount = columnCount + extraColumnCount();
        }
        final ColumnSpec[] columns = new ColumnSpec[columnCount];
        // The cursor always points at the last filled slot and is advanced before each write.
        int columnCursor = 0;
        final int leftEdge = 10;
        int rowToBaseline = 10;
        // Each value starts 10 pixels right of its label, and each label starts where the previous
        // value ends. Widths are the on-screen widths plus 2, so the labels must already be laid
        // out.
        columns[columnCursor] = new ColumnSpec(accountNumberLabel.getText(), true, leftEdge, 0, accountNumberLabel.getWidth() + 2, rowToBaseline, 2);
        columnCursor++;
        columns[columnCursor] = new ColumnSpec(accountNumberValue.getText(), false, columns[columnCursor - 1].getX() + columns[columnCursor - 1].getWidth() + 10, 0, accountNumberValue.getWidth() + 2, rowToBaseline, 2);
        columnCursor++;
        columns[columnCursor] = new ColumnSpec(lenderNameLabel.getText(), true, columns[columnCursor - 1].getX() + columns[columnCursor - 1].getWidth(), 0, lenderNameLabel.getWidth() + 2, rowToBaseline, 4);
        columnCursor++;
        columns[columnCursor] = new ColumnSpec(lenderNameValue.getText(), false, columns[columnCursor - 1].getX() + columns[columnCursor - 1].getWidth() + 10, 0, lenderNameValue.getWidth() + 2, rowToBaseline, 2);
        if (showDaysInYear()) {
            columnCursor++;
            columns[columnCursor] = new ColumnSpec(daysInYearLabel.getText(), true, columns[columnCursor - 1].getX() + columns[columnCursor - 1].getWidth(), 0, daysInYearLabel.getWidth() + 2, rowToBaseline, 4);
            columnCursor++;
            columns[columnCursor] = new ColumnSpec(daysInYearValue.getText(), false, columns[columnCursor - 1].getX() + columns[columnCursor - 1].getWidth() + 10, 0, daysInYearValue.getWidth() + 2, rowToBaseline, 2);
        }
        // After the first row, 8 is the gap between rows. It is passed to layoutExtraColumns as
        // the row gap.
        rowToBaseline = 8;
        if (hasExtraColumns()) {
            columnCursor = layoutExtraColumns(columns, columnCursor, leftEdge, rowToBaseline, 10);
        }

        // The second row starts 8 below the bottom of the last slot. For example, y 0 and height
        // 10 give y 18.
        int columnY = columns[columnCursor - 1].getY() + columns[columnCursor - 1].getHeight() + rowToBaseline;
        columnCursor++;
        columns[columnCursor] = new ColumnSpec(startDateLabel.getText(), true, leftEdge, columnY, startDateLabel.getWidth() + 2, 10, 2);
        columnCursor++;
        // Prints the saved text, or "-" when it is empty, in a fixed width of 80.
        columns[columnCursor] = new ColumnSpec(
                "".equals(savedStartDate) ? "-" : savedStartDate, false, columns[columnCursor - 1].getX() + columns[columnCursor - 1].getWidth() + 10, columnY, 80, 10, 2);
        columnCursor++;
        columns[columnCursor] = new ColumnSpec(endDateLabel.getText(), true, columns[columnCursor - 1].getX() + columns[columnCursor - 1].getWidth(), columnY, endDateLabel.getWidth() + 2, 10, 4);
        columnCursor++;
        columns[columnCursor] = new ColumnSpec("".equals(savedEndDate) ? "-" : savedEndDate, false, columns[columnCursor - 1].getX() + columns[columnCursor - 1].getWidth() + 10, columnY, 80, 10, 2);
        if (showDayCount()) {
            columnCursor++;
            columns[columnCursor] = new ColumnSpec(dayCountLabel.getText(), true, columns[columnCursor - 1].getX() + columns[columnCursor - 1].getWidth(), columnY, dayCountLabel.getWidth() + 2, 10, 4);
            columnCursor++;
            columns[columnCursor] = new ColumnSpec(dayCountField.getText(), false, columns[columnCursor - 1].getX() + columns[columnCursor - 1].getWidth() + 10, columnY, dayCountField.getWidth() + 2, 10, 2);
        }
        if (showEffectiveDate()) {
            columnCursor++;
            columns[columnCursor] = new ColumnSpec(effectiveDateLabel.getText(), true, columns[columnCursor - 1].getX() + columns[columnCursor - 1].getWidth(), columnY, effectiveDateLabel.getWidth() + 2, 10, 4);
            columnCursor++;
            columns[columnCursor] = new ColumnSpec("".equals(savedEffectiveDate) ? "-" : savedEffectiveDate, false, columns[columnCursor - 1].getX() + columns[columnCursor - 1].getWidth() + 10, columnY, 80, 10, 2);
        }
        if (showTolerance()) {
            columnCursor++;
            columns[columnCursor] = new ColumnSpec(toleranceLabel.getText(), true, columns[columnCursor - 1].getX() + columns[columnCursor - 1].getWidth(), columnY, toleranceLabel.getWidth() + 2, 10, 4);
            columnCursor++;
            columns[columnCursor] = new ColumnSpec("".equals(savedTolerance) ? "-" : savedTolerance, false, columns[columnCursor - 1].getX() + columns[columnCursor - 1].getWidth() + 10, columnY, 80, 10, 2);
        }
        return columns;
    }

    @Override
    public final TableModel getTableModel() {
        // Throws when the content is neither a table nor a tabbed pane whose selected tab is a
        // table.
        if (contentPanel instanceof BaseTablePanel) {
            return ((BaseTablePanel) contentPanel).getTable().getModel();
        } else if (contentPanel instanceof JTabbedPane) {
            final Component selectedComponent = ((JTabbedPane) contentPanel).getSelectedComponent();
            if (selectedComponent instanceof BaseTablePanel) {
                return ((BaseTablePanel) selectedComponent).getTable().getModel();
            }
        }
        throw new RuntimeException("ATRM.gTM dP Unkonwn Type");
    }

    @Override
    public final String getTitle2() {
        return titleLabel.getText();
    }

    @Override
    public final String getSubtitle() {
        // Read from the "title" key of the subclass bundle.
        return translate("title");
    }
}
