package bank.account;

import bank.category.totals.YearlyCategoryTotalMap;
import bank.category.totals.YearlyTotalMap;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * The yearly category totals of one account: one YearlyTotalMap for each year its statements
 * are in.
 */
final class YearlyAccountCategoryTotalMap extends YearlyCategoryTotalMap {

    static final long serialVersionUID = 1L;

    YearlyAccountCategoryTotalMap ( Account account ) {
        super ( account );
    }

    /**
     * Keeps a year map for each year of the account's statements (the maps of years still in use
     * stay, so their listeners stay too), then recalculates every year's totals.
     */
    @Override
    public void buildYearMap() {
        Set years = new TreeSet();
        for ( Iterator i = ( ( Account ) parent ).getStatementList().iterator(); i.hasNext(); ) {
            years.add ( new Integer ( ( ( Statement ) i.next() ).getYear() ) );
        }

        yearlyCategoryTotalMap.keySet().retainAll ( years );
        for ( Iterator i = years.iterator(); i.hasNext(); ) {
            int year = ( ( Integer ) i.next() ).intValue();
            if ( !yearExists ( year ) ) addYear ( year );
        }

        calculateYearlyTotals();
    }

    @Override
    public void addYear ( int year ) {
        addYear ( year, new YearlyTotalMap ( parent, year ) );
    }
}
