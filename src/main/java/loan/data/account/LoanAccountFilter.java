/*
 * Splits a list of loan accounts by their offset flag, and can leave out one given account. Both
 * public methods call one private filter that walks the list once and returns the matches, in list
 * order, as an untyped array.
 */
package loan.data.account;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LoanAccountFilter {

    public static Object[] getNonOffsetAccounts(List accounts,
            LoanAccount exclude) {

        return filterAccounts(false, accounts, exclude);
    }

    public static Object[] getOffsetAccounts(List accounts,
            LoanAccount exclude) {

        return filterAccounts(true, accounts, exclude);
    }

    private static Object[] filterAccounts(boolean offsetFlag,
                                           List accounts,
                                           LoanAccount exclude) {

        LoanAccount account;
        ArrayList finalList = new ArrayList();

        Iterator i = accounts.iterator();

        while (i.hasNext()) {
            account = (LoanAccount) i.next();
            // Exclusion is by identity, not equals, so an equal but distinct account object is
            // still kept.
            if ((exclude != null) && (account == exclude)) continue;
            if (offsetFlag != account.getOffsetAccountFlag()) continue;
            finalList.add(account);
        }

        return finalList.toArray();
    }
}
