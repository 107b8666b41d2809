/*
 * Shows the statements of the currently selected bank account. It combines a header naming the
 * account, a toolbar and popup from the account-actions panel, and a Session grid. A
 * SelectionModel tracks the current account, and a StatementHolder tracks statement changes. Add,
 * edit and delete go through StatementDialog or a confirm box, notify the changed object's
 * monitor, then update the grid. The PanelListener and TableRowListener callbacks attach the name
 * observer, refresh the header and grid on account change, and pass statement changes to the grid.
 */
package unnamed;

import bank.account.Account;
import bank.account.Statement;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public final class StatementPanel extends JPanel implements PanelListener, TableRowListener {
	private AppSettings context;
	private JLabel headerLabel;
	Session grid;
	private SelectionModel accountHolder;
	private Observer accountObserver;
	StatementHolder notesPanel;

	public StatementPanel(final AppSettings context) {
		super();
		this.context = context;
		this.grid = new Session(this.context, null, null);

		// 1. the header.
		this.headerLabel = new JLabel();
		Font font = headerLabel.getFont();
		// The header font is bold, with the label's default size scaled by the "user.title.size"
		// setting: 12 points with a factor of 1.5 gives 18.
		headerLabel.setFont(new Font(font.getName(), Font.BOLD, (int) (font.getSize() * this.context.getUserPropertyDouble(
				"user.title.size"))));
		// Runs before accountHolder exists, so getAccount returns null and the header shows the
		// prefix with an empty name.
		this.updateHeader();

		// 2. button bar.
		JToolBar toolBar = ((AccountActionsPanel) this.context.get("PROP_MSCA_AMS")).getStatementToolBar();
		PopupContextMenu popup = ((AccountActionsPanel) this.context.get("PROP_MSCA_AMS")).getStatementPopup();
		// Both the table and its scroll pane get the popup, so right-clicks below the last row
		// also open it.
		this.grid.getTable().addMouseListener(popup);
		this.grid.getScrollPane().addMouseListener(popup);
		FormPanel2 top = new FormPanel2(headerLabel, toolBar);

		// 3. display grid.
		this.setLayout(new BorderLayout());
		this.add(top, "North");
		this.add(grid, "Center");

		// 4. selections.
		this.accountHolder = new SelectionModel(this.context, this, Account.class);
		accountHolder.load();

		// 5. the statement holder.
		notesPanel = new StatementHolder(this.context, this, Statement.class);
		notesPanel.start();
	}

	public final void addStatement() {
		Account account = this.getAccount();
		Statement last = null;
		// Without an account the dialog still opens, with no previous statement to start from, but
		// nothing is saved.
		if (account != null) {
			last = account.getLastStatement();
		}
		StatementDialog dialog = new StatementDialog(this.context, (DialogOwner) this.context.get("PROP_FRM_AF"), AppSettings
				.getResourceString("entry.dlg.add.mode"), last);
		dialog.show();
		if (!dialog.isCancelled() && account != null) {
			Statement statement = new Statement();
			dialog.saveToStatement(statement);
			account.addStatement(statement);
			account.getMonitor().notifyChange();
			this.grid.refreshStatement(statement);
		}
	}

	public final void editStatement() {
		StatementDialog dialog = new StatementDialog(this.context, (DialogOwner) this.context.get("PROP_FRM_AF"), AppSettings
				.getResourceString("entry.dlg.edit.mode"));
		// The dialog is built before the selection is checked; with no statement at the selected
		// row it is never shown.
		int index = this.grid.getSelectedRow();
		Statement statement = (Statement) this.grid.getRowAt(index);
		if (statement == null) {
			return;
		}
		dialog.loadFromStatement(statement);
		dialog.show();
		if (!dialog.isCancelled()) {
			dialog.saveToStatement(statement);
			statement.getMonitor().notifyChange();
			this.grid.refreshStatement(statement);
		}
	}

	public final void deleteStatement() {
		Account account = this.getAccount();
		int selRow = this.grid.getSelectedRow();
		Statement statement = (Statement) this.grid.getRowAt(selRow);
		if (statement == null) {
			return;
		}
		int result = JOptionPane.showConfirmDialog((DialogOwner) this.context.get("PROP_FRM_AF"), this.context.formatMessage(
				"bank.14", "dlg.confirm.delete", new String[] {statement.toString()}), AppSettings.getKeyedResource("bank.14",
				"dlg.confirm.delete.title"), JOptionPane.YES_NO_OPTION);
		if (result == JOptionPane.YES_OPTION) {
			account.deleteStatement(statement);
			account.getMonitor().notifyChange();
			// The grid row is removed only after the account has dropped the statement and its
			// monitor has been notified.
			this.grid.removeRow(selRow);
		}
	}

	final void updateHeader() {
		String accountName;
		Account account = this.getAccount();
		if (account == null) {
			accountName = "";
		} else {
			accountName = account.getName();
		}
		headerLabel.setText(AppSettings.getKeyedResource("bank.14", "header") + accountName);
	}

	@Override
	public final String toString() {
		return "StatementPanel";
	}

	private Account getAccount() {
		// Guards calls made before the constructor has created the selection model, such as the
		// first updateHeader.
		if (this.accountHolder == null) {
			return null;
		}
		return (Account) this.accountHolder.getCurrent();
	}

	@Override
	public final void createObservers() {
		// Must run before attachAccount, which registers this observer under "ACCOUNT_NAME" on
		// each attached account.
		this.accountObserver = new PanelUpdateObserver(this);
	}

	@Override
	public final void attachAccount(final LoanPeriodSource selection) {
		Account account = (Account) selection;
		account.getMonitor().addObserver("ACCOUNT_NAME", this.accountObserver);
	}

	@Override
	public final void detachAccount(final LoanPeriodSource selection) {
		Account account = (Account) selection;
		account.getMonitor().removeObserver("ACCOUNT_NAME", this.accountObserver);
	}

	@Override
	public final void onAccountChanged(final LoanPeriodSource selection) {
		this.updateHeader();
		// Header and grid are both refreshed from the new selection.
		this.grid.setSource(selection);
	}

	@Override
	public final void addSelectionListener() {
		this.grid.getTable().getSelectionModel().addListSelectionListener(new AccountSelectionListener(this));
	}

	@Override
	public final void onItemAdded(final Period selection) {
	}

	@Override
	public final void onItemRemoved(final Period selection) {
	}

	@Override
	public final void onStatementChanged(final Period selection) {
		this.grid.handleEvent(selection);
	}
}
