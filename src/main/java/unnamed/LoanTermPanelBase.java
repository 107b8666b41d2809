/*
 * Shows a loan's read-only opening balance, dates and term, lets the user edit balance, rate,
 * frequency and target inputs, and recomputes a two-line summary from them. The constructor builds
 * one row per enabled visibility flag, asks the subclass for the lower result component through
 * buildLayout, attaches focus and action listeners, then loads the shared LoanSummary and
 * recalculates. recalculate parses every field into that summary and may clamp the target
 * repayment against the bounds from updateRepaymentSpinner. It then calls the subclass hook
 * onLayoutReady and switches the panel between a result display and an error state. The report and
 * chart accessors read the same summary and widgets: getColumns lays out printable label and value
 * cells, while getSettings and getArgs pass on results only while summary.offsetEnabled is set.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.print.PageFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableModel;

import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountUtils;

/**
 * Subclasses choose which rows appear by overriding resetVisibilityFlags and supply the lower
 * content in buildLayout. Both run inside this constructor, before any subclass field
 * initializers, so overrides must only use state set up here.
 */
public abstract class LoanTermPanelBase
extends MasterAccountSwitchAction
implements ReportTableSource, FrameHost {
    /**
     * Grid holding one label/value row per enabled flag; rows are added in the same order that
     * getColumns uses when it lays out printed cells.
     */
    private GridFormPanel fieldPanel;
    private JPanel topPanel;
    protected JComponent content;
    protected PlanningReportConfig reportConfig;
    /**
     * Shared model: recalculate writes parsed inputs into it, and the report accessors read its
     * result fields back; it is created with this panel as its host.
     */
    protected LoanSummary summary = new LoanSummary(this);
    private ActionButtonFactory buttonFactory;
    private JLabel originalBalanceLabel;
    private JLabel startDateLabel;
    private JLabel endDateLabel;
    private JLabel loanTermLabel;
    private JLabel targetRepaymentLabel;
    private JLabel targetTermLabel;
    private JLabel targetRateLabel;
    private JLabel frequencyLabel;
    private JLabel currentRateLabel;
    private JLabel currentBalanceLabel;
    /**
     * Package-private, unlike the other labels; its row is added whether or not showOffset is set.
     */
    JLabel offsetBalanceLabel;
    private JLabel balanceDateLabel;
    /**
     * Read-only value labels start as a single space and are overwritten by updateFieldValues;
     * recalculate parses their text back, so their format must round-trip through
     * AppSettings.parseNumber and parseDate.
     */
    private JLabel originalBalanceValue = new JLabel(" ");
    private JLabel startDateValue = new JLabel(" ");
    private JLabel endDateValue = new JLabel(" ");
    private JLabel loanTermValue = new JLabel(" ");
    protected JLabel tipLabel;
    private UndoableTextField currentBalanceField = new UndoableTextField(11);
    private UndoableTextField offsetBalanceField = new UndoableTextField(11);
    private UndoableTextField balanceDateField = new UndoableTextField(11, 10);
    private JComboBox frequencyCombo;
    /**
     * Display strings for each frequency, ordered from 52 periods per year down to 1; the combo
     * lists them in this order and getFrequencyKey searches them front to back.
     */
    private static String[] frequencyKeys;
    /**
     * Maps each display string to its periods per year; getFrequencyPeriods and recalculate treat
     * a missing key as 0 periods.
     */
    private static Map frequencyPeriods;
    /**
     * The display string mapped to 12 periods, exposed as the default choice.
     */
    private static String defaultFrequencyKey;
    private UndoableTextField currentRateField = new UndoableTextField(11);
    private UndoableTextField targetTermField = new UndoableTextField(6, 10);
    private UndoableTextField targetRateField = new UndoableTextField(11);
    private UndoableTextField targetRepaymentField = new UndoableTextField(11);
    /**
     * Each spinner stays null when its row is hidden, except the offset spinner, which is always
     * built; recalculate touches repaymentSpinner only when it exists.
     */
    protected ValueChoicePanel currentRateSpinner;
    protected ValueChoicePanel targetRateSpinner;
    protected ValueChoicePanel currentBalanceSpinner;
    protected ValueChoicePanel offsetSpinner;
    protected ValueChoicePanel balanceDateSpinner;
    protected ValueChoicePanel repaymentSpinner;
    private JLabel summaryLabel1;
    private JLabel summaryLabel2;
    private JButton showErrorsButton;
    private JButton useDefaultsButton;
    private JButton buttonHelper;
    /**
     * Row flags; the constructor overwrites these initial values through resetVisibilityFlags
     * before any row is built, and subclasses can set the protected ones.
     */
    private boolean showLoanTerm = true;
    private boolean showCurrentBalance = true;
    private boolean showBalanceDate = true;
    private boolean showFrequency = true;
    private boolean showCurrentRate = true;
    protected boolean showTargetTerm = false;
    protected boolean showTargetRate = false;
    protected boolean showTargetRepayment = false;
    protected boolean showOffset = false;
    /**
     * Resource key for the 26-period entry; the static block switches it by locale country.
     */
    private static String defaultFrequencyCode;

    static {
        String string;
        // This key stays when the country lookup throws or returns a country other than au, uk,
        // gb, ie or nz; for those countries a separate resource key supplies the 26-period entry.
        defaultFrequencyCode = "frq.26";
        try {
            string = Locale.getDefault().getCountry().toLowerCase();
            if ("au".equals(string) || "uk".equals(string) || "gb".equals(string) || "ie".equals(string) || "nz".equals(string)) {
                defaultFrequencyCode = "frq.au.26";
            }
        }
        catch (Exception e) {
            // keep the default frequency code
        }
        // Index positions matter: the puts below pair each index with its period count, so any
        // reordering of this array must be matched there.
        String[] keys = new String[]{AppSettings.getKeyedResource("lnn.16", "frq.52"), AppSettings.getKeyedResource("lnn.16", defaultFrequencyCode), AppSettings.getKeyedResource("lnn.16", "frq.24"), AppSettings.getKeyedResource("lnn.16", "frq.12"), AppSettings.getKeyedResource("lnn.16", "frq.6"), AppSettings.getKeyedResource("lnn.16", "frq.4"), AppSettings.getKeyedResource("lnn.16", "frq.2"), AppSettings.getKeyedResource("lnn.16", "frq.1")};
        frequencyKeys = keys;
        defaultFrequencyKey = AppSettings.getKeyedResource("lnn.16", "frq.12");
        // If two resource lookups returned the same string, the later put would replace the
        // earlier count and that key would report the later period.
        frequencyPeriods = new HashMap<>();
        frequencyPeriods.put(LoanTermPanelBase.frequencyKeys[0], new Integer(52));
        frequencyPeriods.put(LoanTermPanelBase.frequencyKeys[1], new Integer(26));
        frequencyPeriods.put(LoanTermPanelBase.frequencyKeys[2], new Integer(24));
        frequencyPeriods.put(LoanTermPanelBase.frequencyKeys[3], new Integer(12));
        frequencyPeriods.put(LoanTermPanelBase.frequencyKeys[4], new Integer(6));
        frequencyPeriods.put(LoanTermPanelBase.frequencyKeys[5], new Integer(4));
        frequencyPeriods.put(LoanTermPanelBase.frequencyKeys[6], new Integer(2));
        frequencyPeriods.put(LoanTermPanelBase.frequencyKeys[7], new Integer(1));
    }

    /**
     * Fails fast with a RuntimeException when the context holds no report config; the button
     * factory lookup goes through getRequired.
     */
    public LoanTermPanelBase(AppSettings settings, String string) {
        super(settings, string);
        this.ready = false;
        this.resizable = true;
        this.modal = false;
        this.reportConfig = (PlanningReportConfig)this.context.get("PROP_PLNNGRPTFCD");
        if (this.reportConfig == null) {
            throw new RuntimeException("APRM.i plLRF null");
        }
        this.buttonFactory = (ActionButtonFactory)this.context.getRequired("LSP.chRFIn constr", "PROP_CHRTFCD");
        // Flags must be final before any row is built, since each if-block below reads one; an
        // override of resetVisibilityFlags therefore decides the layout.
        this.resetVisibilityFlags();
        this.mainPanel = new JPanel(new BorderLayout());
        this.titleLabel.setBorder(new EmptyBorder(10, 10, 10, 10));
        this.mainPanel.add("North", this.titleLabel);
        this.fieldPanel = new GridFormPanel();
        this.fieldPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10), BorderFactory.createTitledBorder(AppSettings.getKeyedResource("lnn.16", "selection.panel.title"))));
        // The combo is created even when the frequency row is hidden, because recalculate and
        // updateFieldValues always use it.
        this.frequencyCombo = new JComboBox(frequencyKeys);
        if (this.showLoanTerm) {
            this.originalBalanceLabel = new JLabel();
            this.startDateLabel = new JLabel();
            this.endDateLabel = new JLabel();
            this.loanTermLabel = new JLabel();
            this.tipLabel = new JLabel("To set the Loan Term, close the report and Edit the Account", this.context.loadIcon("TipOfTheDay16.gif"), 2);
            this.tipLabel.setForeground(this.context.getRedColor());
            this.tipLabel.setVisible(true);
            // The tip sits east of the term value inside one BorderLayout cell, so both share the
            // loan term row.
            JPanel jPanel = new JPanel(new BorderLayout(20, 0));
            jPanel.add("Center", this.loanTermValue);
            jPanel.add("East", this.tipLabel);
            BaseDialog.addLabelRowStatic(this.context, this.originalBalanceLabel, this.fieldPanel, "lnn.16", "original.balance.field", this.originalBalanceValue, 0);
            BaseDialog.addLabelRowStatic(this.context, this.startDateLabel, this.fieldPanel, "lnn.16", "start.date.field", this.startDateValue, 0);
            BaseDialog.addLabelRowStatic(this.context, this.endDateLabel, this.fieldPanel, "lnn.16", "end.date.field", this.endDateValue, 0);
            BaseDialog.addLabelRowStatic(this.context, this.loanTermLabel, this.fieldPanel, "lnn.16", "loan.term.field", jPanel, 0);
            this.loanTermValue.setToolTipText(AppSettings.getKeyedResource("lnn.16", "loan.term.field.tooltip"));
        }
        if (this.showTargetRepayment) {
            this.targetRepaymentLabel = new BoldLabel(this, "");
            this.repaymentSpinner = new ValueChoicePanel(this, this.targetRepaymentField, new String[]{AppSettings.getKeyedResource("lnn.16", "required.amount"), AppSettings.getKeyedResource("lnn.16", "minimum.amount")}, 4);
            BaseDialog.addLabelRowStatic(this.context, this.targetRepaymentLabel, this.fieldPanel, "lnn.16", "target.repayment.amount.field", this.repaymentSpinner, 0);
        }
        if (this.showTargetTerm) {
            this.targetTermLabel = new BoldLabel(this, "");
            BaseDialog.addLabelRowStatic(this.context, this.targetTermLabel, this.fieldPanel, "lnn.16", "target.loan.term.field", this.targetTermField, 0);
        }
        if (this.showTargetRate) {
            this.targetRateLabel = new BoldLabel(this, "");
            this.targetRateSpinner = new ValueChoicePanel(this, this.targetRateField, new String[]{AppSettings.getKeyedResource("lnn.16", "last.statement")}, 2);
            BaseDialog.addLabelRowStatic(this.context, this.targetRateLabel, this.fieldPanel, "lnn.16", "target.interest.rate.field", this.targetRateSpinner, 0);
        }
        if (this.showFrequency) {
            this.frequencyLabel = new JLabel();
            BaseDialog.addLabelRowStatic(this.context, this.frequencyLabel, this.fieldPanel, "lnn.16", "payment.frequency.field", this.frequencyCombo, 0);
        }
        if (this.showCurrentRate) {
            this.currentRateLabel = new JLabel();
            this.currentRateSpinner = new ValueChoicePanel(this, this.currentRateField, new String[]{AppSettings.getKeyedResource("lnn.16", "last.statement")}, 2);
            BaseDialog.addLabelRowStatic(this.context, this.currentRateLabel, this.fieldPanel, "lnn.16", "current.interest.rate.field", this.currentRateSpinner, 0);
        }
        if (this.showCurrentBalance) {
            this.currentBalanceLabel = new JLabel();
            this.currentBalanceSpinner = new ValueChoicePanel(this, this.currentBalanceField, new String[]{AppSettings.getKeyedResource("lnn.16", "last.statement")}, 4);
            BaseDialog.addLabelRowStatic(this.context, this.currentBalanceLabel, this.fieldPanel, "lnn.16", "current.balance.field", this.currentBalanceSpinner, 0);
        }
        // The offset row is added without checking showOffset; that flag only decides whether
        // recalculate adds the offset amount and whether getColumns prints the row.
        this.offsetBalanceLabel = new JLabel();
        this.offsetSpinner = new ValueChoicePanel(this, this.offsetBalanceField, new String[]{AppSettings.getKeyedResource("lnn.16", "zero.offset"), AppSettings.getKeyedResource("lnn.16", "allowable.offset")}, 4);
        BaseDialog.addLabelRowStatic(this.context, this.offsetBalanceLabel, this.fieldPanel, "lnn.16", "offset.balance.field", this.offsetSpinner, 0);
        if (this.showBalanceDate) {
            this.balanceDateLabel = new JLabel();
            this.balanceDateSpinner = new ValueChoicePanel(this, this.balanceDateField, new String[]{AppSettings.getKeyedResource("lnn.16", "last.statement"), AppSettings.getKeyedResource("lnn.16", "today")}, 0);
            BaseDialog.addLabelRowStatic(this.context, this.balanceDateLabel, this.fieldPanel, "lnn.16", "current.balance.date.field", this.balanceDateSpinner, 0);
        }
        this.mainPanel.add("Center", this.fieldPanel);
        this.footerPanel = new JPanel(new BorderLayout());
        this.footerPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 15, 10));
        this.topPanel = new JPanel(new BorderLayout());
        this.topPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 15, 0));
        JPanel jPanel = new JPanel(new GridLayout(2, 1, 0, 0));
        jPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(AppSettings.getKeyedResource("lnn.16", "summary.panel.title")), BorderFactory.createEmptyBorder(5, 0, 14, 0)));
        this.summaryLabel1 = new JLabel(" ");
        this.summaryLabel1.setHorizontalAlignment(0);
        this.summaryLabel1.setForeground(Color.blue);
        UiUtils.makeBold(this.summaryLabel1);
        this.summaryLabel2 = new JLabel(" ");
        this.summaryLabel2.setHorizontalAlignment(0);
        this.summaryLabel2.setForeground(Color.blue);
        UiUtils.makeBold(this.summaryLabel2);
        jPanel.add(this.summaryLabel1);
        jPanel.add(this.summaryLabel2);
        this.topPanel.add("Center", jPanel);
        this.footerPanel.add("North", this.topPanel);
        // buildLayout runs after the footer's summary panel exists and may assign content; a null
        // content leaves the footer centre empty.
        this.buildLayout();
        if (this.content != null) {
            this.footerPanel.add("Center", this.content);
        }
        PopupContextMenu popupListener;
        // The main menu's popup is attached only when content is a BaseTablePanel; other content
        // types get no popup.
        if ((popupListener = ((MainMenuBuilder)this.context.get("PROP_MSCA_FRMEMNSTCTR")).getPopupMenu()) != null && this.content instanceof BaseTablePanel) {
            ((BaseTablePanel)this.content).getTable().addMouseListener(popupListener);
        }
        this.showErrorsButton = new JButton(AppSettings.getKeyedResource("lnn.16", "show.errors.button"), this.context.loadIcon("Errors16.gif"));
        this.showErrorsButton.setEnabled(false);
        this.useDefaultsButton = new JButton(AppSettings.getKeyedResource("lnn.16", "use.defaults.button"), this.context.loadIcon("Remove16.gif"));
        this.currentRateField.addFocusListener(BaseDialog3.createResetFocus());
        this.targetRateField.addFocusListener(BaseDialog3.createResetFocus());
        this.balanceDateField.addFocusListener(BaseDialog3.createSelectAllFocus());
        // For an offset account the current balance field gets the clearing focus listener instead
        // of the parsing one.
        if (((LoanAccount)this.getSelectedAccount()).isOffsetAccount()) {
            this.currentBalanceField.addFocusListener(BaseDialog3.createClearFocus());
        } else {
            this.currentBalanceField.addFocusListener(BaseDialog3.createParseFocus());
        }
        this.offsetBalanceField.addFocusListener(BaseDialog3.createParseFocus());
        this.targetTermField.addFocusListener(BaseDialog3.createParseFocus());
        this.targetRepaymentField.addFocusListener(BaseDialog3.createParseFocus());
        this.frequencyCombo.addActionListener(new ActionSourceListener(this));
        // A single listener instance is shared by every editable input, including the combo, which
        // also gets its own action listener.
        FocusLostAdapter2 recalculateListener = new FocusLostAdapter2(this);
        this.currentBalanceField.addFocusListener(recalculateListener);
        this.offsetBalanceField.addFocusListener(recalculateListener);
        this.balanceDateField.addFocusListener(recalculateListener);
        this.frequencyCombo.addFocusListener(recalculateListener);
        this.currentRateField.addFocusListener(recalculateListener);
        this.targetTermField.addFocusListener(recalculateListener);
        this.targetRateField.addFocusListener(recalculateListener);
        this.targetRepaymentField.addFocusListener(recalculateListener);
        this.useDefaultsButton.addActionListener(new ReloadActionListener(this));
        this.showErrorsButton.addActionListener(new HelpActionListener(this));
        // summary.load and refreshView both run here; refreshView reloads the summary again and
        // ends in recalculate(0) through updateFieldValues, so the final recalculate repeats that
        // pass on unchanged field text.
        this.summary.load();
        this.refreshView();
        this.recalculate(0);
    }

    /**
     * Linear reverse lookup from a period count to its display string, returning the first match
     * in frequencyKeys order or null; for example 12 gives frequencyKeys[3] and 3 gives null.
     */
    public static String getFrequencyKey(int n) {
        for (int i = 0; i < frequencyKeys.length; ++i) {
            Integer periods = (Integer)frequencyPeriods.get(frequencyKeys[i]);
            if (periods == null || periods.intValue() != n) continue;
            return frequencyKeys[i];
        }
        return null;
    }

    /**
     * Returns 0 rather than throwing for an unknown or null key, since HashMap accepts a null
     * lookup; callers that divide by the result must handle that 0.
     */
    public static int getFrequencyPeriods(String string) {
        Integer n = (Integer)frequencyPeriods.get(string);
        if (n == null) {
            return 0;
        }
        return n;
    }

    /**
     * Returns the shared array itself, so a caller that writes into it changes what
     * getFrequencyKey finds for every caller.
     */
    public static String[] getFrequencyKeys() {
        return frequencyKeys;
    }

    public static String getDefaultFrequencyKey() {
        return defaultFrequencyKey;
    }

    /**
     * Final, so no subclass can enable the master account switch for this panel.
     */
    @Override
    protected final boolean isMasterSwitchAllowed() {
        return false;
    }

    /**
     * Called once from the constructor after the summary panel is built; implementations set
     * content to the component shown under the summary.
     */
    protected abstract void buildLayout();

    /**
     * Called at the end of every recalculate, whether parsing succeeded or the summary was reset.
     * recalculate then reads description1, description2 and color from the summary, so this is
     * where they are set, and it must cope with hasAnything being false.
     */
    protected abstract void onLayoutReady();

    /**
     * Runs from the constructor before any row exists; an override that shows a row must set its
     * flag here, since a flag changed later adds no row but is still read by getColumns and
     * recalculate.
     */
    protected void resetVisibilityFlags() {
        this.showLoanTerm = true;
        this.showCurrentBalance = true;
        this.showBalanceDate = true;
        this.showFrequency = true;
        this.showCurrentRate = true;
        this.showTargetTerm = false;
        this.showTargetRate = false;
        this.showTargetRepayment = false;
        this.showOffset = false;
    }

    @Override
    public final JPanel getPanel() {
        // Builds a new button strip on each call and replaces buttonHelper with the newly created
        // third button, which recalculate enables only while the summary is valid.
        JPanel jPanel = new JPanel(new GridLayout(1, 3, 5, 5));
        jPanel.add(this.showErrorsButton);
        jPanel.add(this.useDefaultsButton);
        this.buttonHelper = ActionButtonFactory.createButtonInPanel(this.context, this, jPanel);
        return jPanel;
    }

    /**
     * Mode 1 comes only from the target repayment field and makes recalculate raise a too-low
     * repayment to the minimum; any other source uses mode 0, which raises it to the required
     * amount and clears the spinner choice.
     */
    protected final void onButtonAction(Object object) {
        if (object == this.targetRepaymentField) {
            this.recalculate(1);
        } else {
            this.recalculate(0);
        }
    }

    /**
     * Parses every input into a freshly reset summary. Any exception along the way, including the
     * explicit throws for a zero loan term, a negative target term and near-zero rates on shown
     * rows, resets the summary again, so hasAnything stays false and the panel shows its error
     * state.
     */
    private void recalculate(int n) {
        this.summary.reset();
        try {
            this.summary.openingBalance = AppSettings.parseNumber(this.originalBalanceValue.getText());
            this.summary.startDateMs = AppSettings.parseDate(this.startDateValue.getText()).getTime();
            this.summary.endDateMs = AppSettings.parseDate(this.endDateValue.getText()).getTime();
            this.summary.loanTerm = AppSettings.parseNumber(this.loanTermValue.getText());
            // A zero term is handled as a parse failure so no result is computed from it.
            if (AppSettings.isZero(this.summary.loanTerm)) {
                throw new Exception("0.0");
            }
            // offsetPercent receives the parsed current balance; when showOffset is set the offset
            // amount is added and rounded, so 150000 and 20000 give 170000.
            this.summary.offsetPercent = AppSettings.parseNumber(this.currentBalanceField.getText());
            if (this.showOffset) {
                this.summary.offsetAmount = AppSettings.parseNumber(this.offsetBalanceField.getText());
                this.summary.offsetPercent = AppSettings.roundNumber(this.summary.offsetPercent + this.summary.offsetAmount);
            }
            // baseAmount receives the balance date in epoch milliseconds.
            this.summary.baseAmount = AppSettings.parseDate(this.balanceDateField.getText()).getTime();
            this.summary.originalRate = AppSettings.parsePercent(this.currentRateField.getText());
            this.summary.targetYears = AppSettings.parseNumber(this.targetTermField.getText());
            if (AppSettings.isNegative(this.summary.targetYears)) {
                throw new Exception();
            }
            this.summary.targetRate = AppSettings.parsePercent(this.targetRateField.getText());
            this.summary.targetRepayment = AppSettings.parseNumber(this.targetRepaymentField.getText());
            // An unrecognised combo item gives 0 periods rather than an error.
            Integer periods = (Integer)frequencyPeriods.get(this.frequencyCombo.getSelectedItem());
            int frequency = periods == null ? 0 : periods.intValue();
            if (frequency < 0.0) {
                throw new Exception();
            }
            this.summary.periods = frequency;
            // A rate within 1e-6 of zero counts as missing, but only for a row that is shown.
            if (this.showCurrentRate && Math.abs(this.summary.originalRate) < 1.0E-6) {
                throw new Exception();
            }
            if (this.showTargetRate && Math.abs(this.summary.targetRate) < 1.0E-6) {
                throw new Exception();
            }
            // Refreshes the bounds from the current inputs before clamping, with values[0] as the
            // required amount and values[1] as the minimum. With a minimum of 600.01 and a
            // required amount of 1200, an entry of 300 becomes 600.01 in mode 1 and 1200 in mode
            // 0; an entry of 700 is kept in both modes.
            if (this.repaymentSpinner != null) {
                this.updateRepaymentSpinner(this.summary.offsetPercent, this.summary.originalRate, (String)this.frequencyCombo.getSelectedItem(), this.summary.startDateMs, this.summary.baseAmount, this.summary.loanTerm);
                Object[] values = this.repaymentSpinner.values;
                double minimum = (Double)values[1];
                double required = (Double)values[0];
                if (this.summary.targetRepayment < minimum) {
                    if (n == 1) {
                        this.summary.targetRepayment = minimum;
                        this.targetRepaymentField.setText(AppSettings.formatNumber(minimum));
                    } else {
                        this.summary.targetRepayment = required;
                        this.targetRepaymentField.setText(AppSettings.formatNumber(required));
                    }
                }
                // Only mode 0 clears the spinner's selection, so a mode 1 edit keeps whatever
                // choice the spinner shows.
                if (n != 1) {
                    this.repaymentSpinner.clearSelection();
                }
                this.repaymentSpinner.repaint();
            }
            // Reached only when every parse and check above has passed.
            this.summary.hasAnything = true;
        }
        catch (Exception e) {
            this.summary.reset();
        }
        // The hook runs in both outcomes, so subclasses see either filled inputs or a reset
        // summary.
        this.onLayoutReady();
        // A null description becomes a single space, which keeps the label's text line. The colour
        // changes only when the summary provides one; otherwise the labels keep their current
        // foreground.
        if (this.summary.hasAnything) {
            if (this.summary.description1 != null) {
                this.summaryLabel1.setText(this.summary.description1);
            } else {
                this.summaryLabel1.setText(" ");
            }
            if (this.summary.description2 != null) {
                this.summaryLabel2.setText(this.summary.description2);
            } else {
                this.summaryLabel2.setText(" ");
            }
            if (this.summary.color != null) {
                this.summaryLabel1.setForeground(this.summary.color);
                this.summaryLabel2.setForeground(this.summary.color);
            }
        } else {
            this.summaryLabel1.setText("Click on the Errors button below for more details.");
            this.summaryLabel2.setText(" ");
            this.summaryLabel1.setForeground(this.context.getRedColor());
            this.summaryLabel2.setForeground(this.context.getRedColor());
        }
        // The errors button and the factory button are enabled in opposite states, and
        // setResultValid follows the same flag.
        this.showErrorsButton.setEnabled(!this.summary.hasAnything);
        this.buttonFactory.setButtonEnabled(this.buttonHelper, this.summary.hasAnything);
        this.setResultValid(this.summary.hasAnything);
    }

    /**
     * recalculate passes these parameters: d is the current balance, d2 the current rate, string
     * the frequency key, l the start date in ms, l2 the balance date in ms and d3 the loan term.
     * Returns at once when no repayment row exists.
     */
    final void updateRepaymentSpinner(double d, double d2, String string, long l, long l2, double d3) {
        if (this.repaymentSpinner == null) {
            return;
        }
        // d4 is the span passed to the payment formula; LoanAccountUtils derives it from both
        // dates and the term.
        double d4 = LoanAccountUtils.yearFraction(l2, l, d3);
        d4 = LoanAccountUtils.yearFractionBetween(d4, d3);
        // Writes into the spinner's own values array and then hands that same array back through
        // setValues.
        Object[] objectArray = this.repaymentSpinner.values;
        try {
            // Required amount: a LoanMath payment on the negated balance at rate d2 over d4,
            // rounded; any exception stores 0.0 instead.
            objectArray[0] = Double.valueOf(AppSettings.roundNumber(LoanMath.payment(d * -1.0, d2, LoanTermPanelBase.getFrequencyPeriods(string), d4)));
        }
        catch (Exception e) {
            objectArray[0] = Double.valueOf(0.0);
        }
        try {
            // Minimum amount: the negated balance times the rate, divided by the periods per year,
            // plus 0.01, then rounded. With d = -120000, d2 = 0.06 and 12 periods this gives
            // 120000 * 0.06 / 12 + 0.01 = 600.01.
            objectArray[1] = Double.valueOf(AppSettings.roundNumber(d * -1.0 * d2 / (double)LoanTermPanelBase.getFrequencyPeriods(string) + 0.01));
        }
        catch (Exception e) {
            objectArray[1] = Double.valueOf(0.0);
        }
        this.repaymentSpinner.setValues(objectArray);
    }

    @Override
    public final int[] mapSelectedRows(int[] sizes) {
        return new int[]{100, 60000};
    }

    @Override
    public void refreshView() {
        super.refreshView();
        this.summary.load();
        this.updateFieldValues();
    }

    /**
     * Overwrites every input, including user edits, and resets the offset field to zero; the
     * balance date field is filled by formatting summary.accountId as a date.
     */
    public final void updateFieldValues() {
        this.originalBalanceValue.setText(AppSettings.formatNumber(this.summary.openingBalance));
        this.startDateValue.setText(AppSettings.formatDate(this.summary.startDateMs));
        this.endDateValue.setText(AppSettings.formatDate(this.summary.endDateMs));
        this.loanTermValue.setText(AppSettings.formatNumber(this.summary.loanTerm));
        // A zero term is shown in red, matching the zero-term failure in recalculate and
        // validateInputs; otherwise the foreground of a fresh JTextField restores the
        // look-and-feel text colour.
        if (this.summary.loanTerm == 0.0) {
            this.loanTermValue.setForeground(Color.red);
        } else {
            this.loanTermValue.setForeground(new JTextField().getForeground());
        }
        // If paymentFrequency is not one of the combo's items, setSelectedItem on this
        // non-editable combo leaves the selection unchanged.
        this.frequencyCombo.setSelectedItem(this.summary.paymentFrequency);
        this.currentBalanceField.setTextAndClearUndo(AppSettings.formatNumber(this.summary.principal));
        this.offsetBalanceField.setTextAndClearUndo(AppSettings.formatNumber(0.0));
        this.balanceDateField.setTextAndClearUndo(AppSettings.formatDate(this.summary.accountId));
        this.currentRateField.setTextAndClearUndo(AppSettings.formatPercent(this.summary.interestRate));
        this.targetRateField.setTextAndClearUndo(AppSettings.formatPercent(this.summary.previousRate));
        this.targetTermField.setTextAndClearUndo(AppSettings.formatNumber(this.summary.targetLoanTerm));
        this.targetRepaymentField.setTextAndClearUndo(AppSettings.formatNumber(this.summary.repaymentAmount));
        this.recalculate(0);
    }

    @Override
    public final String translate(String string) {
        // Looks up keys under this panel's resourcePrefix rather than the fixed lnn.16 bundle used
        // elsewhere.
        return AppSettings.getKeyedResource(this.resourcePrefix, string);
    }

    /**
     * Checks in a fixed order and stops at the first problem: zero loan term, then target term,
     * target rate, target repayment, current rate, current balance, offset balance and balance
     * date. Each field is tested for empty text and then parsed. A failure shows a warning dialog
     * (message type 2 is JOptionPane.WARNING_MESSAGE), moves focus to that field and returns
     * false.
     */
    protected final boolean validateInputs() {
        // Uses the term held in the summary from the last recalculate, not the text of a field.
        if (AppSettings.isZero(this.summary.loanTerm)) {
            JOptionPane.showMessageDialog(this.owner, AppSettings.getKeyedResource("lnn.16", "dlg.zero.loan.term"), AppSettings.getKeyedResource("lnn.16", "dlg.zero.loan.term.title"), 2);
            return false;
        }
        if (this.targetTermField.getText().equals("")) {
            JOptionPane.showMessageDialog(this.owner, AppSettings.getKeyedResource("lnn.16", "dlg.missing.loan.term"), AppSettings.getKeyedResource("lnn.16", "dlg.missing.loan.term.title"), 2);
            this.targetTermField.requestFocusInWindow();
            return false;
        }
        try {
            double d = AppSettings.parseNumber(this.targetTermField.getText());
            // A negative target term is rejected; zero passes this check.
            if (AppSettings.isNegative(d)) {
                JOptionPane.showMessageDialog(this.owner, AppSettings.getKeyedResource("lnn.16", "dlg.invalid.loan.term"), AppSettings.getKeyedResource("lnn.16", "dlg.invalid.loan.term.title"), 2);
                this.targetTermField.requestFocusInWindow();
                return false;
            }
        }
        catch (ParseException e) {
            JOptionPane.showMessageDialog(this.owner, AppSettings.getKeyedResource("lnn.16", "dlg.invalid.loan.term"), AppSettings.getKeyedResource("lnn.16", "dlg.invalid.loan.term.title"), 2);
            this.targetTermField.requestFocusInWindow();
            return false;
        }
        if (this.targetRateField.getText().equals("")) {
            JOptionPane.showMessageDialog(this.owner, AppSettings.getKeyedResource("lnn.16", "dlg.missing.target.interest.rate"), AppSettings.getKeyedResource("lnn.16", "dlg.missing.target.interest.rate.title"), 2);
            this.targetRateField.requestFocusInWindow();
            return false;
        }
        try {
            double d = AppSettings.parsePercent(this.targetRateField.getText());
            // A zero rate is turned into a ParseException so it shares the invalid-rate dialog,
            // but only while the row is shown.
            if (this.showTargetRate && Math.abs(d) < 1.0E-6) {
                throw new ParseException("", 0);
            }
        }
        catch (ParseException e) {
            JOptionPane.showMessageDialog(this.owner, AppSettings.getKeyedResource("lnn.16", "dlg.invalid.target.interest.rate"), AppSettings.getKeyedResource("lnn.16", "dlg.invalid.target.interest.rate.title"), 2);
            this.targetRateField.requestFocusInWindow();
            return false;
        }
        if (this.targetRepaymentField.getText().equals("")) {
            JOptionPane.showMessageDialog(this.owner, AppSettings.getKeyedResource("lnn.16", "dlg.missing.repayment.amount"), AppSettings.getKeyedResource("lnn.16", "dlg.missing.repayment.amount.title"), 2);
            this.targetRepaymentField.requestFocusInWindow();
            return false;
        }
        try {
            // Only checks that the value parses; the repayment is not compared with the spinner
            // bounds here.
            AppSettings.parseNumber(this.targetRepaymentField.getText());
        }
        catch (ParseException e) {
            JOptionPane.showMessageDialog(this.owner, AppSettings.getKeyedResource("lnn.16", "dlg.invalid.repayment.amount"), AppSettings.getKeyedResource("lnn.16", "dlg.invalid.repayment.amount.title"), 2);
            this.targetRepaymentField.requestFocusInWindow();
            return false;
        }
        if (this.currentRateField.getText().equals("")) {
            JOptionPane.showMessageDialog(this.owner, AppSettings.getKeyedResource("lnn.16", "dlg.missing.interest.rate"), AppSettings.getKeyedResource("lnn.16", "dlg.missing.interest.rate.title"), 2);
            this.currentRateField.requestFocusInWindow();
            return false;
        }
        try {
            double d = AppSettings.parsePercent(this.currentRateField.getText());
            if (this.showCurrentRate && Math.abs(d) < 1.0E-6) {
                throw new ParseException("", 0);
            }
        }
        catch (ParseException e) {
            JOptionPane.showMessageDialog(this.owner, AppSettings.getKeyedResource("lnn.16", "dlg.invalid.interest.rate"), AppSettings.getKeyedResource("lnn.16", "dlg.invalid.interest.rate.title"), 2);
            this.currentRateField.requestFocusInWindow();
            return false;
        }
        if (this.currentBalanceField.getText().equals("")) {
            JOptionPane.showMessageDialog(this.owner, AppSettings.getKeyedResource("lnn.16", "dlg.missing.current.balance"), AppSettings.getKeyedResource("lnn.16", "dlg.missing.current.balance.title"), 2);
            this.currentBalanceField.requestFocusInWindow();
            return false;
        }
        try {
            AppSettings.parseNumber(this.currentBalanceField.getText());
        }
        catch (ParseException e) {
            JOptionPane.showMessageDialog(this.owner, AppSettings.getKeyedResource("lnn.16", "dlg.invalid.current.balance"), AppSettings.getKeyedResource("lnn.16", "dlg.invalid.current.balance.title"), 2);
            this.currentBalanceField.requestFocusInWindow();
            return false;
        }
        if (this.offsetBalanceField.getText().equals("")) {
            JOptionPane.showMessageDialog(this.owner, AppSettings.getKeyedResource("lnn.16", "dlg.missing.offset.balance"), AppSettings.getKeyedResource("lnn.16", "dlg.missing.offset.balance.title"), 2);
            this.offsetBalanceField.requestFocusInWindow();
            return false;
        }
        try {
            AppSettings.parseNumber(this.offsetBalanceField.getText());
        }
        catch (ParseException e) {
            JOptionPane.showMessageDialog(this.owner, AppSettings.getKeyedResource("lnn.16", "dlg.invalid.offset.balance"), AppSettings.getKeyedResource("lnn.16", "dlg.invalid.offset.balance.title"), 2);
            this.offsetBalanceField.requestFocusInWindow();
            return false;
        }
        if (this.balanceDateField.getText().equals("")) {
            JOptionPane.showMessageDialog(this.owner, AppSettings.getKeyedResource("lnn.16", "dlg.missing.balance.date"), AppSettings.getKeyedResource("lnn.16", "dlg.missing.balance.date.title"), 2);
            this.balanceDateField.requestFocusInWindow();
            return false;
        }
        try {
            AppSettings.parseDate(this.balanceDateField.getText());
        }
        catch (ParseException e) {
            // When AppSettings has a date pattern, it is inserted into the message in parentheses;
            // otherwise an empty string fills that slot.
            JOptionPane.showMessageDialog(this.owner, this.context.formatMessage("lnn.16", "dlg.invalid.balance.date", new String[]{AppSettings.getDatePattern() == null ? "" : "(" + AppSettings.getDatePattern() + ")"}), AppSettings.getKeyedResource("lnn.16", "dlg.invalid.balance.date.title"), 2);
            this.balanceDateField.requestFocusInWindow();
            return false;
        }
        return true;
    }

    @Override
    public final Object getValue() {
        // Creates a new ReportBuilder by reflection on every call; any failure, including a
        // missing class, is rethrown through ErrorFactory.wrap.
        try {
            return Class.forName("unnamed.ReportBuilder").newInstance();
        }
        catch (Exception e) {
            throw ErrorFactory.wrap("APRM gPPM", e);
        }
    }

    @Override
    public final int getOrientation() {
        // Reports always print in portrait.
        return PageFormat.PORTRAIT;
    }

    @Override
    public final Object getSelection2() {
        return this.getPanelId();
    }

    @Override
    public final ColumnSpec[] getColumns() {
        // Builds printable cells in the same order as the panel rows: each shown row gives a label
        // cell and a value cell, followed by two summary lines and one blank cell. The count is
        // 26, minus 8 for a hidden loan term block and 2 for each other hidden row, plus one; with
        // the default flags that is 26 - 8 + 1 = 19.
        int hidden = 0;
        if (!this.showLoanTerm) {
            hidden += 8;
        }
        if (!this.showTargetTerm) {
            hidden += 2;
        }
        if (!this.showTargetRepayment) {
            hidden += 2;
        }
        if (!this.showTargetRate) {
            hidden += 2;
        }
        if (!this.showFrequency) {
            hidden += 2;
        }
        if (!this.showCurrentRate) {
            hidden += 2;
        }
        if (!this.showCurrentBalance) {
            hidden += 2;
        }
        if (!this.showOffset) {
            hidden += 2;
        }
        if (!this.showBalanceDate) {
            hidden += 2;
        }
        int count;
        if ((count = 26 - hidden) == 0) {
            return null;
        }
        // one more cell for the trailing blank row
        ++count;
        ColumnSpec[] specs = new ColumnSpec[count];
        int index = 0;
        int x = 10;
        int y = 20;
        // Every label cell uses the loan term label's width, so all values line up in one column.
        int labelWidth = this.loanTermLabel.getWidth();
        // Rows step down by the cell height plus 8, so starting at y 20 with height 12 the loan
        // term block sits at 20, 40, 60 and 80. Each value starts 10 right of its label's right
        // edge, and empty value text prints as a dash.
        if (this.showLoanTerm) {
            specs[0] = new ColumnSpec(this.originalBalanceLabel.getText(), true, 10, 20, labelWidth, 12, 2);
            ++index;
            int originalBalanceX = specs[0].getX() + specs[0].getWidth() + 10;
            specs[1] = new ColumnSpec("".equals(this.originalBalanceValue.getText()) ? "-" : this.originalBalanceValue.getText(), false, originalBalanceX, 20, this.originalBalanceValue.getWidth() + 2, 12, 2);
            ++index;
            int startDateY = specs[1].getY() + specs[1].getHeight() + 8;
            specs[2] = new ColumnSpec(this.startDateLabel.getText(), true, 10, startDateY, labelWidth, 12, 2);
            ++index;
            int startDateX = specs[2].getX() + specs[2].getWidth() + 10;
            specs[3] = new ColumnSpec("".equals(this.startDateValue.getText()) ? "-" : this.startDateValue.getText(), false, startDateX, startDateY, this.startDateValue.getWidth() + 2, 12, 2);
            ++index;
            int endDateY = specs[3].getY() + specs[3].getHeight() + 8;
            specs[4] = new ColumnSpec(this.endDateLabel.getText(), true, 10, endDateY, labelWidth, 12, 2);
            ++index;
            int endDateX = specs[4].getX() + specs[4].getWidth() + 10;
            specs[5] = new ColumnSpec("".equals(this.endDateValue.getText()) ? "-" : this.endDateValue.getText(), false, endDateX, endDateY, this.endDateValue.getWidth() + 2, 12, 2);
            ++index;
            y = specs[5].getY() + specs[5].getHeight() + 8;
            specs[6] = new ColumnSpec(this.loanTermLabel.getText(), true, 10, y, labelWidth, 12, 2);
            ++index;
            x = specs[6].getX() + specs[6].getWidth() + 10;
            specs[7] = new ColumnSpec("".equals(this.loanTermValue.getText()) ? "-" : this.loanTermValue.getText(), false, x, y, this.loanTermValue.getWidth() + 2, 12, 2);
        }
        // index always points at the last filled slot; when a row follows earlier ones, index
        // moves past that slot, x returns to 10 and y drops below the previous cell.
        if (this.showTargetRepayment) {
            if (index > 0) {
                ++index;
                x = 10;
                y = specs[index - 1].getY() + specs[index - 1].getHeight() + 8;
            }
            specs[index] = new ColumnSpec(this.targetRepaymentLabel.getText(), true, x, y, labelWidth, 12, 2);
            ++index;
            x = specs[index - 1].getX() + specs[index - 1].getWidth() + 10;
            specs[index] = new ColumnSpec("".equals(this.targetRepaymentField.getText()) ? "-" : this.targetRepaymentField.getText(), false, x, y, this.targetRepaymentField.getWidth() + 2, 12, 2);
        }
        if (this.showTargetTerm) {
            if (index > 0) {
                ++index;
                x = 10;
                y = specs[index - 1].getY() + specs[index - 1].getHeight() + 8;
            }
            specs[index] = new ColumnSpec(this.targetTermLabel.getText(), true, x, y, labelWidth, 12, 2);
            ++index;
            x = specs[index - 1].getX() + specs[index - 1].getWidth() + 10;
            specs[index] = new ColumnSpec("".equals(this.targetTermField.getText()) ? "-" : this.targetTermField.getText(), false, x, y, this.targetTermField.getWidth() + 2, 12, 2);
        }
        if (this.showTargetRate) {
            if (index > 0) {
                ++index;
                x = 10;
                y = specs[index - 1].getY() + specs[index - 1].getHeight() + 8;
            }
            specs[index] = new ColumnSpec(this.targetRateLabel.getText(), true, x, y, labelWidth, 12, 2);
            ++index;
            x = specs[index - 1].getX() + specs[index - 1].getWidth() + 10;
            specs[index] = new ColumnSpec("".equals(this.targetRateField.getText()) ? "-" : this.targetRateField.getText(), false, x, y, this.targetRateField.getWidth() + 2, 12, 2);
        }
        if (this.showFrequency) {
            if (index > 0) {
                ++index;
                x = 10;
                y = specs[index - 1].getY() + specs[index - 1].getHeight() + 8;
            }
            specs[index] = new ColumnSpec(this.frequencyLabel.getText(), true, x, y, labelWidth, 12, 2);
            ++index;
            x = specs[index - 1].getX() + specs[index - 1].getWidth() + 10;
            // The frequency value prints the combo's selected item text with no dash substitution.
            specs[index] = new ColumnSpec(this.frequencyCombo.getSelectedItem().toString(), false, x, y, this.frequencyCombo.getWidth() + 2, 12, 2);
        }
        if (this.showCurrentRate) {
            if (index > 0) {
                ++index;
                x = 10;
                y = specs[index - 1].getY() + specs[index - 1].getHeight() + 8;
            }
            specs[index] = new ColumnSpec(this.currentRateLabel.getText(), true, x, y, labelWidth, 12, 2);
            ++index;
            x = specs[index - 1].getX() + specs[index - 1].getWidth() + 10;
            specs[index] = new ColumnSpec("".equals(this.currentRateField.getText()) ? "-" : this.currentRateField.getText(), false, x, y, this.currentRateField.getWidth() + 2, 12, 2);
        }
        if (this.showCurrentBalance) {
            if (index > 0) {
                ++index;
                x = 10;
                y = specs[index - 1].getY() + specs[index - 1].getHeight() + 8;
            }
            specs[index] = new ColumnSpec(this.currentBalanceLabel.getText(), true, x, y, labelWidth, 12, 2);
            ++index;
            x = specs[index - 1].getX() + specs[index - 1].getWidth() + 10;
            specs[index] = new ColumnSpec("".equals(this.currentBalanceField.getText()) ? "-" : this.currentBalanceField.getText(), false, x, y, this.currentBalanceField.getWidth() + 2, 12, 2);
        }
        if (this.showOffset) {
            if (index > 0) {
                ++index;
                x = 10;
                y = specs[index - 1].getY() + specs[index - 1].getHeight() + 8;
            }
            specs[index] = new ColumnSpec(this.offsetBalanceLabel.getText(), true, x, y, labelWidth, 12, 2);
            ++index;
            x = specs[index - 1].getX() + specs[index - 1].getWidth() + 10;
            specs[index] = new ColumnSpec("".equals(this.offsetBalanceField.getText()) ? "-" : this.offsetBalanceField.getText(), false, x, y, this.offsetBalanceField.getWidth() + 2, 12, 2);
        }
        if (this.showBalanceDate) {
            if (index > 0) {
                ++index;
                x = 10;
                y = specs[index - 1].getY() + specs[index - 1].getHeight() + 8;
            }
            specs[index] = new ColumnSpec(this.balanceDateLabel.getText(), true, x, y, labelWidth, 12, 2);
            ++index;
            x = specs[index - 1].getX() + specs[index - 1].getWidth() + 10;
            specs[index] = new ColumnSpec("".equals(this.balanceDateField.getText()) ? "-" : this.balanceDateField.getText(), false, x, y, this.balanceDateField.getWidth() + 2, 12, 2);
        }
        // The summary starts at x 0 after any rows, 24 below where the next row would have gone.
        // With the default flags the rows end at y 160, so the first summary line is at 160 + 12 +
        // 8 + 24 = 204, the second at 220 and the blank cell at 240.
        if (index > 0) {
            ++index;
            x = 0;
            y = specs[index - 1].getY() + specs[index - 1].getHeight() + 8;
        }
        y += 24;
        specs[index] = new ColumnSpec(this.summaryLabel1.getText(), true, x, y, this.summaryLabel1.getWidth(), 12, 0);
        ++index;
        int secondLineY = specs[index - 1].getY() + specs[index - 1].getHeight() + 4;
        specs[index] = new ColumnSpec(this.summaryLabel2.getText(), true, 0, secondLineY, this.summaryLabel2.getWidth(), 12, 0);
        ++index;
        int blankY = specs[index - 1].getY() + specs[index - 1].getHeight() + 8;
        // A trailing empty cell below the summary, filling the extra slot that count reserves.
        specs[index] = new ColumnSpec("", true, 10, blankY, labelWidth, 12, 2);
        return specs;
    }

    @Override
    public final TableModel getTableModel() {
        // Only table-based content has a model; any other content type makes this throw.
        if (this.content instanceof BaseTablePanel) {
            return ((BaseTablePanel)this.content).getTable().getModel();
        }
        throw new RuntimeException("APRM.gTM dP Unkonwn Type");
    }

    @Override
    public final String getTitle2() {
        // getTitle2 and getTitle both return the live title label text.
        return this.titleLabel.getText();
    }

    @Override
    public final String getSubtitle() {
        // getSubtitle and getName both return the title key translated under resourcePrefix.
        return this.translate("title");
    }

    @Override
    public final Frame getFrame() {
        // Fetched from the shared context on each call and cast to MainFrame.
        return (MainFrame)this.context.get("PROP_FRM_AF");
    }

    @Override
    public final Object getHandle() {
        // Returns a fresh LoanBalanceChart instance per call through reflection, wrapping any
        // failure as getValue does.
        try {
            return Class.forName("unnamed.LoanBalanceChart").newInstance();
        }
        catch (Exception e) {
            throw ErrorFactory.wrap("LSP gCM", e);
        }
    }

    @Override
    public final LoanAccountParameters getSettings() {
        LoanAccount loanAccount;
        // Returns null until the summary sets offsetEnabled, or when the host has no selected
        // account. Otherwise it bundles the account, its LoanAccountUtils summary and period
        // balances, and the summary's computed results.
        if (!this.summary.offsetEnabled) {
            return null;
        }
        LoanTermPanelBase host = this.summary.host;
        if ((loanAccount = (LoanAccount)host.getSelectedAccount()) == null) {
            return null;
        }
        return new LoanAccountParameters(loanAccount, LoanAccountUtils.getLoanSummary(loanAccount), LoanAccountUtils.getPeriodBalances(loanAccount), this.summary.resultYears, this.summary.displayGrowthRate, this.summary.displayGrowthRateAlt, this.summary.displayBalanceRate, this.summary.originalExcess, this.summary.targetExcess, this.summary.displayOffsetPercent, this.summary.displayBaseAmount, this.summary.baseValue, this.summary.originalValue, this.summary.targetValue, this.summary.originalPayment, this.summary.targetPayment);
    }

    @Override
    public final String getTitle() {
        return this.titleLabel.getText();
    }

    @Override
    public final String[] getArgs() {
        // Gated on the same offsetEnabled flag as getSettings, so both report outputs appear or
        // disappear together.
        if (!this.summary.offsetEnabled) {
            return null;
        }
        return this.summary.descriptionLines;
    }

    @Override
    public final String getName() {
        return this.translate("title");
    }
}
