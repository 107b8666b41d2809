/*
 * Builds payout-plan text and panels for planning reports. The calculation checks, in order,
 * whether the frame is closing, the account is present and not an offset account, and the loan
 * summary has an owing balance, term, rate, start date and remaining term. The first failed check
 * returns a keyed message. When the target term is valid, it compares the repayment over the
 * remaining term with one over the extra years. The message and, on request, a
 * LoanAccountParameters object and two text lines are returned in a six-slot array. The
 * create/apply method pairs build the plan, interest-rate-rise and increase-repayment panels, and
 * fill a panel only when it is of the expected type.
 */
package unnamed;

import javax.swing.JComponent;

import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountUtils;
import loan.data.account.LoanSummary;

public final class PayoutPlanPanelFactory extends PlanningReportConfig {
    @Override
    public final String getName() {
        return "";
    }

    @Override
    public final JComponent createPanel(AppSettings context) {
        return new PayoutPlanTablePanel(context);
    }

    @Override
    public final void applyPanel(JComponent component, unnamed.LoanSummary p) {
        if (component instanceof PayoutPlanTablePanel) {
            ((PayoutPlanTablePanel) component).computePlan(p);
        }

    }

    @Override
    public final Object[] calculatePayoutPlan(String header, AppSettings context, LoanAccount loanAccount, double payoutYear, String out2Name, int frequency) {
        // Same calculation without the parameters object or the two extra lines.
        return this.calculatePayoutPlanWithPanels(header, context, loanAccount, payoutYear, out2Name, frequency, false);
    }

