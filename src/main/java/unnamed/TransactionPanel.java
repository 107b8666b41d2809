package unnamed;

import bank.account.Account;
import bank.account.Statement;
import bank.account.Transaction;
import bank.category.CategoryListBean;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.print.PageFormat;
import java.util.Arrays;
import java.util.Observer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableModel;

/**
 * Shows the transactions of the selected statement on the left and their category totals on the
 * right. As a ReportTableSource it supplies the category totals table for printing.
 */
public final class TransactionPanel extends JPanel implements PanelListener, TableRowListener, ReportTableSource { 
    private CategoryListBean category;          // category list
    AppSettings context;                    // application context
    private SelectionModel accountHolder;      // account holder
    StatementHolder statementHolder;                        // statement holder
    JComboBox periodCombo;                     // period list
    private Observer accountListener;           // account listener
    private Observer periodListener;            // period listener
    private JLabel headerLabel;                 // table title
    private JLabel totalsLabel;                 // totals title
    private TransactionTable transactionList;    // transaction list
    private CategoryTotalTablePanel categoryTable;          // category table
    private JSplitPane splitPane;               // split pane
    private JLabel statementLabel;              // statement label
    SortOptionList statementObserver;           // sort option observer

    public TransactionPanel(AppSettings context) {
        this.context = context;
        this.category = (CategoryListBean)context.get("PROP_21_CTGL_DMC_NM");
        periodCombo = new JComboBox();
        periodCombo.setEditable(false);
        // The combo box is still empty here, so both tables receive a null period. They get the
        // real period later through selectPeriod.
        transactionList = new TransactionTable(context, periodCombo.getSelectedItem(), periodCombo);
        categoryTable = new CategoryTotalTablePanel(context, periodCombo.getSelectedItem(), periodCombo);
        
        // Create split pane
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setDividerSize(5);
        splitPane.setContinuousLayout(true);
        splitPane.setOneTouchExpandable(true);
        splitPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        // The left side takes 80% of any extra width, per the resize weight set below.
        splitPane.setLeftComponent(transactionList);
        splitPane.setRightComponent(categoryTable);
        
        // Set split 80/20
        splitPane.setResizeWeight(.80);
        
        // Create table title
        headerLabel = new JLabel();
        
        // Get label font
        Font f = headerLabel.getFont();
        
        // Make font bold
        headerLabel.setFont(new Font(f.getName(), Font.BOLD, 
        	(int)(f.getSize() * context.getUserPropertyDouble("user.title.size"))));
        
        // Create totals title
        totalsLabel = new JLabel();
        
        // Get label font
        f = totalsLabel.getFont();
        
        // Make font bold
        totalsLabel.setFont(new Font(f.getName(), Font.BOLD, 
        	(int)(f.getSize() * context.getUserPropertyDouble("user.title.size"))));
        
        // Get the account management toolbar
        JToolBar acctToolBar = ((AccountActionsPanel)context.get("PROP_MSCA_AMS")).getTransactionToolBar();
        
        // Get the category management toolbar
        JToolBar catToolBar = ((CategoryActionSet)context.get("PROP_MSCA_CMS")).getToolBar();
        
        // Get pop up menu
        PopupContextMenu elem = ((AccountActionsPanel)context.get("PROP_MSCA_AMS")).getTransactionPopup();
        
        // Set pop up as listener
        transactionList.getTable().addMouseListener(elem);
        // The popup listener is registered on both the table and its scroll pane, so either
        // component delivers clicks to it.
        transactionList.getScrollPane().addMouseListener(elem);
        
        // Get pop up
        elem = ((CategoryActionSet)context.get("PROP_MSCA_CMS")).getPopupListener();
        
        // Set pop up as listener
        categoryTable.getTable().addMouseListener(elem);
        // The category side gets the popup listener of the category action set, not the account
        // one.
        categoryTable.getScrollPane().addMouseListener(elem);
        
        // Get the button bar height
        final int buttonBarHeight = (int)acctToolBar.getPreferredSize().getHeight();
        
        // Create statement label
        statementLabel = new JLabel(AppSettings.getKeyedResource(
        	"bank.16", "hdr.statement.txt"));
        
        // Create the header panel
        FormPanel2 layout = new FormPanel2(
        	headerLabel, acctToolBar, buttonBarHeight, statementLabel, periodCombo, catToolBar);
        
        // Set the layout
        setLayout(new BorderLayout());
        
        // Add the header panel
        add(layout, BorderLayout.NORTH);
        
        // Add the split pane to the center
        add(splitPane, BorderLayout.CENTER);
        
        // Create statement option observer
        statementObserver = SortOptionList.getInstance(context);
        
        // Add observer to observer list
        statementObserver.addObserver(new TaskSortRefreshObserver(this));
        
        // Create account holder
        accountHolder = new SelectionModel(context, this, Account.class);
        
        // Load accounts
        accountHolder.load();
        
        // Create statement holder
        statementHolder = new StatementHolder(context, this, Statement.class);
        
        // Start statement holder
        statementHolder.start();
        
    } // end constructor
    
