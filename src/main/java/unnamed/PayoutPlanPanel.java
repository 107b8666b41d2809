/*
 * Shows a payout plan for the current loan account: an HTML summary above a row with the read-only
 * loan term, an editable target term, a payment frequency combo, an optional plan button and a
 * report button. showItem and refresh load the account values into the controls and call
 * refreshPlan, which asks the parent panel's planning config for the plan, shows its summary and
 * enables or disables the controls from the result. applyTargetTerm and applyFrequency write
 * changed inputs back to the account and notify its monitor. The report accessors recompute the
 * plan from the current inputs on each call.
 */
package unnamed;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import loan.data.account.LoanAccount;

final class PayoutPlanPanel
  extends LoanPanel
  implements FrameHost, ValueProvider {
  /**
   * Holds the latest isSummaryEnabled result from refreshPlan, and the inputs and labels are
   * enabled or disabled with it.
   */
  private boolean         firstLoad     = true;
  private JEditorPane     summaryPane   =
    new JEditorPane("text/html", "<HTML>&nbsp;<BR>&nbsp;");
  UndoableTextField            targetTermField   = new UndoableTextField(6, 10);
  final JTextField        loanTermField     = new JTextField(6);
  JComboBox               frequencyCombo    =
    new JComboBox(LoanTermPanelBase.getFrequencyKeys());
  /**
   * Last text applied or loaded for each input; applyTargetTerm and applyFrequency act only when
   * the control differs from it.
   */
  String                  targetTermText    = "";
  String                  frequencyText     = "";
  private JLabel          targetTermLabel;
  private JLabel          loanTermLabel;
  private JLabel          frequencyLabel;
  private JButton         planButton;
  private JButton         reportButton;
  final LoanSummaryPanel2 parentPanel;

  public PayoutPlanPanel(LoanSummaryPanel2 parentPanel) {
    super(parentPanel);

    this.parentPanel = parentPanel;

    setTitle("Be Debt Free Sooner");
    constraints.gridx     = 0;
    constraints.gridy     = 1;
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the summary spans the whole first row.
    constraints.gridwidth = 0;
    constraints.fill      = GridBagConstraints.BOTH;

    summaryPane.setEditable(false);
    summaryPane.setBackground(Color.white);
    summaryPane.setBorder(new EmptyBorder(leftGap, 0, 3 * leftGap, 0));
    add(summaryPane, constraints);
    constraints.insets = new Insets(leftGap << 1, 0, leftGap, 0);
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill   = GridBagConstraints.NONE;

    constraints.gridwidth = 1;
    constraints.gridx     = 0;
    constraints.gridy     = 2;
    this.loanTermLabel = new JLabel("Loan Term ");
    add(loanTermLabel, constraints);
    constraints.gridx = 1;
    loanTermField.setEditable(false);
    add(loanTermField, constraints);
    loanTermField.addMouseListener(
      new IntroDialogMouseListener(this, parentPanel));

    constraints.gridx       = 2;
    this.targetTermLabel = new JLabel("Target Loan Term ");
    targetTermLabel.setBorder(new EmptyBorder(0, wideGap + 5, 0, 0));
    add(targetTermLabel, constraints);
    constraints.gridx = 3;
    add(targetTermField, constraints);
    targetTermText    = targetTermField.getText();

    constraints.gridx       = 4;
    this.frequencyLabel = new JLabel("Frequency ");
    frequencyLabel.setBorder(new EmptyBorder(0, wideGap + 5, 0, 0));
    add(frequencyLabel, constraints);
    constraints.gridx = 5;
    add(frequencyCombo, constraints);
    frequencyText    = (String) frequencyCombo.getSelectedItem();

    // Columns after 5 are handed out in order: with a plan button the two spacers and two buttons
    // take columns 6 to 9, and without one the spacer and report button take 6 and 7.
    int colIdx = 6;

    // The plan button may be null; when present it starts disabled and refreshPlan enables it from
    // the plan result.
    planButton = ActionButtonFactory.createButton(parentPanel.context, this);

    if (planButton != null) {
      parentPanel.buttonFactory.setButtonEnabled(planButton, false);
      planButton.setBackground(Color.white);
      constraints.gridx = colIdx++;
      
      JLabel prePlanSpacer = new JLabel(" ");
      prePlanSpacer.setBorder(new EmptyBorder(0, wideGap, 0, 0));
      add(prePlanSpacer, constraints);
      constraints.gridx = colIdx++;
      add(planButton, constraints);
    }

    constraints.gridx = colIdx++;
    
    JLabel pretalkSpacer = new JLabel(" ");
    pretalkSpacer.setBorder(new EmptyBorder(0, wideGap, 0, 0));
    add(pretalkSpacer, constraints);
    constraints.gridx = colIdx;
    reportButton = parentPanel.context.createHelpButton(this, false);
    reportButton.setBackground(Color.white);
    add(reportButton, constraints);
    
    FocusLostAdapter3 focusLostAdapter3;
    targetTermField.addFocusListener(focusLostAdapter3 = new FocusLostAdapter3(this, parentPanel));
    targetTermField.addFocusListener(BaseDialog3.createParseFocus());
    frequencyCombo.addActionListener(new PanelActionListener(this, parentPanel));
  }

  @Override
  public final String getLabel() {
    return AppSettings.getContextHelp("lnn.18");
  }

  @Override
  public final boolean isActive() {
    return parentPanel.context.hasContextHelp("lnn.18");
  }

  @Override
  public final Boolean getFlag() {
    return Defaults.defaultFlag;
  }

  @Override
  public final Frame getFrame() {
    return (MainFrame) parentPanel.context.get("PROP_FRM_AF");
  }

  @Override
    public final Object getHandle() {
    try {
      // Creates a new instance by class name on every call. Any failure is wrapped in a
      // ErrorFactory.
      return (Object) Class.forName("unnamed.LoanBalanceChart").newInstance();
    } catch (Exception e) {
      throw ErrorFactory.create("LSP gCM", e);
    }
  }

  @Override
    public final LoanAccountParameters getSettings() {
    // Each call recomputes the plan from the current target term and frequency; getArgs makes the
    // same call and computes it again.
    return PlanningReportConfig.getLoanParameters(
      parentPanel.planningConfig.calculatePayoutPlanWithPanels("lnn.18", parentPanel.context, account,
        readTargetTerm(), (String) frequencyCombo.getSelectedItem(),
        readFrequency(), true));
  }

  @Override
  public final String getTitle() {
    return "Your Payout Plan";
  }

  @Override
  public final String[] getArgs() {
    return PlanningReportConfig.getSummaryLines(
      parentPanel.planningConfig.calculatePayoutPlanWithPanels("lnn.18", parentPanel.context, account,
        readTargetTerm(), (String) frequencyCombo.getSelectedItem(),
        readFrequency(), true));
  }

  @Override
  public final String getName() {
    return "Summary Payout Plan";
  }

  /**
   * Unparsable text and values outside the range above 0 up to 99 all become 0; for example 25 is
   * kept, while 0, -3 and 120 give 0.
   */
  final double readTargetTerm() {
    double temp;

    try {
      temp = AppSettings.parseNumber(targetTermField.getText());

      if ((temp <= 0) || (temp > 99)) {
        temp = 0;
      }
    } catch (ParseException pe) {
      temp = 0;
    }

    return temp;
  }

  /**
   * A frequency key with no positive period count gives 0.
   */
  final int readFrequency() {
    int freqCount =
      LoanTermPanelBase.getFrequencyPeriods((String) frequencyCombo
        .getSelectedItem());

    if (freqCount <= 0) {
      freqCount = 0;
    }

    return freqCount;
  }

  final void refreshPlan() {
    double                targetTerm      = readTargetTerm();
    int                   frequency       = readFrequency();
    Object reports[] = parentPanel.planningConfig.calculatePayoutPlan("lnn.18", parentPanel.context,
                                                           account, targetTerm,
                                                           (String) frequencyCombo.getSelectedItem(),
                                                           frequency);
    summaryPane.setText(PlanningReportConfig.getSummaryHtml(reports));
    firstLoad = PlanningReportConfig.isSummaryEnabled(reports);
    summaryPane.setEnabled(firstLoad);
    loanTermField.setEnabled(firstLoad);
    loanTermLabel.setEnabled(firstLoad);
    targetTermField.setEnabled(firstLoad);
    targetTermLabel.setEnabled(firstLoad);
    frequencyCombo.setEnabled(firstLoad);
    frequencyLabel.setEnabled(firstLoad);
    // The plan button follows isPlanEnabled, separately from the other controls.
    parentPanel.buttonFactory.setButtonEnabled(planButton,
                               PlanningReportConfig.isPlanEnabled(reports));
  }

  private void loadFromAccount() {
    String  loanTerm           = "";

    // A missing account or a term that is not positive leaves the field blank.
    if ((account != null) && (account.getLoanTerm() > 0)) {
      loanTerm = AppSettings.formatNumber(account.getLoanTerm());
    }

    String targetLoanTerm = "";

    if ((account != null) && (account.getTargetLoanTerm() > 0)) {
      targetLoanTerm = AppSettings.formatNumber(account.getTargetLoanTerm());
    }

    String frequency = null;

    if (account != null) {
      frequency =
        LoanTermPanelBase.getFrequencyKey(account
                                          .getPaymentPeriodsPerYear());
    }

    // Falls back to the default frequency key when there is no account or its periods per year
    // have no matching key.
    if (frequency == null) {
      frequency = LoanTermPanelBase.getDefaultFrequencyKey();
    }

    // The remembered texts are updated before the controls, so applyTargetTerm and applyFrequency
    // see the loaded values as unchanged.
    targetTermText = targetLoanTerm;
    frequencyText   = frequency;

    loanTermField.setText(loanTerm);
    targetTermField.setTextAndClearUndo(targetLoanTerm);
    frequencyCombo.setSelectedItem(frequency);
    refreshPlan();
  }

  @Override
    public final void showItem(LoanPeriodSource accountList) {
    // The source must be a LoanAccount; anything else fails this cast.
    account = (LoanAccount) accountList;
    loadFromAccount();
  }

  @Override
  public final void refresh() {
    // Reloading is skipped while the panel is hidden or while the parent's first tab is not
    // selected.
    if (!isVisible() || !parentPanel.isFirstTabSelected()) {
      return;
    }

    loadFromAccount();
  }

  // stores a changed target loan term on the account
  static void applyTargetTerm(PayoutPlanPanel panel) {
    // Nothing happens unless the text changed since it was last applied or loaded. If it changed
    // but reads as the account's current value (for example "abc" reads as 0 while the account's
    // target term is 0), only the plan is refreshed; otherwise the account is updated and its
    // monitor is notified.
    if (!panel.targetTermText.equals(panel.targetTermField.getText())) {
      panel.targetTermText = panel.targetTermField.getText();

      double targetTerm = panel.readTargetTerm();

      if (targetTerm == panel.account.getTargetLoanTerm()) {
        panel.refreshPlan();

        return;
      }

      panel.account.setTargetLoanTerm(targetTerm);
      panel.account.getMonitor().notifyChanged();
    }
  }

  // stores a changed payment frequency on the account
  static void applyFrequency(PayoutPlanPanel panel) {
    // Same pattern for the frequency: a changed selection whose period count equals the account's
    // periods per year only refreshes the plan.
    if (!panel.frequencyText.equals(panel.frequencyCombo.getSelectedItem())) {
      panel.frequencyText = (String) panel.frequencyCombo.getSelectedItem();

      int frequency = panel.readFrequency();

      if (frequency == panel.account.getPaymentPeriodsPerYear()) {
        panel.refreshPlan();

        return;
      }

      panel.account.setPaymentPeriodsPerYear(frequency);
      panel.account.getMonitor().notifyChanged();
    }
  }
}
