/*
 * Report adapter for one loan statement. It gives a single summary data row of dates, year,
 * balances and counts, then one section whose rows are the statement's transactions.
 * getColumnNames must stay aligned with getDataRow: nine cells in the same order.
 */
package loan.data.account;

import java.util.Collection;
import java.util.Date;

import unnamed.AppSettings;
import unnamed.ReportBase;

final class LoanStatementExport extends ReportBase {

    private LoanStatement statement;

    LoanStatementExport(LoanStatement statement) {
        this.statement = statement;
    }

    @Override
	public final boolean hasHeaderRow() {
        return false;
    }

    @Override
	public final String[] getDataRow() {
        // Money values are formatted with the application number format and quoted. Dates, year
        // and counts are written unquoted.
        String[] data =
        {
            AppSettings.getDateFormat().format(
                    new Date(statement.startDateMs)),
            AppSettings.getDateFormat().format(new Date(statement.endDateMs)),
            String.valueOf(statement.year),
            quote(AppSettings.getNumberFormat().format(
                        statement.getOpeningBalance())),
            quote(AppSettings.getNumberFormat().format(
                        statement.getNewCharges())),
            quote(AppSettings.getNumberFormat().format(
                        statement.getPaymentsAndRefunds())),
            quote(AppSettings.getNumberFormat().format(
                        statement.getClosingBalance())),
            String.valueOf(statement.getNumOfEventsCount()),
            String.valueOf(statement.getNumOfUnmatchedTransactions())
        };

        return data;
    }


    @Override
	public final String[] getColumnNames() {
        String[] header =
        {
            AppSettings.getResourceString("loan.statement.exp.start.date.txt"),
            AppSettings.getResourceString("loan.statement.exp.end.date.txt"),
            AppSettings.getResourceString("loan.statement.exp.year.txt"),
            AppSettings.getResourceString("loan.statement.exp.open.bal.txt"),
            AppSettings.getResourceString("loan.statement.exp.new.charges.txt"),
            AppSettings.getResourceString("loan.statement.exp.payment.refund.txt"),
            AppSettings.getResourceString("loan.statement.exp.close.bal.txt"),
            AppSettings.getResourceString("loan.statement.exp.tran.count.txt"),
            AppSettings.getResourceString("loan.statement.exp.unmatched.tran.txt")
        };

        return header;
    }

    @Override
	public final int getSectionCount() {
        return 1;
    }

    @Override
	public final Collection getSectionRows(int section) {

        // Only index 0, matching the section count of 1, gives rows; any other index gives null.
        switch (section) {
        case 0:
            return statement.transactionList.getList();
        default:
            return null;
        }
    }

    @Override
	public final boolean hasSummary() {
        return true;
    }

    @Override
	public final String[] getSectionHeader(int section){

        switch (section) {
        case 0:
            // The first cell of the header row is left empty. The second holds, in one quoted
            // cell, the resource label followed directly by the statement's toString text. Other
            // indexes get null.
            return new String[] { "",
                                  "\""
                        + AppSettings.getResourceString("loan.statement.exp.tran.header")
                        + statement.toString() + "\""
                                };
            default:
                return null;
        }
    }
}
