package unnamed;

import javax.swing.JComponent;

import loan.data.account.LoanAccount;

/**
 * The planning tools registered under PROP_PLNNGRPTFCD: the payout plan sentence of the loan
 * summary page and the three planning tables. A plan is an Object[6]: 0 the summary is usable
 * (Boolean), 1 the HTML sentence or the reason no plan is possible, 2 the plan chart can be drawn
 * (Boolean), 3 the chart's LoanAccountParameters, 4 and 5 the two summary lines.
 */
public abstract class PlanningReportConfig {

    /** Opens the HTML of every plan sentence. */
    public static final String PREFIX = UiUtils.getHtmlHeader();

    public abstract String getName();

    public abstract JComponent createPanel(AppSettings context);

    public abstract void applyPanel(JComponent component, LoanSummary summary);

    public abstract Object[] calculatePayoutPlan(String header, AppSettings context, LoanAccount account,
                                                 double targetTerm, String frequencyName, int frequency);

    public abstract Object[] calculatePayoutPlanWithPanels(String header, AppSettings context,
                                                           LoanAccount account, double targetTerm,
                                                           String frequencyName, int frequency,
                                                           boolean includePlan);

    public abstract JComponent createSummaryPanel(AppSettings context);

    public abstract void applySummary(JComponent component, LoanSummary summary);

    public abstract JComponent createDetailPanel(AppSettings context);

    public abstract void applyDetail(JComponent component, LoanSummary summary);

    public static boolean isSummaryEnabled(Object[] plan) {
        return ((Boolean) plan[0]).booleanValue();
    }

    public static String getSummaryHtml(Object[] plan) {
        return (String) plan[1];
    }

    public static boolean isPlanEnabled(Object[] plan) {
        return ((Boolean) plan[2]).booleanValue();
    }

    public static LoanAccountParameters getLoanParameters(Object[] plan) {
        return (LoanAccountParameters) plan[3];
    }

    public static String[] getSummaryLines(Object[] plan) {
        return new String[] { (String) plan[4], (String) plan[5] };
    }
}
