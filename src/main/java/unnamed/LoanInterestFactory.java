/*
 * Supplies the loan-interest variant of ChartFactory2: a daily interest table panel for a rate, a
 * refund calculator table panel tied to a given calculator panel, and a total-interest figure for
 * an account over a time span.
 */
package unnamed;

import javax.swing.JComponent;

import loan.data.account.LoanAccount;
import loan.data.account.LoanInterestCalculator;

/**
 * This class creates panel and other objects computing/showing the interest accrued on a loan account.
 */
public final class LoanInterestFactory extends ChartFactory2
{
    //~ Methods ..............................................................................................

    /** {@inheritDoc} */
    @Override
    public final JComponent createChart(AppSettings context, double rate)
    {
        // Each call builds a new panel; nothing is cached between calls.
        return new DailyInterestTablePanel(context, rate);
    }

    /** {@inheritDoc} */
    @Override
    public final JComponent createChartWithOptions(AppSettings context, double rate,
            RefundCalculatorPanel calcPanel)
    {
        // The calculator panel is handed on unchanged to the new table panel.
        return new RefundCalculatorTablePanel(context, rate, calcPanel);
    }

    /** {@inheritDoc} */
    @Override
    public final double computeValue(LoanAccount account, double rate, long startTime, long endTime)
    {
        // The whole computation is delegated to LoanInterestCalculator, with the rate and both
        // times passed through as given.
        return LoanInterestCalculator.calculateTotalInterest(account, rate, startTime, endTime);
    }
}
