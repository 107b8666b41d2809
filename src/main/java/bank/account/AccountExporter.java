/*
 * Builds the export rows for one bank account from the ReportBase hooks: a title row, two column
 * names with a matching data row, and one section (index 0) holding the account's statements under
 * a header that names the account. Any other section index gets null rows and a null header.
 */
package bank.account;

import java.util.Collection;
import java.util.Collections;

import unnamed.AppSettings;
import unnamed.ReportBase;

/**
 * Exports one bank account as a header row, a single data row (name, bank), then its statements.
 */
final class AccountExporter extends ReportBase {

    private Account account;

    AccountExporter ( Account account ) {
        this.account = account;
    }

    @Override
    public final boolean hasHeaderRow() {
        return true;
    }

    @Override
    public final String[] getTitleRow() {
        // The header text sits in the third cell, after two empty ones.
        return new String[] { "", "", AppSettings.getResourceString ( "account.exp.header" ) };
    }

    @Override
    public final String[] getDataRow() {
        // Values go in the same order as getColumnNames.
        return new String[] { quote ( account.name ), quote ( account.bankName ) };
    }

    @Override
    public final String[] getColumnNames() {
        return new String[] {
            AppSettings.getResourceString ( "account.exp.name.txt" ),
            AppSettings.getResourceString ( "account.exp.bank.txt" )
        };
    }

    @Override
    public final int getSectionCount() {
        return 1;
    }

    /**
     * Sorts the account's statements in place by start date before returning them.
     */
    @Override
    public final Collection getSectionRows ( int section ) {
        if ( section != 0 ) return null;
        // The sort works on the account's own list, so exporting also changes its stored order.
        Collections.sort ( account.statementList );
        return account.statementList;
    }

    @Override
    public final boolean hasSummary() {
        return true;
    }

    @Override
    public final String[] getSectionHeader ( int section ) {
        if ( section != 0 ) return null;
        // The name is appended before quoting, so resource text plus name form one quoted cell in
        // the second column.
        return new String[] { "", quote ( AppSettings.getResourceString ( "account.exp.statement.header" ) + account.name ) };
    }
}
