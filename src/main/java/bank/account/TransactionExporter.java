/*
 * Turns one bank transaction into a single export row of four values, labelled by getColumnNames,
 * with no header row.
 */
package bank.account;

import java.util.Date;

import unnamed.AppSettings;
import unnamed.ReportBase;

/**
 * One export row per bank transaction: date, description, category, amount.
 */
final class TransactionExporter extends ReportBase {

    private Transaction transaction;

    TransactionExporter ( Transaction transaction ) {
        this.transaction = transaction;
    }

    @Override
    public final boolean hasHeaderRow() {
        return false;
    }

    /**
     * The category cell is given the Category object itself, which is null while the transaction
     * is unmatched. The description and amount are also quoted, and the amount is formatted with
     * the shared number format first.
     */
    @Override
    public final String[] getDataRow() {
        // Same order as getColumnNames. The date is not quoted.
        return new String[] {
            AppSettings.getDateFormat().format ( new Date ( transaction.getDate() ) ),
            quote ( transaction.getDesc() ),
            quote ( transaction.getCategory() ),
            quote ( AppSettings.getNumberFormat().format ( transaction.getAmount() ) )
        };
    }

    @Override
    public final String[] getColumnNames() {
        // Four labels; label i heads value i of getDataRow, so both arrays must change together.
        return new String[] {
            AppSettings.getResourceString ( "tran.exp.date.txt" ),
            AppSettings.getResourceString ( "tran.exp.desc.txt" ),
            AppSettings.getResourceString ( "tran.exp.catg.txt" ),
            AppSettings.getResourceString ( "tran.exp.amount.txt" )
        };
    }
}
