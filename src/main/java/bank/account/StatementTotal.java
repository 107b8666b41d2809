package bank.account;

import bank.category.totals.CategoryTotalMap;

import java.util.Iterator;

/**
 * The category totals of one statement: each transaction's amount under its category and its
 * parent category.
 */
final class StatementTotal extends CategoryTotalMap {

    static final long serialVersionUID = 1L;

    StatementTotal ( Statement statement ) {
        super ( statement );
    }

    @Override
    protected void calculateTotals() {
        for ( Iterator i = ( ( Statement ) parent ).getTransactionList().iterator(); i.hasNext(); ) {
            Transaction transaction = ( Transaction ) i.next();
            addAmount ( transaction.getCategory(), transaction.getAmount() );
        }
    }
}
