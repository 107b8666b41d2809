package bank.account;

import java.util.Observable;
import java.util.Observer;

/**
 * Passes a statement's "YEAR" change on as the account's "STATEMENT_YEAR", which its yearly
 * category totals follow.
 */
final class AccountStatementYearObserver implements Observer {

    private Account account;

    AccountStatementYearObserver ( Account account ) {
        this.account = account;
    }

    @Override
    public final void update ( Observable observable, Object arg ) {
        account.getMonitor().notifyObservers ( "STATEMENT_YEAR" );
    }
}
