package bank.account;

import java.util.Observable;
import java.util.Observer;

/**
 * Forwards any account going out of synch to the account list's own out-of-synch observers; the
 * arguments are ignored.
 */
final class AccountListOutOfSynchObserver implements Observer {

    private AccountList accountList;

    AccountListOutOfSynchObserver ( AccountList accountList ) {
        this.accountList = accountList;
    }

    @Override
    public final void update ( Observable observable, Object arg ) {
        accountList.notifyOutOfSynchObservers();
    }
}
