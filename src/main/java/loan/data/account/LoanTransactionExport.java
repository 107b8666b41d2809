/*
 * Report adapter that writes one transaction as a data row and supplies the matching column names.
 * When GlobalFlags.enabled is set, the statement balance column is dropped, giving 9 cells instead
 * of 10. getDataRow and getColumnNames must apply the same check so cells and headers stay
 * aligned.
 */
package loan.data.account;

import java.util.Date;

import unnamed.AppSettings;
import unnamed.GlobalFlags;
import unnamed.ReportBase;

final class LoanTransactionExport extends ReportBase {

    private LoanTransaction transaction;

    LoanTransactionExport(LoanTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
	public final boolean hasHeaderRow() {
        return false;
    }

    @Override
	public final String[] getDataRow() {
        String[] data;
        if (!GlobalFlags.enabled) {
            data = new String[10];
        } else {
            data = new String[9];
        }
        // i starts at -1 and every cell is written with a pre-increment, so the first lands at
        // index 0. Adding or removing a cell means changing both array sizes and both column lists
        // together.
        int i = -1;

        data[++i] = AppSettings.getDateFormat().format(
                            new Date(transaction.getDate()));

        data[++i] = String.valueOf(transaction.getSortOrder());
        data[++i] = quote(transaction.getDesc());
        data[++i] = quote(transaction.getCategory());
        data[++i] = quote(AppSettings.getNumberFormat().format(
                              transaction.getAmount()));

        // The statement balance cell sits between amount and interest date, the same position as
        // its header.
        if (!GlobalFlags.enabled) {
            data[++i] = quote(AppSettings.getNumberFormat().format(
                    transaction.getStatementBalance()));
        }

        // A zero interest date or a zero adjustment counts as unset. It is passed to quote as null
        // instead of being formatted as the epoch date or as 0.
        data[++i] = quote(transaction.getInterestDateMs() == 0 ? null :
                AppSettings.getDateFormat().format(new Date(transaction.getInterestDateMs())));

        data[++i] = quote(transaction.getAmountAdj() == 0 ? null :
                AppSettings.getNumberFormat().format(transaction.getAmountAdj()));

        data[++i] = quote(transaction.getEstimateAdj() == 0 ? null :
                AppSettings.getNumberFormat().format(transaction.getEstimateAdj()));

        data[++i] = quote(transaction.getAdjComments());

        return data;
    }

    @Override
	public final String[] getColumnNames() {
        int length;
        if (!GlobalFlags.enabled) {
            length = 10;
        } else {
            length = 9;
        }
        String[] names = new String[length];

        int i = -1;

        names[++i] = AppSettings.getResourceString("loan.tran.exp.date.txt");
        names[++i] = AppSettings.getResourceString("loan.tran.exp.sort.order.txt");
        names[++i] = AppSettings.getResourceString("loan.tran.exp.desc.txt");
        names[++i] = AppSettings.getResourceString("loan.tran.exp.catg.txt");
        names[++i] = AppSettings.getResourceString("loan.tran.exp.amount.txt");

        if (!GlobalFlags.enabled) {
            names[++i] = AppSettings.getResourceString("loan.tran.exp.stmnt.bal.txt");
        }

        names[++i] = AppSettings.getResourceString("loan.tran.exp.int.effective.date.txt");
        names[++i] = AppSettings.getResourceString("loan.tran.exp.amount.adj.txt");
        names[++i] = AppSettings.getResourceString("loan.tran.exp.estimate.adj.txt");
        names[++i] = AppSettings.getResourceString("loan.tran.exp.adj.comments.txt");

        return names;
    }
}