    /**
     * Check the transactions and notify user of matches.
     */
    public final void checkAndNotify() {
        // Declare an matching rule
        AtmChangeRule rule;
        
        // Declare an category assigner
        CategoryAssigner assigner;
        
        // declare count variable
        int matchCount;
        
        // Get account
        Account account = getAccount();
        
        // Exit if no statements
        if (account == null || account.getNumOfStatements() == 0) {
            // Each missing prerequisite below ends the check quietly, before any transaction is
            // categorized.
            return;
        }
        
        // Get atm change transaction process rule
        rule = (AtmChangeRule)context.get("PROP_ATMTCHNGXTRFCD");
        
        // Check rule
        if (rule == null) {
            return;
        }
        
        // Check prompters
        if (!PromptDialog.isPromptShown(context, "bank.5", "")) {
            // isPromptShown is checked before the assigner is fetched, so a false result leaves
            // the statement untouched.
            return;
        }
        
        // Get category assigner
        assigner = (CategoryAssigner)context.get("PROP_AM_AM");
        
        // check assigner
        if (assigner == null) {
            return;
        }
        
        // Categorize transactions of the selected statement
        if ((matchCount = assigner.categorizeAll(getStatement())) > 0) {
            // Create a runnable to prompt user
            Runnable prompter = new ShowMatchPromptForTransactions(this, matchCount);
            
            // Show user
            SwingUtilities.invokeLater(prompter);
        }
        
        // Categorization has already run by the time the prompt is queued. The prompt only reports
        // matchCount and shows later on the event thread through invokeLater.
        return;
        
    } // end check and notify
    
    /**
     * Add a transaction.
     *
     */
    public final void addTransaction() {
        // Get selected account
        Account account = getAccount();
        
        // Get selected period
        Statement statement = getStatement();
        
        // Declare a dialog
        TransactionDialog dialog;
        
        // Repeats while the user presses OK and buildLayout() returns true, so several
        // transactions can be entered in a row. Each one goes to the statement read once before
        // the loop.
        do {
            // Create dialog
            dialog = new TransactionDialog(
            	context, (DialogOwner)context.get("PROP_FRM_AF"), 
            	AppSettings.getResourceString("entry.dlg.add.mode"), category.getCategoryList(), 
            	account, false);
            
            // Show dialog
            dialog.show();
            
            // Check if user pressed OK
            if (!dialog.isCancelled()) {
                // Create a new transaction
                Transaction transaction = new Transaction();
                // Store information in transaction
                dialog.saveTransaction(transaction);
                
                // Add transaction to statement
                statement.addTransaction(transaction);
                
                // Update change bits
                statement.getMonitor().markChanged();
                
                // Refresh transactions
                transactionList.refreshTransaction(transaction);
                
                // Repaint
                repaint();
                
            } // end save changes
            
            // Loop back if buildLayout set and OK occured
        } while (!dialog.isCancelled() && dialog.buildLayout());
        
    } // end add transaction
    
    /**
     * Edit a transaction.
     *
     */
    public final void editTransaction() {
        // Get selected account
        Account account = getAccount();
        
        // Create dialog
        TransactionDialog dialog = 
        	new TransactionDialog(context, (DialogOwner)context.get(
        		"PROP_FRM_AF"), AppSettings.getResourceString("entry.dlg.edit.mode"), 
        		category.getCategoryList(), account, true);
        
        // Get row index of transaction
        int rowIndex = transactionList.getSelectedIndex();
        
        // Declare a transaction
        Transaction transaction;
        
        // Get transaction
        if ((transaction = (Transaction)transactionList.getRowObject(rowIndex)) == null) {
            // With no selected row there is nothing to edit. The dialog built above is dropped
            // without being shown.
            return;
        }
        
        // Load transaction information into dialog
        dialog.loadTransaction(transaction);
        
        // Show the dialog
        dialog.show();
        
        // Check if user did not cancel
        if (!dialog.isCancelled()) {
            // Store changes in transaction
            dialog.saveTransaction(transaction);
            
            // Update change bits
            transaction.getMonitor().markChanged();
            
            // Refresh transaction
            transactionList.refreshTransaction(transaction);
            
        } // end save changes
        
        // Edit marks the transaction's own monitor. Add and delete mark the statement's monitor.
        return;
        
    } // end edit transaction
    
