/*
 * Detail dialog for panel "bank.9" whose prepare takes the account selected in the panel stored
 * under PROP_AP_AP, puts its display name after the header text and builds a
 * StatementComparisonData model for that account.
 */
package unnamed;

import bank.account.Account;

import java.awt.Frame;

public final class AccountScreen extends DetailDialog {
	public AccountScreen(AppSettings context, Frame owner) {
		super(context, owner, null, AppSettings.getKeyedResource("bank.9", "title"), AppSettings.getKeyedResource("bank.9", "header"));
	}

	@Override
	public final String getPanelId() {
		return "bank.9";
	}

	@Override
	public final void prepare() {
		Account account = ((AccountPanel) this.context.get("PROP_AP_AP")).getSelectedAccount();
		this.setTag(AppSettings.getKeyedResource("bank.9", "header") + account.getDisplayName());
		this.model = new StatementComparisonData(this.context, account);
	}
}
