/*
 * Report adapter that writes one interest rate as a single data row with no header row of its own.
 * The cells are the effective date, gross rate, discount, net rate, penalty rate and penalty start
 * amount, and the resource-string column names follow the same order.
 */
package loan.data.account;

import java.util.Date;

import unnamed.AppSettings;
import unnamed.ReportBase;

final class LoanInterestRateExport extends ReportBase {

    private LoanInterestRate rate;

    LoanInterestRateExport(LoanInterestRate rate) {
        this.rate = rate;
    }

    @Override
	public final boolean hasHeaderRow() {
        return false;
    }

    @Override
	public final String[] getDataRow() {
        // When penalty rates do not apply, both penalty cells are quoted nulls, so the row keeps
        // six cells either way. Only the date cell is unquoted.
        String[] data =
        {
            AppSettings.getDateFormat().format(new Date(rate.dateMs)),
            quote(AppSettings.formatPercent(rate.grossRate)),
            quote(AppSettings.formatPercent(rate.discount)),
            quote(AppSettings.formatPercent(rate.getRate())),
            quote(!rate.penaltyRatesApply() ? null : AppSettings.formatPercent(rate.penaltyRate)),
            quote(!rate.penaltyRatesApply() ? null : AppSettings.getNumberFormat().format(
                                 rate.penaltyRateStartAmount))
        };

        return data;
    }

    @Override
	public final String[] getColumnNames() {
        String[] header =
        {
            AppSettings.getResourceString("loan.interest.rate.exp.date.txt"),
            AppSettings.getResourceString("loan.interest.rate.exp.gross.rate.txt"),
            AppSettings.getResourceString("loan.interest.rate.exp.discount.txt"),
            AppSettings.getResourceString("loan.interest.rate.exp.rate.txt"),
            AppSettings.getResourceString("loan.interest.rate.exp.penalty.rate.txt"),
            AppSettings.getResourceString("loan.interest.rate.exp.penalty.over.txt")
        };

        return header;
    }
}
