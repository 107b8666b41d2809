/*
 * Compares a loan's original and target interest rates for display. computeRates works out the
 * payment and interest excess under each rate with LoanMath, rounds them, and builds three rows:
 * original plan, target plan and impact. It then writes sentences, display values and a colour
 * back into the summary, and installs the rows as the table's data source. When the summary has
 * nothing to show, the data source is cleared. Rows are held in a RepaymentTableModel and drawn by
 * a ColouredAmountCellRenderer.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import loan.data.account.LoanAccountUtils;

public final class InterestRateRiseTablePanel extends BaseTablePanel
{
	static String bundleName = "lnn.17";	

	public InterestRateRiseTablePanel(AppSettings dataStore)
	{
		super(dataStore, null, null);
	}
	
	/**
	 * Changes the summary as well as the table, so callers read its description, value and colour
	 * fields after this returns.
	 */
	public final void computeRates(LoanSummary summary)
	{
		// Anything to display?
		if (summary.hasAnything)
		{
			// collect loan's current values
			double displayBalance = LoanAccountUtils.yearFraction(summary.baseAmount, summary.startDateMs, summary.loanTerm);
			// Both plans use the same ratio and periods, so the two rows differ only in their
			// rate.
			double ratio = LoanAccountUtils.yearFractionBetween(displayBalance, summary.loanTerm);
			
			double originalPayment = LoanMath.payment(-summary.offsetPercent, summary.originalRate, summary.periods, ratio);
			double displayOriginalPayment = AppSettings.roundNumber(originalPayment);
			// Interest is worked out from the rounded payment, so it matches the payment the row
			// displays.
			double originalSum = LoanMath.interestExcess(displayOriginalPayment, -summary.offsetPercent, summary.periods, ratio);
			double displayOriginalInterest = AppSettings.roundNumber(originalSum);
			
			Vector newData = new Vector();
			newData.add(new String[] { AppSettings.getKeyedResource(bundleName, "row.original.plan"), AppSettings.formatPercent(summary.originalRate), AppSettings.formatNumber(displayOriginalPayment), AppSettings.formatNumber(displayOriginalInterest) });
			
			double targetPayment = LoanMath.payment(-summary.offsetPercent, summary.targetRate, summary.periods, ratio);
			double displayTargetPayment = AppSettings.roundNumber(targetPayment);
			double targetSum = LoanMath.interestExcess(displayTargetPayment, -summary.offsetPercent, summary.periods, ratio);
			double displayTargetInterest = AppSettings.roundNumber(targetSum);
			newData.add(new String[] { AppSettings.getKeyedResource(bundleName, "row.target.plan"), AppSettings.formatPercent(summary.targetRate), AppSettings.formatNumber(displayTargetPayment), AppSettings.formatNumber(displayTargetInterest) });

			// The impact row subtracts rounded values. For example, payments of 500.00 and 525.50
			// show an impact of 25.50.
			newData.add(new String[] { AppSettings.getKeyedResource(bundleName, "row.total.impact"), AppSettings.formatPercent(summary.targetRate - summary.originalRate), AppSettings.formatNumber(displayTargetPayment - displayOriginalPayment), AppSettings.formatNumber(displayTargetInterest - displayOriginalInterest) });
			
			// Equal rates take the fixed wording; any other difference builds the two sentences
			// from parts.
			if (AppSettings.isZero(summary.targetRate - summary.originalRate))
			{
				summary.description1 = AppSettings.getKeyedResource(bundleName, "desc.line.values.the.same.1");
				summary.description2 = AppSettings.getKeyedResource(bundleName, "desc.line.values.the.same.2");			
			}
			else
			{
				String s1, s2, s3, s4, s5, s6;
				// A target below the original gives "Decreasing"; the rate change and the target
				// rate are formatted as absolute values.
				if (AppSettings.isNegative(summary.targetRate - summary.originalRate))
					s1 = "Decreasing";
				else
					s1 = "Increasing";
				s2 = AppSettings.formatPercent(Math.abs(summary.targetRate - summary.originalRate));
				s3 = AppSettings.formatPercent(Math.abs(summary.targetRate));
				if (AppSettings.isNegative(displayTargetPayment - displayOriginalPayment))
				{
					s4 = "cut";
					s5 = "off";
				}
				else
				{
					s4 = "add";
					s5 = "to";
				}
					
				s6 = AppSettings.formatNumber(Math.abs(displayTargetPayment - displayOriginalPayment));
			
				String s7;
				String s8;
						
				if (AppSettings.isNegative(displayTargetInterest - displayOriginalInterest))
				{
					s7 = "save";
					s8 = "";
				}
				else
				{
					s7 = "cost";
					s8 = " extra";
				}
				String s9 = AppSettings.formatNumber(Math.abs(displayTargetInterest - displayOriginalInterest));			
				summary.description1 = dataStore.formatMessage(bundleName, "desc.line.1", new String[] { s1, s2, s3 });
				// The arguments pass the amount between the verb and the preposition, for example
				// "cut", the amount, then "off".
				summary.description2 = dataStore.formatMessage(bundleName, "desc.line.2", new String[] { s4, s6, s5, s7, s9, s8 });
			}
			
			summary.resultYears = summary.loanTerm;
			summary.displayOffsetPercent = summary.offsetPercent;
			summary.displayBaseAmount = summary.baseAmount;
			summary.baseValue = displayBalance;
			// Both plan values receive the same ratio, because only the rate differs between the
			// plans.
			summary.originalValue = ratio;
			summary.targetValue = ratio;
			summary.displayGrowthRate = summary.originalRate;
			summary.displayGrowthRateAlt = summary.targetRate;
			summary.displayBalanceRate = summary.periods;
			summary.originalExcess = displayOriginalInterest;
			summary.targetExcess = displayTargetInterest;
			summary.originalPayment = displayOriginalPayment;
			summary.targetPayment = displayTargetPayment;

			summary.descriptionLines = new String[2];
			summary.descriptionLines[0] = summary.description1;
			summary.descriptionLines[1] = summary.description2;
			
			summary.offsetEnabled = true;
			
			// decide on a benefit colour...
			double displayDifference = AppSettings.roundNumber(displayTargetInterest - displayOriginalInterest, 2);
			// The difference is rounded to two places before its sign is tested, so an amount that
			// rounds to zero shows black. A saving shows green and an extra cost shows red.
			if (AppSettings.isNegative(displayDifference))
				summary.color = dataStore.getGreenColor();
			else if (AppSettings.isZero(displayDifference))
				summary.color = Color.black;
			else
				summary.color = dataStore.getRedColor();
			
			// Now create the model
			setDataSource(newData);
			// Selection is cleared each time the rows are replaced.
			getTable().getSelectionModel().clearSelection();
		}
		else
		{
			// Nothing to show, so the data source is cleared and the table holds no rows.
			setDataSource((Object) null);
		}
	}
	
	public final BaseTableData createModel(Object data, JTable table)
	{
		return new RepaymentTableModel(this, data, table);
	}
	
	protected final TableCellRenderer createCellRenderer()
	{
		return new ColouredAmountCellRenderer(this);
	}
	
	public final boolean usesSavedWidths()
	{
		return true;
	}
	
	public final Dimension getPreferredSize()
	{
		// The height is fixed at 150, and the width comes from the inherited width field.
		return new Dimension(width, 150);
	}
	
	public final String toString()
	{
		return "InterestRateRiseTablePanel";
	}
}
