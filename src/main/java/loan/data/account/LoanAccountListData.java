/*
 * Data model that stores a loan account list in the admin properties under one property key.
 * getPropertyKey and createDataObject give the base class that key and a fresh list object, and
 * getLoanAccountList reads the stored value back under the same key.
 */
package loan.data.account;

import app.io.data.AppDataObject;

import java.util.List;

import unnamed.AccountListHolder;
import unnamed.AdminProperties;
import unnamed.AppSettings;
import unnamed.DataModelBase;

public final class LoanAccountListData extends DataModelBase
        implements AccountListHolder {

    public LoanAccountListData(AppSettings appSettings,
                               AdminProperties adminProps) {
        super(appSettings, adminProps);
    }

    @Override
    public final List getAccountList() {
        // Returns null instead of throwing when the stored list or any inner list along the chain
        // is missing.
        try {
            return getLoanAccountList().getAccountList().getList();
        } catch (NullPointerException ex) {
            return null;
        }
    }

    public final LoanAccountList getLoanAccountList() {
        return (LoanAccountList) adminProperties.get("PROP_LACCL_KNM");
    }

    @Override
    public final AppDataObject createDataObject() {
        return new LoanAccountList();
    }

    @Override
    public final String getPropertyKey() {
        return "PROP_LACCL_KNM";
    }
}
