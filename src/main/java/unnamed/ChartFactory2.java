/*
 * Abstract chart factory: a value computed over a loan account, plus two chart builders, the
 * second also given a RefundCalculatorPanel.
 */
package unnamed;

import javax.swing.JComponent;

import loan.data.account.LoanAccount;

public abstract class ChartFactory2 {


    public abstract double computeValue(LoanAccount nda, double value, long t, long u);

	public abstract JComponent createChart(AppSettings context, double audrate);

	public abstract JComponent createChartWithOptions(AppSettings context, double audrate, RefundCalculatorPanel panel);

}
