/*
 * Shows summary figures for one loan account in a two-column grid. The left column holds the
 * balance, balance date, rate and remaining term; the right column holds counts of statements,
 * transactions and rate changes, each with a View/Add button. showItem takes a new account,
 * computes its LoanSummary and fills the fields. refresh recomputes the existing summary, but only
 * while the panel is visible and the parent's first tab is selected. Both paths end in
 * refreshFields, which blanks the fields when the summary or account is null.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountUtils;
import loan.data.account.LoanInterestRate;
import loan.data.account.LoanSummary;

/**
 * Summary tab of a loan account, showing the current balance, rate and term
 * together with the number of statements, transactions and interest rate
 * changes on record.
 */
final class LoanSummaryPanel extends LoanPanel {
  /**
   * The component used to display the current account balance for the current
   * loan.
   */
  private JTextField currentBalanceField;

  /**
   * The component used to display the current account balance date for the
   * current loan.
   */
  private JTextField balanceDateField;

  /**
   * The component used to display the current remaining loan term for the
   * current loan.
   */
  private JTextField remainingTermField;

  /**
   * The component used to display the current interest rate for the current
   * loan.
   */
  private JTextField interestRateField;

  /**
   * Summary figures of the current loan, or null if there is none.
   */
  private LoanSummary summary;

  /**
   * The color used for counts that are zero.
   */
  private Color warningColor = Color.red;

  /**
   * This color is used to reset component fields that have optionally been
   * switched to use the warning color.
   */
  private Color defaultColor = new JTextField().getForeground();

  /**
   * The parent tabbed pane.
   */
  final LoanSummaryPanel2 parent;

  /**
   * The count fields turn red through setCountText when their count is zero.
   */
  private JTextField statementsField;

  private JTextField transactionsField;

  private JTextField interestRateChangesField;

  public LoanSummaryPanel(LoanSummaryPanel2 loanSummaryTabbedPane) {
    super(loanSummaryTabbedPane);

    this.parent = loanSummaryTabbedPane;
    setTitle("Keep Accurate Records");

    // These shared constraints put the left panel in column 0 and the right panel in column 1,
    // anchored top-left with no stretching and no insets.
    constraints.weightx = 0;
    constraints.weighty = 0;
    constraints.insets = new Insets(0, 0, 0, 0);
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.NORTHWEST;

    GridFormPanel leftPanel = new GridFormPanel();
    leftPanel.setBackground(Color.white);
    leftPanel.setLabelAlignment(1);
    leftPanel.setGap(leftGap);

    currentBalanceField = new JTextField(10);
    currentBalanceField.setEditable(false);
    currentBalanceField.setHorizontalAlignment(JTextField.RIGHT);
    leftPanel.addRow("Current Balance", currentBalanceField);
    // Each read-only field gets its own mouse listener, which is given this panel and the parent
    // tabbed pane.
    currentBalanceField.addMouseListener(new BalanceHintMouseListener(this,
        loanSummaryTabbedPane));

    balanceDateField = new JTextField(10);
    balanceDateField.setEditable(false);
    balanceDateField.setHorizontalAlignment(JTextField.RIGHT);
    leftPanel.addRow("Balance Date", balanceDateField);
    balanceDateField.addMouseListener(new DateHintMouseListener(this,
        loanSummaryTabbedPane));

    interestRateField = new JTextField(10);
    interestRateField.setEditable(false);
    interestRateField.setHorizontalAlignment(JTextField.RIGHT);
    leftPanel.addRow("Current Interest Rate", interestRateField);
    interestRateField.addMouseListener(new InterestHintMouseListener(this,
        loanSummaryTabbedPane));

    remainingTermField = new JTextField(10);
    remainingTermField.setEditable(false);
    remainingTermField.setHorizontalAlignment(JTextField.RIGHT);
    leftPanel.addRow("Remaining Loan Term", remainingTermField);
    remainingTermField.addMouseListener(new LoanTermHintMouseListener(this,
        loanSummaryTabbedPane));

    constraints.gridx = 0;
    constraints.gridy = 0;
    add(leftPanel, constraints);

    GridFormPanel rightPanel = new GridFormPanel();
    rightPanel.setBackground(Color.white);
    // The wideGap left border separates the count column from the figures column.
    rightPanel.setBorder(new EmptyBorder(0, wideGap, 0, 0));
    rightPanel.setLabelAlignment(1);
    rightPanel.setGap(leftGap);

    statementsField = new JTextField(10);
    statementsField.setEditable(false);
    statementsField.setHorizontalAlignment(JTextField.RIGHT);

    // The button takes its action from the parent's action manager by key; the later setText
    // replaces the action's label with View/Add.
    JButton statementButton = new JButton(
        loanSummaryTabbedPane.actionManager.getAction("LAMS_VLSA"));
    statementButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    statementButton.setText("View/Add");
    statementButton.setBackground(Color.white);

    JPanel statementPanel = new JPanel(new BorderLayout(10, 0));
    statementPanel.setBackground(Color.white);
    statementPanel.add(BorderLayout.CENTER, statementsField);
    statementPanel.add(BorderLayout.EAST, statementButton);
    rightPanel.addRow("Statements", statementPanel);
    statementsField.addMouseListener(new StatementCountHintMouseListener(this,
        loanSummaryTabbedPane));

    transactionsField = new JTextField(10);
    transactionsField.setEditable(false);
    transactionsField.setHorizontalAlignment(JTextField.RIGHT);

    JButton transactionButton = new JButton(
        loanSummaryTabbedPane.actionManager.getAction("LAMS_VLTA"));
    transactionButton
        .setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    transactionButton.setText("View/Add");
    transactionButton.setBackground(Color.white);

    JPanel transactionPanel = new JPanel(new BorderLayout(10, 0));
    transactionPanel.setBackground(Color.white);
    transactionPanel.add(BorderLayout.CENTER, transactionsField);
    transactionPanel.add(BorderLayout.EAST, transactionButton);
    rightPanel.addRow("Transactions", transactionPanel);
    transactionsField.addMouseListener(new TransactionPromptListener(this,
        loanSummaryTabbedPane));

    interestRateChangesField = new JTextField(10);
    interestRateChangesField.setEditable(false);
    interestRateChangesField.setHorizontalAlignment(JTextField.RIGHT);

    JButton interestButton = new JButton(
        loanSummaryTabbedPane.actionManager.getAction("LAMS_VLIRA"));
    interestButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    interestButton.setText("View/Add");
    interestButton.setBackground(Color.white);

    JPanel interestPanel = new JPanel(new BorderLayout(10, 0));
    interestPanel.setBackground(Color.white);
    interestPanel.add(BorderLayout.CENTER, interestRateChangesField);
    interestPanel.add(BorderLayout.EAST, interestButton);
    rightPanel.addRow("Interest Rate Changes", interestPanel);
    interestRateChangesField.addMouseListener(new InterestRatePromptListener(
        this, loanSummaryTabbedPane));

    constraints.gridx = 1;
    constraints.gridy = 0;
    add(rightPanel, constraints);
  }

