package bank.account;

import java.util.Observable;
import java.util.Observer;

/**
 * Passes a statement's "CATEGORY_TOTAL" change on as the account's "STATEMENT_CATEGORY_TOTAL",
 * which its yearly category totals follow.
 */
final class AccountStatementCategoryTotalObserver implements Observer {

    private Account account;

    AccountStatementCategoryTotalObserver ( Account account ) {
        this.account = account;
    }

    @Override
    public final void update ( Observable observable, Object arg ) {
        account.getMonitor().notifyObservers ( "STATEMENT_CATEGORY_TOTAL" );
    }
}
