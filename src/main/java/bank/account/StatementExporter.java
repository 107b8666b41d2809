/*
 * Describes one bank statement for export: no header row, one data row of nine values labelled by
 * getColumnNames, and one section (index 0) of its transactions. The section header joins resource
 * text with the statement's toString. Any other section index gets null rows and a null header.
 * The start date, end date and year are read straight from the statement's fields, and the amounts
 * come from its getters.
 */
package bank.account;

import java.util.Collection;
import java.util.Date;

import unnamed.AppSettings;
import unnamed.ReportBase;

/**
 * One summary row per bank statement, plus a single section that lists its transactions.
 */
final class StatementExporter extends ReportBase {

    /**
     * The statement whose fields and getters fill every row and header.
     */
    private Statement statement;

    StatementExporter ( Statement statement ) {
        this.statement = statement;
    }

    @Override
    public final boolean hasHeaderRow() {
        return false;
    }

    /**
     * Start and end dates are millisecond timestamps turned into a Date, then formatted with the
     * shared date format. Amounts pass through the shared number format before quote, so any
     * separators it adds end up inside the quotes.
     */
    @Override
    public final String[] getDataRow() {
        // Nine columns, in the order of getColumnNames. Amounts are quoted; dates, year and counts
        // are not.
        return new String[] {
            AppSettings.getDateFormat().format ( new Date ( statement.startDateMs ) ),
            AppSettings.getDateFormat().format ( new Date ( statement.endDateMs ) ),
            String.valueOf ( statement.year ),
            quote ( AppSettings.getNumberFormat().format ( statement.getOpeningBalance() ) ),
            quote ( AppSettings.getNumberFormat().format ( statement.getNewCharges() ) ),
            quote ( AppSettings.getNumberFormat().format ( statement.getPaymentsAndRefunds() ) ),
            quote ( AppSettings.getNumberFormat().format ( statement.getClosingBalance() ) ),
            String.valueOf ( statement.getNumOfEventsCount() ),
            String.valueOf ( statement.getNumOfUnmatchedTransactions() )
        };
    }

    @Override
    public final String[] getColumnNames() {
        // Nine labels; label i heads value i of getDataRow, so both arrays must change together.
        return new String[] {
            AppSettings.getResourceString ( "statement.exp.start.date.txt" ),
            AppSettings.getResourceString ( "statement.exp.end.date.txt" ),
            AppSettings.getResourceString ( "statement.exp.year.txt" ),
            AppSettings.getResourceString ( "statement.exp.open.bal.txt" ),
            AppSettings.getResourceString ( "statement.exp.new.charges.txt" ),
            AppSettings.getResourceString ( "statement.exp.payment.refund.txt" ),
            AppSettings.getResourceString ( "statement.exp.close.bal.txt" ),
            AppSettings.getResourceString ( "statement.exp.tran.count.txt" ),
            AppSettings.getResourceString ( "statement.exp.unmatched.tran.txt" )
        };
    }

    @Override
    public final int getSectionCount() {
        return 1;
    }

    @Override
    public final Collection getSectionRows ( int section ) {
        if ( section != 0 ) return null;
        // This is the statement's own transaction list, returned as it stands without sorting,
        // unlike the statement list in the account export.
        return statement.transactionList;
    }

    @Override
    public final boolean hasSummary() {
        return true;
    }

    @Override
    public final String[] getSectionHeader ( int section ) {
        if ( section != 0 ) return null;
        // The first cell is empty, and the second is wrapped in literal quote marks so the
        // resource text and the statement's text form one cell.
        return new String[] { "", "\"" + AppSettings.getResourceString ( "statement.exp.tran.header" ) + statement.toString() + "\"" };
    }
}
