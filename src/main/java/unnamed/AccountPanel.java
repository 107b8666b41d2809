package unnamed;

import bank.account.Account;
import bank.account.AccountListBean;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.Border;

/** Display and edit controls for accounts. */
public final class AccountPanel extends JPanel implements TableRowListener
{
    private AppSettings                 app;
    private AccountListBean           accounts;
    AccountTablePanel                    table;
    SelectionModel                    presenter;
    
    /** Constructor. Displays summary details for each account in a list, and
     * also displays buttons for editing the details of the current account.
     * @param app Application settings.
     */
    public AccountPanel(AppSettings app)
    {
        this.app = app;
        //load accounts
        accounts = (AccountListBean)app.get("PROP_50_ACCL_DMC_NM");
        //create table for accounts
        table = new AccountTablePanel(app, accounts, null);
        //create title label
        JLabel title = new JLabel(AppSettings.getKeyedResource("bank.12", "header"));
        Font font = title.getFont();
        // Bold title scaled by the user setting, truncated to whole points: a 12 pt font at 1.5
        // gives 18, at 1.2 gives 14.
        title.setFont(new Font(font.getName(), Font.BOLD, (int)(font.getSize()*app.getUserPropertyDouble("user.title.size"))));
        //create toolbar
        JToolBar b = ((AccountActionsPanel)app.get("PROP_MSCA_AMS")).getAccountToolBar();
        //create popup menu
        PopupContextMenu p = ((AccountActionsPanel)app.get("PROP_MSCA_AMS")).getAccountPopup();
        //add mouse listeners to activate popup menu
            table.getTable().addMouseListener(p);
            // Listening on the scroll pane as well catches clicks outside the table rows, such as
            // the empty area below the last row.
            table.getScrollPane().addMouseListener(p);
        //create title panel with toolbar
        FormPanel2 form = new FormPanel2(title, b);
        Border titleBorder = form.getBorder();
        if (titleBorder == null)
            titleBorder = BorderFactory.createEmptyBorder(0,0,0,0);
        // Adds 30 px of space on the right, outside any border the form already has.
        Border indent30 = BorderFactory.createEmptyBorder(0,0,0,30);
        Border indentedBorder = BorderFactory.createCompoundBorder(indent30, titleBorder);
        form.setBorder(indentedBorder);
        setLayout(new BorderLayout());
        add(form, "North");
        add(table, "Center");
        //create presenter
        presenter = new SelectionModel(app, this, Account.class);
        // The presenter is loaded before it is given the table's selection source.
        presenter.load();
        presenter.forwardValue(table.getSelectionSource());
    }
    
    /** Adds an account.*/
    public final void addAccount()
    {
        //construct modal account setup dialog
        AccountDialog accountDialog = new AccountDialog(app, (DialogOwner)app.get("PROP_FRM_AF"), AppSettings.getResourceString("entry.dlg.add.mode"));
        // The result is read only after show returns.
        accountDialog.show();
        //create new account and save modified fields from dialog
        if (!accountDialog.isCancelled()) {
            Account a = new Account(AppSettings.getResourceString("new.account"));
            accountDialog.saveToAccount(a);
            //add the account to the account list
            accounts.getAccounts().add(a);
            //add the account to the table
            table.showRecord(a);
        }
    }
    
    /** Edits selected account. */
    public final void editAccount()
    {
        AccountDialog accountDialog = new AccountDialog(app, (DialogOwner)app.get("PROP_FRM_AF"), AppSettings.getResourceString("entry.dlg.edit.mode"));
        table.getSelectedRow();
        //get selected account
        Account a = getSelectedAccount();
        // With no selected account nothing happens, and the dialog is never shown.
        if (a == null) return;
        //display dialog to edit account details
        accountDialog.loadFromAccount(a);
        accountDialog.show();
        if (!accountDialog.isCancelled()) {
            //save modified fields from dialog
            accountDialog.saveToAccount(a);
            //force an update event
            a.getMonitor().notifyChange();
            //refresh the table display
            table.showRecord(a);
        }
    }
    
    /** Deletes selected account. */
    public final void deleteAccount()
    {
        //get selected row
        int selectedRow = table.getSelectedRow();
        //get selected account
        Account a = getSelectedAccount();
        if (a == null) return;
        //get confirmation to delete
        int choice = JOptionPane.showConfirmDialog((DialogOwner)app.get("PROP_FRM_AF"),
            app.formatMessage("bank.12", "dlg.confirm.delete", new String[]{a.toString()}),
            AppSettings.getKeyedResource("bank.12", "dlg.confirm.delete.title"),
            JOptionPane.YES_NO_OPTION);
        // Choosing No or closing the dialog keeps the account.
        if (choice != JOptionPane.YES_OPTION) return;
        //remove account from list
        accounts.getAccounts().remove(a);
        //remove account from table
        table.removeRow(selectedRow);
    }
    
    /** Returns a string representation of this object for debugging purposes.
      * @return String representation of object.
      */
    @Override
    public final String toString()
    {
        return "AccountPanel";
    }
    
    public final Account getSelectedAccount()
    {
        Account a;
        // Returns null until the presenter is created near the end of the constructor.
        if (presenter == null)
            a = null;
        else
            a = (Account)presenter.getCurrent();
        return a;
    }
    
    @Override
    public final void createObservers()
    {
        table.getTable().getSelectionModel().addListSelectionListener(new SelectionSyncListener(this));
    }
    
    /**
     * Added and removed notices are ignored; only a changed account refreshes its row.
     */
    @Override
    public final void attachAccount(LoanPeriodSource lps) {}
    @Override
    public final void detachAccount(LoanPeriodSource lps) {}
    @Override
    public final void onAccountChanged(LoanPeriodSource lps)
    {
        table.refreshRecord(lps);
    }
}
