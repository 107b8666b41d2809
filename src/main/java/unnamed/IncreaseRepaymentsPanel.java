/*
 * Builds a three-row comparison of a loan's original plan against a plan at a target repayment,
 * and writes the derived figures back into the LoanSummary it was given. computeRepayments fills
 * rows for the original plan, the target plan and their differences. It then composes two
 * description lines, picks a color from the interest difference and hands the rows to the table
 * through setDataSource. A summary whose hasAnything flag is false only clears the table. Rows are
 * shown through a LoanTableModel and drawn by an AmountCellRenderer.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import loan.data.account.LoanAccountUtils;

/**
 * Display the actual loan payout plan and a target loan payout plan. The only difference between the two is
 * the payment amount.
 */
public final class IncreaseRepaymentsPanel extends BaseTablePanel
{
  static String keyPrefix = "lnn.19";
  
  public IncreaseRepaymentsPanel(AppSettings context)
  {
    super(context, null, null);
  }
  
  public final void computeRepayments(LoanSummary summary)
  {
    if (summary.hasAnything)
    {
      double calculatedBalance = LoanAccountUtils.yearFraction(summary.baseAmount, summary.startDateMs, summary.loanTerm);
      double calculatedTerm    = LoanAccountUtils.yearFractionBetween(calculatedBalance, summary.loanTerm);
      // The offset is negated before the payment is solved, and the payment is rounded before
      // interest is computed from it, so the original row's interest matches the payment it shows.
      double roundedOffsetPayment = LoanMath.payment(-summary.offsetPercent, summary.originalRate, summary.periods, calculatedTerm);
      double myRoundedOffsetPayment = AppSettings.roundNumber(roundedOffsetPayment);
      double roundedOffsetInterest = LoanMath.interestExcess(myRoundedOffsetPayment, -summary.offsetPercent, summary.periods, calculatedTerm);
      double myRoundedOffsetInterest = AppSettings.roundNumber(roundedOffsetInterest);
      Vector outputData = new Vector();

      outputData.add(new String[] { AppSettings.getKeyedResource(keyPrefix, "row.original.plan"), AppSettings
          .formatNumber(summary.loanTerm), AppSettings.formatDate(summary.endDateMs),
          AppSettings.formatNumber(calculatedTerm), AppSettings.formatNumber(myRoundedOffsetPayment),
          AppSettings.formatNumber(myRoundedOffsetInterest) });

      // The term expression solves the annuity payment formula for years: n = -ln(1 - P·r/(A·k)) /
      // (k·ln(1 + r/k)), with P the negated offsetPercent, r the rate, A the target payment and k
      // the periods. For P = 100000, r = 0.06, k = 12 and A = 1000 this gives -ln(0.5) / (12·ln
      // 1.005) ≈ 11.58. If A is at or below P·r/k, the log's argument is zero or negative and the
      // term becomes infinite or NaN.
      double targetPayment = summary.targetRepayment;
      double offsetAmount  = -summary.offsetPercent;
      double rate          = summary.originalRate;
      double periods       = summary.periods;
      // Term needed to pay off the loan at the target payment
      double targetTerm    = -Math.log(1.0 - offsetAmount * rate / (targetPayment * periods))
          / (periods * Math.log(1.0 + rate / periods));
      double roundedTargetTerm     = LoanAccountUtils.roundToDays(targetTerm);
      long   targetEndDateMs       = LoanAccountUtils.rateOffsetMs(summary.baseAmount, roundedTargetTerm
                                     );
      double roundedTargetInterest = LoanMath.interestExcess(summary.targetRepayment, -summary.offsetPercent,
          summary.periods, roundedTargetTerm);
      roundedTargetInterest        = AppSettings.roundNumber(roundedTargetInterest);

      // The target row's first column is the target term plus calculatedBalance, rounded to days,
      // and the impact row reports it minus loanTerm.
      double originalPlusTarget = roundedTargetTerm + calculatedBalance;
      originalPlusTarget        = LoanAccountUtils.roundToDays(originalPlusTarget);
      outputData.add(new String[] { AppSettings.getKeyedResource(keyPrefix, "row.target.plan"), AppSettings
          .formatNumber(originalPlusTarget), AppSettings.formatDate(targetEndDateMs),
          AppSettings.formatNumber(roundedTargetTerm), AppSettings.formatNumber(summary.targetRepayment),
          AppSettings.formatNumber(roundedTargetInterest) });
      // The date and term columns stay blank here; every other figure is target minus original, so
      // a negative payment or interest value means the target is lower.
      String[] impactTotal = {
          AppSettings.getKeyedResource(keyPrefix, "row.total.impact"),
          AppSettings.formatNumber(originalPlusTarget - summary.loanTerm),
          "",
          "",
          AppSettings.formatNumber(summary.targetRepayment - myRoundedOffsetPayment),
          AppSettings.formatNumber(roundedTargetInterest - myRoundedOffsetInterest) };
      outputData.add(impactTotal);

      // A zero payment change, as judged by isZero, uses fixed resource text instead of the
      // composed sentences.
      if (AppSettings.isZero(summary.targetRepayment - myRoundedOffsetPayment)) {
        summary.description1 = AppSettings.getKeyedResource(keyPrefix, "desc.line.values.the.same.1");
        summary.description2 = AppSettings.getKeyedResource(keyPrefix, "desc.line.values.the.same.2");
      } else
      {
        String changeStatus;
        if (AppSettings.isNegative((double) (summary.targetRepayment - myRoundedOffsetPayment))) {
          changeStatus = "Decreasing";
        } else {
          changeStatus = "Increasing";
        }
        double originalPaymentDiff = Math.abs((double) (summary.targetRepayment - myRoundedOffsetPayment));
        String paymentDiff         = AppSettings.formatNumber(originalPaymentDiff);
        double originalPayment     = Math.abs((double) (summary.targetRepayment));
        String payment             = AppSettings.formatNumber(originalPayment);
        double termDiff            = originalPlusTarget - summary.loanTerm;

        String verb;
        String preposition;

        if (AppSettings.isNegative(termDiff))
        {
          preposition = "off";
          verb        = "cut";
        } else
        {
          preposition = "to";
          verb        = "add";
        }

        double originalTermDiff     = Math.abs(originalPlusTarget - summary.loanTerm);
        String termString           = AppSettings.formatNumber(originalTermDiff);
        // Comparing formatted strings picks the singular exactly when the term difference displays
        // as one, so the rounding in formatNumber, not the raw double, decides the word.
        String formattedDecades     = AppSettings.formatNumber(1.0);
        double originalDecadeCompare = Math.abs(originalPlusTarget - summary.loanTerm);
        String decadeCompareFormatted = AppSettings.formatNumber(originalDecadeCompare);
        String yearsPlural;
        
        if (formattedDecades.equals(decadeCompareFormatted)) {
          yearsPlural = "year";
        } else {
          yearsPlural = "years";
        }

        String confirmation;
        String impactWordMod;

        double originalInterestDiff = roundedTargetInterest - myRoundedOffsetInterest;
        
        // A negative interest difference is worded as a saving; any other value as an extra cost.
        if (AppSettings.isNegative(originalInterestDiff))
        {
          impactWordMod = "";
          confirmation  = "save";
        } 
        else
        {
          impactWordMod = " extra";
          confirmation  = "cost";
        }

        double         absInterestDifference   = Math.abs(roundedTargetInterest - myRoundedOffsetInterest);
        summary.description1 = dataStore.formatMessage(keyPrefix, "desc.line.1", new String[] { changeStatus,
            paymentDiff, payment });
        summary.description2 = dataStore.formatMessage(keyPrefix, "desc.line.2", new String[] { verb,
            termString, yearsPlural, preposition, confirmation,
            AppSettings.formatNumber(absInterestDifference), impactWordMod });
      }

      // The summary carries the computed figures back to the caller. Both growth-rate display
      // fields receive originalRate, and the description lines are also copied into a two-element
      // array.
      summary.resultYears     = originalPlusTarget;
      summary.displayOffsetPercent     = summary.offsetPercent;
      summary.displayBaseAmount  = summary.baseAmount;
      summary.baseValue     = calculatedBalance;
      summary.originalValue    = calculatedTerm;
      summary.targetValue         = roundedTargetTerm;
      summary.displayGrowthRate        = summary.originalRate;
      summary.displayGrowthRateAlt         = summary.originalRate;
      summary.displayBalanceRate        = summary.periods;
      summary.originalExcess    = myRoundedOffsetInterest;
      summary.targetExcess = roundedTargetInterest;
      summary.originalPayment    = myRoundedOffsetPayment;
      summary.targetPayment      = summary.targetRepayment;
      summary.descriptionLines        = new String[2];
      summary.descriptionLines[0]       = summary.description1;
      summary.descriptionLines[1]       = summary.description2;
      summary.offsetEnabled        = true;
      double interestDifferenceRounding = roundedTargetInterest - myRoundedOffsetInterest;
      double roundingRemainder          = AppSettings.roundNumber(interestDifferenceRounding, 2);

      // The color uses the interest difference rounded to two places, so a difference that rounds
      // away draws black. Green marks less interest on the target plan, red marks more.
      if (AppSettings.isNegative(roundingRemainder))
      {
        summary.color = dataStore.getGreenColor();
      } 
      else if (AppSettings.isZero(roundingRemainder))
      {
        summary.color = Color.black;
      }
      else // So it's a positive amount (extra interest)
      {
        summary.color = dataStore.getRedColor();
      }

      this.setDataSource(outputData);
      // Selection is cleared after loading, so no comparison row starts out selected.
      getTable().getSelectionModel().clearSelection();
    } 
    else
    {
      this.setDataSource((Object) null);
    }
  }
  
  public final BaseTableData createModel(Object obj, JTable jTable)
  {
    return new LoanTableModel(this, obj, jTable);
  }
  
  public final boolean usesSavedWidths()
  {
    return true;
  }
  
  protected final TableCellRenderer createCellRenderer()
  {
    return new AmountCellRenderer(this);
  }
  
  public final Dimension getPreferredSize()
  {
    // Width follows the inherited width field; height is fixed at 150 pixels.
    return new Dimension(this.width, 150);
  }
  
  public final String toString()
  {
    return "IncreaseRepaymentsTablePanel";
  }
}
