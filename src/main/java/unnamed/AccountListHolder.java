package unnamed;

import java.util.List;

/**
 * The data model registered under "PROP_ACCLST_HLD": it hands out the list of accounts whose
 * periods and events the category functions walk.
 */
public interface AccountListHolder {

    /**
     * The accounts, or null when no data is loaded.
     */
    public List getAccountList();
}