    /**
     * Delete selected transactions.
     *
     */
    public final void deleteTransaction() {
        // Get row index of transaction
        int rowIndex = transactionList.getSelectedIndex();
        
        // Get selected period
        Statement statement = getStatement();
        
        // Declare a transaction
        Transaction transaction;
        
        // Get selected transaction
        if ((transaction = (Transaction)transactionList.getRowObject(rowIndex)) == null){
            // With no selected row nothing is deleted. Otherwise rowIndex, read before the modal
            // confirm dialog, is the row removed after a Yes.
            return;
        }
        
        // Confirm deletion
        int confirm = JOptionPane.showConfirmDialog
        (
        	(DialogOwner)context.get("PROP_FRM_AF"), 
        	context.formatMessage("bank.16", "dlg.confirm.delete", 
        			new String[]{transaction.toString()}), 
        	AppSettings.getKeyedResource("bank.16", "dlg.confirm.delete.title"), 
        	JOptionPane.YES_NO_OPTION
        );
        
        // Check user selection
        if (confirm == JOptionPane.YES_OPTION) {
            // Delete specified transaction
            statement.deleteTransaction(transaction);
            
            // Update transaction change bits
            statement.getMonitor().markChanged();
            
            // Delete transactions from list
            transactionList.removeRow(rowIndex);
            
            // Repaint screen
            repaint();
        } // end confirmation
        
    } // end delete transaction
    
    /**
     * Set rounding mode of category table.
     * @param mode
     */
    public final void selectRow(final int mode) {
        // Send rounding mode to category table
        categoryTable.setDecimalMode(mode);
    } // end select row
    
    /**
     * Update header labels.
     *
     */
    final void updateLabels() {
        // Declare an account
        Account account;
        
        // Declare a name
        String accountName;
        
        // Declare a label
        String label;
        
        // Get selected account
        account = getAccount();
        
        // Check account
        if (account == null) {
            // With no account the headers show only the resource prefix.
            accountName = "";
        } else {
            accountName = account.getName();
        }
        
        // Create label
        label = AppSettings.getKeyedResource("bank.16", 
        	"header") + accountName;
        
        // Set text
        headerLabel.setText(label);
        
        // Create label
        label = AppSettings.getKeyedResource("bank.16", 
        	"header.category.totals") + accountName;
        
        // Set text
        totalsLabel.setText(label);
        
        return;
        
    } // end updateLabels
    
    /**
     * Return name of this panel.
     * @return a string
     */
    @Override
    public final String toString() {
        // Return name
        return "TransactionPanel";
    } // end to string
    
    /**
     * Refresh the list of periods.
     *
     */
    final synchronized void refreshPeriods() {
        // Declare an array
        Object[] list;
        
        // Declare an account
        Account account;
        
        // Declare a period
        Statement statement;
        
        // Get selected account
        account = getAccount();
        
        // Get selected period
        statement = getStatement();
        
        // Check account
        if (account == null) {
            // Use an empty list
            list = new Object[0];
        } else {
            // Load period list
            list = account.getPeriodList().toArray();
            
            // Sort periods
            Arrays.sort(list, new OrderComparator(context.getUserPropertyInt(
            	"user.statement.sort.order")));
        }
        
        // Load list into combo box
        periodCombo.setModel(new DefaultComboBoxModel(list));
        
        // Reselect current period
        periodCombo.setSelectedItem(statement);
        
        // Disable combo box if list is empty
        if (periodCombo.getModel().getSize() == 0) {
            // Disable combo box
            periodCombo.setEnabled(false);
        } else {
            // Enable combo box
            periodCombo.setEnabled(true);
        }
        
        // A new DefaultComboBoxModel selects its first element. If the earlier statement is not in
        // the new list, the non-editable combo keeps that first sorted period. An empty list
        // leaves no selection and a disabled combo.
        return;
        
    } // end refresh periods
    
    /**
     * Get selected account.
     * @return null if no account
     */
    private Account getAccount() {
        // Check holder
        if (accountHolder == null) {
            // Stays null until the constructor assigns accountHolder, so calls made before then
            // see no account.
            return null;
        } else {
            return (Account)accountHolder.getCurrent();
        }
        
    } // end get account
    
    /**
     * Create listeners.
     *
     */
    @Override
    public final void createObservers() {
        // Create listeners
        accountListener = new ListRefreshObserver(this);
        // addAccountListeners registers these two fields, so this must run first. Until then both
        // are null.
        periodListener = new DataChangeRefreshObserver(this);
        
        return;
        
    } // end create listeners
    
    /**
     * Add model listeners.
     * @param source
     */
    @Override
    public final void attachAccount(final LoanPeriodSource source) {
        // Add account listeners
        ((Account)source).getMonitor().addPropertyObserver("ACCOUNT_NAME", accountListener);
        ((Account)source).getMonitor().addPropertyObserver("PERIOD_LIST", periodListener);
        
        return;
        
    } // end add account listeners
    
