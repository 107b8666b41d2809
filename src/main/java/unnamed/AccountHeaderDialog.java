/*
 * Shows a detail dialog for the account currently selected in the account panel stored in the
 * settings under "PROP_AP_AP". Its tag is the "header" resource text followed by the account's
 * display name. The constructor sets that tag once, and prepare looks the account up again so the
 * tag follows any later selection. prepare also builds a yearly comparison model for that account.
 */
package unnamed;

import bank.account.Account;

import java.awt.Frame;

public final class AccountHeaderDialog extends DetailDialog  {

    /**
     * Create the dialog for the selected account.
     *
     *
     * @param context AppSettings?
     * @param parentFrame MainFrame?
     */
    public AccountHeaderDialog(final AppSettings context,
                               final Frame parentFrame) {

        // The title and header resources are read under "bank.8", the same id that getPanelId
        // returns.
        super(context, parentFrame, null, AppSettings.getKeyedResource
          ("bank.8", "title"), AppSettings.getKeyedResource("bank.8",
        "header"));

        final AccountPanel accountPanel = (AccountPanel) context.get
          ("PROP_AP_AP");

        final Account account = accountPanel.getSelectedAccount();

        final String accountName = account.getDisplayName();

        setTag(AppSettings.getKeyedResource(getPanelId(),
        "header") + accountName);
    }

    @Override
    public final void prepare() {

        final AccountPanel accountPanel = (AccountPanel) context.get
          ("PROP_AP_AP");

        final Account account = accountPanel.getSelectedAccount();

        final String accountName = account.getDisplayName();

        setTag(AppSettings.getKeyedResource(getPanelId(),
        "header") + accountName);

        // The model is rebuilt on each prepare call, so it always matches the account selected at
        // that moment.
        model = new BankYearlyComparisonData(account);
    }

    /**
     * @return bank.8
     *
     */
    @Override
    public final String getPanelId() {

        return "bank.8";
    }
}
