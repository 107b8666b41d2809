package bank.account;

import java.util.Observable;
import java.util.Observer;

/**
 * Passes a transaction's "CATEGORY" change on as the statement's "TRANSACTION_CATEGORY", which its
 * category totals follow.
 */
final class StatementTransactionCategoryObserver implements Observer {

    private Statement statement;

    StatementTransactionCategoryObserver ( Statement statement ) {
        this.statement = statement;
    }

    @Override
    public final void update ( Observable observable, Object arg ) {
        statement.getMonitor().notifyObservers ( "TRANSACTION_CATEGORY" );
    }
}
