package bank.account;

import java.util.Observable;
import java.util.Observer;

/**
 * Passes a rebuild of the account's yearly category totals on as the account's "CATEGORY_TOTAL".
 */
final class AccountYearlyCategoryTotalObserver implements Observer {

    private Account account;

    AccountYearlyCategoryTotalObserver ( Account account ) {
        this.account = account;
    }

    @Override
    public final void update ( Observable observable, Object arg ) {
        account.getMonitor().notifyObservers ( "CATEGORY_TOTAL" );
    }
}