  /**
   * A zero count gets the warning color and any other count restores defaultColor. Restoring
   * matters because the same fields are reused when another account is shown.
   */
  private void setCountText(JTextField textField, int count, int total) {
    textField.setText(String.valueOf(count));
    if (count == 0) {
      textField.setForeground(warningColor);
    } else {
      textField.setForeground(defaultColor);
    }
  }

  /**
   * Updates the fields from the current summary and account.
   */
  private void refreshFields() {

    if (summary != null) {
      currentBalanceField.setText(AppSettings.formatNumber(summary.closingBalance));
      balanceDateField.setText(AppSettings.formatDate(summary.closingBalanceDate));
      // A term of zero or less is shown blank. Otherwise the unit is chosen by selectIfApproxOne
      // against 1.0, so a term of 1 gives " (Year)" and a term of 25 gives " (Years)".
      remainingTermField.setText((summary.remainingLoanTerm <= 0) ? "" : AppSettings
          .formatNumber(summary.remainingLoanTerm)
          + TextUtils.selectIfApproxOne(" (Year)", " (Years)",
              summary.remainingLoanTerm, 1.0));
      // A missing current rate is displayed as 0 percent rather than left blank.
      interestRateField.setText(AppSettings
          .formatPercent((summary.currentInterestRate == null) ? 0.0
              : summary.currentInterestRate.getRate()));

    } else {
      currentBalanceField.setText("");
      balanceDateField.setText("");
      remainingTermField.setText("");
      interestRateField.setText("");
    }

    // The counts come from the account, not the summary, so they are checked separately;
    // transactions are counted through PeriodUtil instead of being read from the account.
    if (account != null) {
      setCountText(statementsField, account.getNumOfStatements(), 0);
      setCountText(transactionsField, PeriodUtil.countEvents(account), 0);
      setCountText(interestRateChangesField, account.getNumOfInterestRates(), 0);
    } else {
      statementsField.setText("");
      transactionsField.setText("");
      interestRateChangesField.setText("");
    }
  }

  @Override
  public final void showItem(LoanPeriodSource item) {
    // The item is cast to LoanAccount, so any other LoanPeriodSource fails here; account is the
    // inherited field that refreshFields reads.
    account = (LoanAccount) item;
    // The summary is rebuilt for each newly shown account, and unlike refresh, showItem updates
    // the fields even while the panel is hidden.
    summary = LoanAccountUtils.getLoanSummary(account);

    refreshFields();
  }

  @Override
  public final void refresh() {
    // Refreshing is skipped while the panel is hidden or another tab is selected; a later refresh
    // or showItem brings the fields up to date.
    if (!isVisible() || !parent.isFirstTabSelected()) {
      return;
    }

    // The existing summary is recomputed in place before the fields are redrawn, so they show
    // recomputed figures.
    if (summary != null) {
      // Refresh the summary
      summary.refresh();
    }
    refreshFields();
  }
}
