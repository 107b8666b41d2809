package bank.account;

import java.util.Observable;
import java.util.Observer;

/**
 * Passes a rebuild of the statement's category totals on as the statement's "CATEGORY_TOTAL",
 * which the owning account follows.
 */
final class StatementCategoryTotalObserver implements Observer {

    private Statement statement;

    StatementCategoryTotalObserver ( Statement statement ) {
        this.statement = statement;
    }

    @Override
    public final void update ( Observable observable, Object arg ) {
        statement.getMonitor().notifyObservers ( "CATEGORY_TOTAL" );
    }
}
