/*
 * Sort-order helpers for loan transactions: one shared array of the allowed values 0 through 12, a
 * rule that numbers a same-day transaction one above its predecessor, and an edit flow. The edit
 * flow opens a transaction dialog and writes the result back. assignSortOrder never assigns a
 * value above 12.
 */
package loan.data.account;

import bank.category.CategoryListBean;
import unnamed.AbstractLoanApplication;
import unnamed.AppSettings;
import unnamed.LoanTransactionDialog;

public final class TransactionSortOrder {

    private static Integer[] sortOrders;

    static {
        // values 0 through 12:

        sortOrders = new Integer[13];

        for (int i = 0; i <= 12; i++) {
            sortOrders[i] = new Integer(i);
        }
    }

    public synchronized static Integer[] getSortOrderValues() {
        // Returns the shared array itself, so all callers see one instance.
        return sortOrders;
    }

    /**
     *  Adjusts the sortOrder of a transaction that is on the same
     *  day as the previous transaction.
     */
    public static void assignSortOrder(LoanTransaction thisTransaction,
                                       LoanTransaction previousTransaction) {

        if (previousTransaction == null) {
           // nothing to do: there is no previous transaction
           return;
        }

        // Only a predecessor on the same date changes anything: a previous order of 3 gives 4, and
        // 12 or more gives 12. On a different date, the current sort order is kept.
        if (previousTransaction.getDate() == thisTransaction.getDate()) {
            if (previousTransaction.getSortOrder() >= 12) {
                // can't go over 12
                thisTransaction.setSortOrder(12);
            } else {
                thisTransaction.setSortOrder(
                        previousTransaction.getSortOrder() + 1);
            }
        }
    }

    public static boolean editTransaction(AppSettings appSettings,
                                          LoanAccount loanAccount,
                                          LoanStatement loanStatement,
                                          LoanTransaction transaction) {

        // Interest transactions cannot be edited here and null is refused; both return false.
        if (transaction instanceof LoanInterestTransaction) return false;
        if (transaction == null) return false;

        CategoryListBean cbean
            = (CategoryListBean) appSettings.get(
                                   "PROP_21_CTGL_DMC_NM");

        AbstractLoanApplication mainFrame
            = (AbstractLoanApplication) appSettings.get(
                                  "PROP_FRM_AF");

        LoanTransactionDialog dialog
            = new LoanTransactionDialog(
                      appSettings,
                      mainFrame,
                      AppSettings.getResourceString("entry.dlg.edit.mode"),
                      cbean.getCategoryList(),
                      loanAccount,
                      loanStatement,
                      transaction);


        dialog.show();

        // Only a confirmed dialog writes into the passed transaction object. True tells the caller
        // it was edited; false means cancelled.
        if (!dialog.isCancelled()) {
            dialog.fillTransaction(transaction);

            // signal a change was made to this transaction:

            transaction.getMonitor().notifyChanged();

            return true;
        }
        return false;
    }
}
