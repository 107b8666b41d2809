package unnamed;

import bank.account.Account;

import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

/**
 * Dialog for handling edit and/or addition of account name
 */
public final class AccountDialog extends ButtonPanel
{
	
	/** Name text field */
	private UndoableTextField nameField;
	/** Provider/bank name text field */
	private UndoableTextField providerField;
	/** Main panel */
	private GridFormPanel panel;
	
	/**
	 * Identifier of this panel's resources
	 */
	protected static final String PANEL_ID = "bank.13";
	
	/**
	 * Returns a constant identifying this panel
	 * @return A constant
	 */
	@Override
	public final String getPanelId()
	{
		return PANEL_ID;
	}
	
	/**
	 * Creates a modal dialog using the specified arguments as parameters
	 * @param appContext The application context
	 * @param owner The owner
	 * @param mode A phrase describing the dialog
	 */
	public AccountDialog(AppSettings appContext, Frame owner, String mode)
	{
		// The title is the mode phrase followed directly by the resource title, with no separator
		// added here.
		super(appContext, owner, mode + AppSettings.getKeyedResource(PANEL_ID, "title"));
		
		nameField = new UndoableTextField(30);
		providerField = new UndoableTextField(30);
		
		panel = new GridFormPanel();
		panel.setBorder(BorderFactory.createEtchedBorder());
		panel.addNamedRow(AppSettings.getKeyedResource(PANEL_ID, "name.txt"), nameField);
		panel.addNamedRow(AppSettings.getKeyedResource(PANEL_ID, "provider.txt"), providerField);
		
		setContentPane(panel);
		
		// Every new dialog starts from a fresh default account, so both fields begin with its
		// values and no undo history.
		loadFromAccount(new Account(AppSettings.getResourceString("new.account")));
	}
	
	/**
	 * Extracts the details of a dialog to an account
	 * @param account The account to receive user input
	 */
	public final void saveToAccount(Account account)
	{
		account.setName(nameField.getText());
		account.setBankName(providerField.getText());
	}
	
	/**
	 * Populates the dialog with details from an account
	 * @param account Source account
	 */
	public final void loadFromAccount(Account account)
	{
		// A null account leaves both fields unchanged.
		if(account != null)
		{
			nameField.setTextAndClearUndo(account.getName());
			providerField.setTextAndClearUndo(account.getBankName());
		}
	}
	
	/**
	 * @see ButtonPanel#canClose
	 */
	@Override
	protected final boolean canClose()
	{
		boolean valid = true;
		
		// Only an exactly empty name is rejected; a name of spaces passes. Returning false keeps
		// the dialog open and moves focus to the name field.
		if(nameField.getText().equals(""))
		{
			valid = false;
			JOptionPane.showMessageDialog(this,
				AppSettings.getKeyedResource(PANEL_ID, "dlg.missing.name"),
				AppSettings.getKeyedResource(PANEL_ID, "dlg.missing.name.title"),
				JOptionPane.WARNING_MESSAGE);
			nameField.requestFocusInWindow();
		}
		
		return valid;
	}
}
