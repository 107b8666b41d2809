/*
 * Edits one loan interest rate entry: a date, gross rate, discount and a read-only net rate, plus
 * a penalty rate and penalty balance panel that is only added for accounts that are not offset
 * accounts. loadRate fills the fields from a rate and remembers it as the entry under edit.
 * canClose checks the fields in a fixed order and stops at the first problem, and saveRate runs
 * canClose before it writes parsed values back into a rate. updateRate refills the net rate field
 * from a scratch rate object.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountUtils;
import loan.data.account.LoanInterestRate;

public final class InterestRateDialog extends ButtonPanel {
  private UndoableTextField    dateField          = new UndoableTextField(11, 10);
  UndoableTextField            grossRateField     = new UndoableTextField(11);
  UndoableTextField            discountField      = new UndoableTextField(11);
  UndoableTextField            rateField          = new UndoableTextField(11);
  
  private UndoableTextField    penaltyRateField    = new UndoableTextField(11);
  private UndoableTextField    penaltyBalanceField = new UndoableTextField(11);
  
  private JPanel          contentPanel;
  private LoanAccount     account;
  /**
   * Set by loadRate, possibly to null, and passed to LoanAccountUtils.isDateFree together with the
   * entered date and the account's rate list.
   */
  private LoanInterestRate editedRate;
  // scratch rate used to show the net rate while editing
  LoanInterestRate        computedRate        = new LoanInterestRate();
  
  @Override
  public final String getPanelId() {
    // The same id is the prefix for every resource key the dialog looks up.
    return "lnn.7";
  }
  
  public InterestRateDialog(AppSettings context, Frame owner, String title, 
                            LoanAccount account) {
    // The window title is the caller's title followed by this panel's keyed title text.
    super(context, owner, title + AppSettings.getKeyedResource("lnn.7", "title"));

    this.contentPanel = new JPanel(new BorderLayout());

    this.account = account;

    GridFormPanel loanCriteria = new GridFormPanel();

    loanCriteria.setBorder(
      BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder("Interest Rates"),
        BorderFactory.createEmptyBorder(0, 10, 0, 10)));

    GridFormPanel penaltyCriteria = new GridFormPanel();

    penaltyCriteria.setBorder(
      BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder("Penalty Rates (Optional)"),
        BorderFactory.createEmptyBorder(0, 10, 0, 10)));

    dateField.addFocusListener(BaseDialog2.createSelectAllFocus());

    // The net rate is only set by loadRate and updateRate, never typed.
    rateField.setEditable(false);

    TextFieldFocusLostHandler handler = new TextFieldFocusLostHandler(this);

    grossRateField.addFocusListener(handler);
    discountField.addFocusListener(handler);
    penaltyRateField.addFocusListener(BaseDialog2.createResetFocus());
    penaltyBalanceField.addFocusListener(BaseDialog2.createHighlightFocus());
    addComponentRow(loanCriteria, "lnn.7", "date", dateField);
    addComponentRow(loanCriteria, "lnn.7", "gross.rate", grossRateField);
    addComponentRow(loanCriteria, "lnn.7", "discount", discountField);
    addComponentRow(loanCriteria, "lnn.7", "rate", rateField);
    contentPanel.add(loanCriteria, "Center");

    // Penalty controls are only shown for non-offset accounts; the fields exist either way,
    // loadRate fills them either way, and canClose checks them under this same condition.
    if (!this.account.isOffsetAccount()) {
      penaltyCriteria.addLabel(
        new JLabel(UiUtils.getHtmlHeader() + 
          AppSettings.getKeyedResource("lnn.7", "penalty.rate.intro.txt")));
      
      addComponentRow(penaltyCriteria, "lnn.7", "penalty.rate",
        penaltyRateField);
      addComponentRow(penaltyCriteria, "lnn.7", "penalty.balance",
        penaltyBalanceField);
      contentPanel.add(penaltyCriteria, "East");
    }

    setContentPane(contentPanel);
  }

    public final void saveRate(LoanInterestRate interestRate) {
    // Validation runs first, so nothing is written unless every field passes canClose.
    if (canClose()) {
      try {
        // All values are parsed before any setter runs, so a parse failure leaves interestRate
        // untouched.
        long dateMs = AppSettings.parseDate(dateField.getText()).getTime();
        double grossRate =
          AppSettings.getPercentFormat().parse(grossRateField.getText()).doubleValue();
        // Blank optional fields become 0; the date and gross rate get no such default because
        // canClose has already rejected them when blank.
        double discount = "".equals(discountField.getText())
                            ? 0
                            : AppSettings.getPercentFormat()
                                        .parse(discountField.getText())
                                        .doubleValue();
        double penaltyRate = "".equals(penaltyRateField.getText()) 
                                      ? 0
                                      : AppSettings.getPercentFormat()
                                                  .parse(penaltyRateField.getText())
                                                  .doubleValue();
        double penaltyBalance =
          "".equals(penaltyBalanceField.getText())
            ? 0
            : AppSettings.getNumberFormat()
                        .parse(penaltyBalanceField.getText())
                        .doubleValue();
        // For offset accounts the hidden penalty fields still hold what loadRate put there, and
        // those values are written back here.
        interestRate.setDateMs(dateMs);
        interestRate.setGrossRate(grossRate);
        interestRate.setDiscount(discount);
        interestRate.setPenaltyRate(penaltyRate);
        interestRate.setPenaltyRateStartAmount(penaltyBalance);
      } catch (ParseException e) {
        // Re-running canClose shows the warning and moves focus when the failed field is one that
        // canClose checks; the rate stays unchanged.
        canClose();
      }
    }
  }

  public final void loadRate(LoanInterestRate interestRate) {
    // The rate is kept even when null, and a null rate leaves the field texts as they were.
    editedRate = interestRate;

    if (interestRate != null) {
      // Each field is formatted in its own try block, so one failing value blanks only its own
      // field.
      try {
        dateField.setTextAndClearUndo(
          AppSettings.getDateFormat()
                    .format(new Date(interestRate.getDateMs())));
      } catch (Exception e) {
        dateField.setTextAndClearUndo("");
      }

      try {
        grossRateField.setTextAndClearUndo(
          AppSettings.getPercentFormat().format(interestRate.getGrossRate()));
      } catch (Exception e) {
        grossRateField.setTextAndClearUndo("");
      }

      try {
        discountField.setTextAndClearUndo(
          AppSettings.getPercentFormat().format(interestRate.getDiscount()));
      } catch (Exception e) {
        discountField.setTextAndClearUndo("");
      }

      try {
        rateField.setTextAndClearUndo(
          AppSettings.getPercentFormat().format(interestRate.getRate()));
      } catch (Exception e) {
        rateField.setTextAndClearUndo("");
      }

      try {
        penaltyRateField.setTextAndClearUndo(
          AppSettings.getPercentFormat().format(interestRate.getPenaltyRate()));
      } catch (Exception e) {
        penaltyRateField.setTextAndClearUndo("");
      }

      try {
        penaltyBalanceField.setTextAndClearUndo(
          AppSettings.getNumberFormat().format(
            interestRate.getPenaltyRateStartAmount()));
      } catch (Exception e) {
        penaltyBalanceField.setTextAndClearUndo("");
      }
    }
  }

  @Override
    protected final boolean canClose() {
    // Checks run in this order, and the first failure shows a warning, focuses its field and
    // returns false: missing date, unparsable or already used date, missing or unparsable gross
    // rate, unparsable discount, then the penalty rules for non-offset accounts.
    if (dateField.getText().equals("")) {
      JOptionPane.showMessageDialog(this,
        AppSettings.getKeyedResource("lnn.7", "dlg.missing.date"),
        AppSettings.getKeyedResource("lnn.7", "dlg.missing.date.title"),
        JOptionPane.WARNING_MESSAGE);
      dateField.requestFocusInWindow();

      return false;
    }

    try {
      Date date = AppSettings.parseDate(dateField.getText());

      // Whether the date is free is decided by isDateFree from the edited rate, the date in
      // milliseconds and the account's rate list.
      if (!LoanAccountUtils.isDateFree(editedRate, date.getTime(),
            account.getInterestRateList().getList())) {
        JOptionPane.showMessageDialog(this,
          AppSettings.getKeyedResource("lnn.7", "dlg.duplicate.date"),
          AppSettings.getKeyedResource("lnn.7", "dlg.duplicate.date.title"),
          JOptionPane.WARNING_MESSAGE);
        dateField.requestFocusInWindow();

        return false;
      }
    } catch (ParseException e) {
      // The message gets the date pattern in parentheses, or an empty string when AppSettings has
      // no pattern.
      JOptionPane.showMessageDialog(this,
        context.formatMessage("lnn.7", "dlg.invalid.date",
          new String[] {
            AppSettings.getDatePattern() == null ? ""
                                                : ("(" +
              AppSettings.getDatePattern() + ")")
          }),
        AppSettings.getKeyedResource("lnn.7", "dlg.invalid.date.title"),
        JOptionPane.WARNING_MESSAGE);
      dateField.requestFocusInWindow();

      return false;
    }

    if (grossRateField.getText().equals("")) {
      JOptionPane.showMessageDialog(this,
        AppSettings.getKeyedResource("lnn.7", "dlg.missing.gross.rate"),
        AppSettings.getKeyedResource("lnn.7", "dlg.missing.gross.rate.title"),
        JOptionPane.WARNING_MESSAGE);
      grossRateField.requestFocusInWindow();

      return false;
    }

    double grossRate;

    try {
      grossRate = AppSettings.getPercentFormat()
                            .parse(grossRateField.getText())
                            .doubleValue();
    } catch (ParseException e) {
      JOptionPane.showMessageDialog(this,
        AppSettings.getKeyedResource("lnn.7", "dlg.invalid.gross.rate"),
        AppSettings.getKeyedResource("lnn.7", "dlg.invalid.gross.rate.title"),
        JOptionPane.WARNING_MESSAGE);
      grossRateField.requestFocusInWindow();

      return false;
    }

    // A blank discount is allowed and counts as 0.
    double discountRate = 0;

    if (discountField.getText().equals("") == false) {
      try {
        discountRate = AppSettings.getPercentFormat()
                                 .parse(discountField.getText())
                                 .doubleValue();
      } catch (ParseException e) {
        JOptionPane.showMessageDialog(this,
          AppSettings.getKeyedResource("lnn.7", "dlg.invalid.discount"),
          AppSettings.getKeyedResource("lnn.7", "dlg.invalid.discount.title"),
          JOptionPane.WARNING_MESSAGE);
        discountField.requestFocusInWindow();

        return false;
      }
    }

    if (!account.isOffsetAccount()) {
      double  penaltyRate    = 0;
      double  penaltyBalance = 0;

      if (!"".equals(penaltyRateField.getText())) {
        try {
          penaltyRate = AppSettings.getPercentFormat()
                                  .parse(penaltyRateField.getText())
                                  .doubleValue();
        } catch (ParseException e) {
          JOptionPane.showMessageDialog(this,
            AppSettings.getKeyedResource("lnn.7", "dlg.invalid.penalty.rate"),
            AppSettings.getKeyedResource("lnn.7", "dlg.invalid.penalty.rate.title"),
            JOptionPane.WARNING_MESSAGE);
          penaltyRateField.requestFocusInWindow();

          return false;
        }
      }

      if (!"".equals(penaltyBalanceField.getText())) {
        try {
          penaltyBalance = AppSettings.getNumberFormat()
                                     .parse(penaltyBalanceField.getText())
                                     .doubleValue();

          if (AppSettings.isNegative(penaltyBalance)) {
            // A negative balance is turned into a ParseException so that it gets the same
            // invalid-balance warning as unparsable text.
            throw new ParseException("negative", 0);
          }
        } catch (ParseException e) {
          JOptionPane.showMessageDialog(this,
            AppSettings.getKeyedResource("lnn.7",
              "dlg.invalid.penalty.balance"),
            AppSettings.getKeyedResource("lnn.7",
              "dlg.invalid.penalty.balance.title"),
            JOptionPane.WARNING_MESSAGE);
          penaltyBalanceField.requestFocusInWindow();

          return false;
        }
      }

      // A non-offset account that has an offset account attached may not carry any penalty: a
      // blank rate with a balance of 1000, for example, fails here before the pairing checks
      // below.
      if (((penaltyBalance > 0) || !AppSettings.isZero(penaltyRate)) &&
            !account.isOffsetAccount() &&
            (account.getOffsetAccount() != null)) {
        JOptionPane.showMessageDialog(this,
          AppSettings.getKeyedResource("lnn.7", "dlg.penalty.with.offset"),
          AppSettings.getKeyedResource("lnn.7",
            "dlg.penalty.with.offset.title"),
          JOptionPane.WARNING_MESSAGE);
        penaltyRateField.requestFocusInWindow();

        return false;
      }

      // Penalty rate and balance must be given together: a nonzero rate with a blank or zero
      // balance fails here, and a positive balance with a zero rate fails in the next check.
      if (!AppSettings.isZero(penaltyRate) &&
            AppSettings.isZero(penaltyBalance)) {
        JOptionPane.showMessageDialog(this,
          AppSettings.getKeyedResource("lnn.7", "dlg.missing.penalty.balance"),
          AppSettings.getKeyedResource("lnn.7",
            "dlg.missing.penalty.balance.title"),
          JOptionPane.WARNING_MESSAGE);
        penaltyBalanceField.requestFocusInWindow();

        return false;
      }

      if ((penaltyBalance > 0.0) && AppSettings.isZero(penaltyRate)) {
        JOptionPane.showMessageDialog(this,
          AppSettings.getKeyedResource("lnn.7", "dlg.missing.penalty.rate"),
          AppSettings.getKeyedResource("lnn.7",
            "dlg.missing.penalty.rate.title"),
          JOptionPane.WARNING_MESSAGE);
        penaltyRateField.requestFocusInWindow();

        return false;
      }
    }

    return true;
  }

  // recomputes the net rate shown from the gross rate and discount fields
  static void updateRate(InterestRateDialog dialog) {
    double grossRate;

    // A blank field counts as 0, while unparsable text in either field clears the net rate and
    // returns before computedRate is touched.
    if (dialog.grossRateField.getText().equals("")) {
      grossRate = 0.0;
    } else {
      try {
        grossRate = AppSettings.getPercentFormat()
                              .parse(dialog.grossRateField.getText())
                              .doubleValue();
      } catch (ParseException e) {
        dialog.rateField.setText("");

        return;
      }
    }

    double discount;

    if (dialog.discountField.getText().equals("")) {
      discount = 0.0;
    } else {
      try {
        discount = AppSettings.getPercentFormat()
                             .parse(dialog.discountField.getText())
                             .doubleValue();
      } catch (ParseException e) {
        dialog.rateField.setText("");

        return;
      }
    }

    // The net rate comes from getRate on the scratch object, so the rate given to loadRate never
    // changes while the user types.
    dialog.computedRate.setGrossRate(grossRate);
    dialog.computedRate.setDiscount(discount);

    try {
      dialog.rateField.setText(
        AppSettings.getPercentFormat().format(dialog.computedRate.getRate()));
    } catch (Exception e) {
      // A formatting failure leaves the net rate blank rather than stale.
      dialog.rateField.setText("");
    }
  }
}
