package bank.account;

import java.util.Observable;
import java.util.Observer;

/**
 * Passes a transaction's "AMOUNT" change on as the statement's "TRANSACTION_AMOUNT", which its
 * category totals follow.
 */
final class StatementTransactionAmountObserver implements Observer {

    private Statement statement;

    StatementTransactionAmountObserver ( Statement statement ) {
        this.statement = statement;
    }

    @Override
    public final void update ( Observable observable, Object arg ) {
        statement.getMonitor().notifyObservers ( "TRANSACTION_AMOUNT" );
    }
}
