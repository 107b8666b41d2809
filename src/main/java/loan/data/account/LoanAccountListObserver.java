/*
 * Observer that passes every notification on to its loan account list's out-of-synch observers,
 * ignoring the source and the argument.
 */
package loan.data.account;

import java.util.Observable;
import java.util.Observer;

final class LoanAccountListObserver implements Observer {

    private LoanAccountList accountList;

    LoanAccountListObserver(LoanAccountList accountList) {
        this.accountList = accountList;
    }

    @Override
    public final void update(Observable obs, Object obj) {
        // pass notification along:

        accountList.notifyOutOfSynchObservers();
    }
}
