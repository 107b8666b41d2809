/*
 * Report adapter that exports a loan account list as one section headed by a quoted ACCOUNTS
 * label, with the accounts as its rows.
 */
package loan.data.account;

import java.util.Collection;

import unnamed.ReportBase;

final class LoanAccountListExport extends ReportBase {

     private LoanAccountList accountList;

    LoanAccountListExport(LoanAccountList accountList) {
        this.accountList = accountList;
    }

    @Override
	public final int getSectionCount() {
        return 1;
    }

    @Override
	public final Collection getSectionRows(int section) {
        // The section index is ignored because there is only one section.
        return accountList.accountList.getList();
    }

    @Override
	public final String[] getSectionHeader(int section){
        return new String[] { "\"ACCOUNTS\"" };
    }
}