    /**
     * Remove model listeners.
     * @param source
     */
    @Override
    public final void detachAccount(final LoanPeriodSource source) {
        // Remove account listeners
        ((Account)source).getMonitor().removePropertyObserver("ACCOUNT_NAME", accountListener);
        ((Account)source).getMonitor().removePropertyObserver("PERIOD_LIST", periodListener);
        
        return;
        
    } // end remove account listeners
    
    /**
     * Load an account.
     * @param source
     */
    @Override
    public final void onAccountChanged(final LoanPeriodSource source) {
        // Update labels
        updateLabels();
        
        // Update list
        refreshPeriods();
        
        return;
        
    } // end account changed
    
    /**
     * Get selected period.
     * @return null if no period
     */
    private Statement getStatement() {
        // Check holder
        if (statementHolder == null) {
            // The constructor creates statementHolder only after accountHolder.load(), so anything
            // reached during that load sees no statement.
            return null;
        }
        
        // Return statement
        return (Statement)statementHolder.getStatement();
        
    } // end get period
    
    /**
     * Add selection listener.
     *
     */
    @Override
    public final void addSelectionListener() {
        // Add selection listener
        periodCombo.addItemListener(new CategorySelectionListener4(this));
        
        // Every call adds another listener, so calling it twice handles each selection twice.
        return;
        
    } // end add selection listener
    
    /**
     * Handle period added event.
     * @param period
     */
    @Override
    public final void onItemAdded(final Period period) {
        // Ignore
        return;
        
    } // end period added
    
    /**
     * Handle period removed event.
     * @param period
     */
    @Override
    public final void onItemRemoved(final Period period) {
        // Ignore
        return;
        
    } // end period removed
    
    /**
     * Handle period selection.
     * @param period
     */
    @Override
    public final void onStatementChanged(final Period period) {
        // Load selection box
        periodCombo.setSelectedItem(period);
        
        // Handle selection
        transactionList.loadPeriod(period);
        // Both tables load the same period, keeping the list and the totals in step.
        categoryTable.loadPeriod(period);
        
        return;
        
    } // end select period
    
    /**
     * Get period object.
     * @return an object
     */
    @Override
    public final Object getValue() {
        // Instantiates the class named "sm" by reflection through its no-argument constructor.
        try {
            // Create instance by class name
            return Class.forName("unnamed.ReportBuilder").newInstance();
        } catch(Exception ex) {
            // Any failure, such as the class being absent or not instantiable, is wrapped with the
            // cause.
            throw ErrorFactory.create("BYTD gPPM", ex);
        }
        
    } // end get period object
    
    /**
     * Get the page orientation of the printout.
     * @return an int
     */
    @Override
    public final int getOrientation() {
        // Portrait
        return PageFormat.PORTRAIT;
    } // end get orientation
    
    /**
     * Get selection.
     * @return an object
     */
    @Override
    public final Object getSelection2() {
        // This is the same context object the dialogs in this class use as their owner.
        return (MainFrame)context.get("PROP_FRM_AF");
    } // end get selection
    
    /**
     * Get column headings.
     * @return an object
     */
    @Override
    public final ColumnSpec[] getColumns() {
        // Declare an array
        ColumnSpec[] columns = new ColumnSpec[2];
        
        // Declare an x coordinate
        int x = 0;
        
        // Create column
        columns[0] = new ColumnSpec(statementLabel.getText(), 
        	true, x, 0, statementLabel.getWidth() + 2, 12, 4);
        
        // Calculate x
        x = columns[0].getX() + columns[0].getWidth() + 10;
        
        // Create column
        columns[1] = new ColumnSpec(periodCombo.getSelectedItem().toString(), 
        	false, x, 0, periodCombo.getWidth() + 2, 12, 2);
        
        // Column 1 starts 10 past the end of column 0. For example, a label 80 wide gives column 0
        // a width of 82 at x 0, and column 1 starts at x 92. A period must be selected, since its
        // toString() becomes the second heading.
        return columns;
        
    } // end get columns
    
    /**
     * Get table model.
     * @return a table model
     */
    @Override
    public final TableModel getTableModel() {
        // Check table
        if (categoryTable != null) {
            // The printout consists of this single table.
            return (TableModel)categoryTable.getTable().getModel();
        }
        
        // No table found
        throw new RuntimeException("BYTD.gTM dP Unkonwn Type");
        
    } // end get table model
    
    /**
     * Get printable sub title.
     * @return a string
     */
    @Override
    public final String getTitle2() {
        // The title and the subtitle are both the category totals header text.
        return totalsLabel.getText();
    } // end get table title
    
    /**
     * Get sub title.
     * @return a string
     */
    @Override
    public final String getSubtitle() {
        // Same text as getTitle2.
        return totalsLabel.getText();
    } // end get sub title
    
} // end TransactionPanel