    @Override
    public final Object[] calculatePayoutPlanWithPanels(String header, AppSettings context, LoanAccount account, double payoutCurrent, String out2Name, int frequency, boolean includePlan) {
        Object[] listData;
        (listData = new Object[6])[2] = Boolean.FALSE;
        listData[3] = null;
        MainFrame rootPanel = (MainFrame) context.get("PROP_FRM_AF");
        if (rootPanel.isClosing()) {
            listData[0] = Boolean.FALSE;
            listData[1] = PlanningReportConfig.PREFIX + AppSettings.getKeyedResource(header, "null");
            return listData;
        } else if (account == null) {
            listData[0] = Boolean.FALSE;
            listData[1] = PlanningReportConfig.PREFIX + AppSettings.getKeyedResource(header, "null.account");
            return listData;
        } else if (account.isOffsetAccount()) {
            listData[0] = Boolean.FALSE;
            listData[1] = PlanningReportConfig.PREFIX + AppSettings.getKeyedResource(header, "offset.account");
            return listData;
        } else {
            LoanSummary loan;
            // Owed balances are negative here, so a zero or positive closing balance stops the
            // plan; later steps negate it to get a positive principal.
            if ((loan = LoanAccountUtils.getLoanSummary(account)).closingBalance >= 0.0) {
                listData[0] = Boolean.FALSE;
                listData[1] = PlanningReportConfig.PREFIX + AppSettings.getKeyedResource(header, "current.balance.zero");
                return listData;
            } else if (loan.loanTerm == 0.0) {
                listData[0] = Boolean.FALSE;
                listData[1] = PlanningReportConfig.PREFIX + AppSettings.getKeyedResource(header, "missing.loan.term");
                return listData;
            } else if (loan.hasNoInterestRate()) {
                listData[0] = Boolean.FALSE;
                listData[1] = PlanningReportConfig.PREFIX + AppSettings.getKeyedResource(header, "missing.current.interest.rate");
                return listData;
            } else if (loan.startDateMs == 0.0) {
                listData[0] = Boolean.FALSE;
                listData[1] = PlanningReportConfig.PREFIX + AppSettings.getKeyedResource(header, "missing.start.date");
                return listData;
            } else if (loan.remainingLoanTerm <= 0.0) {
                listData[0] = Boolean.FALSE;
                listData[1] = PlanningReportConfig.PREFIX + AppSettings.getKeyedResource(header, "zero.remaining.loan.term");
                return listData;
            } else if (!(payoutCurrent <= loan.estimatedLoanTerm) && !(payoutCurrent > 99.0)) {
                // The remaining rejections report slot 0 TRUE, unlike the earlier FALSE ones.
                if (payoutCurrent == loan.loanTerm) {
                    listData[0] = Boolean.TRUE;
                    listData[1] = PlanningReportConfig.PREFIX + context.formatMessage(header, "target.is.loan.term", new String[]{loan.getEstimatedLoanTermText(), AppSettings.formatNumber(99.0)});
                    return listData;
                } else if (frequency <= 0) {
                    listData[0] = Boolean.TRUE;
                    listData[1] = PlanningReportConfig.PREFIX + AppSettings.getKeyedResource(header, "invalid.frequency");
                    return listData;
                } else {
                    listData[2] = Boolean.TRUE;
                    // The extra years beyond the estimated term, rounded by
                    // LoanAccountUtils.roundToDays, are the period used for the target repayment.
                    double difference = LoanAccountUtils.roundToDays(payoutCurrent - loan.estimatedLoanTerm);
                    // Both repayments use the current rate and the given frequency. The first
                    // spans the remaining term and the second the extra years; both are rounded by
                    // AppSettings.
                    double paymentCents = AppSettings.roundNumber(LoanMath.payment(-1.0 * loan.closingBalance, loan.currentRate, frequency, loan.remainingLoanTerm));
                    double paymentTarget = AppSettings.roundNumber(LoanMath.payment(-1.0 * loan.closingBalance, loan.currentRate, frequency, difference));
                    double origInterest = AppSettings.roundNumber(LoanMath.interestExcess(paymentCents, -1.0 * loan.closingBalance, frequency, loan.remainingLoanTerm));
                    double targetInterest = AppSettings.roundNumber(LoanMath.interestExcess(paymentTarget, -1.0 * loan.closingBalance, frequency, difference));
                    // The repayment change is target minus current, and the interest change is
                    // original minus target interest.
                    double difference2 = paymentTarget - paymentCents;
                    double intDifference = origInterest - targetInterest;
                    String rsrcText = "payout.plan.increase";
                    String line1Text = "payout.plan.increase.line.1";
                    String line2Text = "payout.plan.increase.line.2";
                    // A negative change flips both figures positive and switches to the "decrease"
                    // keys. Payments of 1000 now and 900 at target give a change of -100, reported
                    // as a 100 decrease.
                    if (difference2 < 0.0) {
                        difference2 = -difference2;
                        intDifference = -intDifference;
                        rsrcText = "payout.plan.decrease";
                        line1Text = "payout.plan.decrease.line.1";
                        line2Text = "payout.plan.decrease.line.2";
                    }

                    // The year word for the target is picked from its integer part; the one for
                    // the extra years is picked from the fractional value.
                    String targetST = AppSettings.formatNumber(payoutCurrent) + TextUtils.selectIfFirst(" year", " years", (int) payoutCurrent, 1);
                    String targetDT = AppSettings.formatNumber(difference) + TextUtils.selectIfApproxOne(" year", " years", difference, 1.0);
                    String freqText = out2Name.toLowerCase();
                    String repaymentIncreaseText = AppSettings.formatNumber(difference2);
                    String newRepaymentText = AppSettings.formatNumber(paymentTarget);
                    String intSavingText = AppSettings.formatNumber(intDifference);
                    listData[0] = Boolean.TRUE;
                    // The six message arguments are, in order: target, interest change,
                    // lower-cased frequency name, repayment change, new repayment and extra years.
                    listData[1] = PlanningReportConfig.PREFIX + context.formatMessage(header, rsrcText, new String[]{targetST, intSavingText, freqText, repaymentIncreaseText, newRepaymentText, targetDT});
                    if (includePlan) {
                        listData[3] = new LoanAccountParameters(account, loan, LoanAccountUtils.getPeriodBalances(account), payoutCurrent, loan.currentRate, loan.currentRate, frequency, origInterest, targetInterest, loan.closingBalance, loan.closingBalanceDate, loan.estimatedLoanTerm, loan.remainingLoanTerm, difference, paymentCents, paymentTarget);
                        listData[4] = context.formatMessage(header, line1Text, new String[]{targetST, intSavingText});
                        listData[5] = context.formatMessage(header, line2Text, new String[]{freqText, repaymentIncreaseText, newRepaymentText, targetDT});
                    }

                    return listData;
                }
            } else {
                listData[0] = Boolean.TRUE;
                listData[1] = PlanningReportConfig.PREFIX + context.formatMessage(header, "invalid.target.loan.term", new String[]{loan.getEstimatedLoanTermText(), AppSettings.formatNumber(99.0)});
                return listData;
            }
        }
    }

    @Override
    public final JComponent createSummaryPanel(AppSettings context) {
        return new InterestRateRiseTablePanel(context);
    }

    @Override
    public final void applySummary(JComponent component, unnamed.LoanSummary p) {
        if (component instanceof InterestRateRiseTablePanel) {
            ((InterestRateRiseTablePanel) component).computeRates(p);
        }

    }

    @Override
    public final JComponent createDetailPanel(AppSettings context) {
        return new IncreaseRepaymentsPanel(context);
    }

    @Override
    public final void applyDetail(JComponent component, unnamed.LoanSummary p) {
        if (component instanceof IncreaseRepaymentsPanel) {
            ((IncreaseRepaymentsPanel) component).computeRepayments(p);
        }

    }
}
