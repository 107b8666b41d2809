package bank.account;

import java.util.Collection;

import unnamed.ReportBase;

/**
 * A single section listing every bank account under a fixed header. The section index is ignored.
 */
final class AccountListExporter extends ReportBase {

    private AccountList accountList;

    AccountListExporter ( AccountList accountList ) {
        this.accountList = accountList;
    }

    @Override
    public final int getSectionCount() {
        return 1;
    }

    @Override
    public final Collection getSectionRows ( int section ) {
        return accountList;
    }

    @Override
    public final String[] getSectionHeader ( int section ) {
        return new String[] { "\"ACCOUNTS\"" };
    }
}
