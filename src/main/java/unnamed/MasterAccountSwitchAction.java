package unnamed;

import javax.swing.JOptionPane;

import loan.data.account.LoanAccount;

public abstract class MasterAccountSwitchAction extends HeaderedPanel {

	/**
	 * Constructs the panel.
	 *
	 * @param settings the app settings
	 * @param title    the panel title.
	 */
	public MasterAccountSwitchAction(AppSettings settings, String title) {
		super(settings, title);
	}

	/**
	 * Checks the selected account; for an offset account offers to switch to its master account.
	 *
	 * @return <code>true</code> if the selection is accepted; <code>false</code> otherwise.
	 */
	@Override
	public final boolean validate() {

		// validate the input parameters
		LoanAccount account = (LoanAccount) getSelection();
		// With the default isMasterSwitchAllowed of true this block is skipped and every selection
		// passes. It runs only for offset accounts.
		if (account.isOffsetAccount() && !this.isMasterSwitchAllowed()) {
			// Without a master account the user is informed and the selection is rejected.
			if (account.getOffsetMasterAccount() == null) {
				JOptionPane.showMessageDialog(this.parentComponent, UiUtils.getHtmlHeader() + AppSettings.getKeyedResource("lnn.8", "no.master.account"),
					AppSettings.getKeyedResource("lnn.8", "no.master.account.title"), JOptionPane.INFORMATION_MESSAGE);
				return false;
			}

			// show switching message
			int result = JOptionPane.showConfirmDialog(this.parentComponent, UiUtils.getHtmlHeader() + AppSettings.getKeyedResource("lnn.8", "switch.account"),
				AppSettings.getKeyedResource("lnn.8", "switch.account.title"), JOptionPane.YES_NO_OPTION);

			// set account
			if (result == JOptionPane.YES_OPTION) {
				// Yes swaps in the master account and accepts. No or closing the dialog rejects.
				select(account.getOffsetMasterAccount());
				return true;
			}

			return false;
		}

		return true;
	}

	/**
	 * Subclasses return false to turn on the offset-account check.
	 */
	protected boolean isMasterSwitchAllowed() {
		return true;
	}
}
