package unnamed;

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
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import bank.category.CategoryListBean;
import loan.data.account.LoanAccount;
import loan.data.account.LoanBalanceCloseTransaction;
import loan.data.account.LoanBalanceOpenTransaction;
import loan.data.account.LoanBalanceTransaction;
import loan.data.account.LoanInterestTransaction;
import loan.data.account.LoanStatement;
import loan.data.account.LoanTransaction;
import loan.data.account.TransactionSortOrder;

/**
 * A loan account transaction panel.
 */

public final class LoanTransactionPanel extends JPanel
   implements PanelListener, TableRowListener, ReportTableSource, Refreshable
   {
   /* Defines */

   AppSettings context;

   /** The panel for presenting the user with a statement of transactions. */

   private LoanTransactionTable transactionPanel;

   /** The category list. */
   private CategoryListBean category;

   /** The currently selected account. */

   private SelectionModel accountHolder;

   /** The currently selected statement. */

   StatementHolder statementHolder;

   /** The combobox for holding the statement dates. */

   JComboBox statementCombo;

   /** The sort options, observed for sort order changes. */

   SortOptionList statementManager;

   /** The observer for account name changes. */

   private Observer accountNameObserver;

   /** The observer of the list of statements. */

   private Observer statementListObserver;

   /** The header label, for including in the printouts. */

   private JLabel headerLabel;

   /** The statement-date prompt. */

   private JLabel statementLabel;

   /* Constructor */

   /**
    * Initialise the panel.
    *
    * @param  context  The panel context object.
    */

   public LoanTransactionPanel(AppSettings context)
      {
      JToolBar toolbar;
      LoanAccountWorkspace laws;
      PopupContextMenu pcMenu;

      //----------------------------
      // Setup the instance fields.
      //----------------------------

      this.context = context;
      category = ((CategoryListBean)(context.get("PROP_21_CTGL_DMC_NM")));
      statementCombo = new JComboBox();
      statementCombo.setEditable(false);
      // The combo is new and empty here, so the table starts with a null selected item.
      transactionPanel = new LoanTransactionTable(context, statementCombo.getSelectedItem(), statementCombo);
      headerLabel = new JLabel();

      //-------------------
      // Setup the header.
      //-------------------

      Font fontTxt;

      fontTxt = headerLabel.getFont();
      headerLabel.setIcon(context.loadLargeIcon("ViewLoanTransaction24.gif"));

      // The header font is scaled by a user factor and truncated to an int. E.g. 12 × 1.5 = 18,
      // and 13 × 1.25 = 16.25 becomes 16.
      headerLabel.setFont(new Font(fontTxt.getName(), Font.BOLD,
                      (int) (fontTxt.getSize() * context.getUserPropertyDouble("user.title.size"))));

      // Runs before accountHolder is set, so getAccount returns null and only the header prefix
      // shows until accountChanged runs.
      updateHeader();

      //-------------------
      // Setup the toolbar.
      //-------------------

      laws = (LoanAccountWorkspace) context.get("PROP_MSCA_LAMS");
      toolbar = laws.getTransactionToolBar();
      pcMenu = laws.getTransactionPopup();

      // The popup is attached to both the table and its scroll pane, so both respond to it.
      transactionPanel.getTable().addMouseListener(pcMenu);
      transactionPanel.getScrollPane().addMouseListener(pcMenu);

      int tbarHeight = (int) toolbar.getPreferredSize().getHeight();

      //---------------------------
      // Setup the control layout.
      //---------------------------

      statementLabel = new JLabel(AppSettings.getKeyedResource("lnn.4", "hdr.statement.txt"));
      FormPanel2 fp1 = new FormPanel2(headerLabel, toolbar, tbarHeight, statementLabel, statementCombo);

      setLayout(new BorderLayout());
      add(fp1, BorderLayout.NORTH);
      add(transactionPanel, BorderLayout.CENTER);

      //------------------------------
      // Create and initialise models.
      //------------------------------

      statementManager = SortOptionList.getInstance(this.context);
      // The holders below take this panel and may call back into it. The combo, table and labels
      // are already created above for that reason.
      statementManager.addObserver(new SortOrderRefreshObserver(this));

      this.accountHolder = new SelectionModel(this.context, this);
      this.accountHolder.load();

      this.statementHolder = new StatementHolder(this.context, this);
      this.statementHolder.start();
      }

   /**
    * Call the mechanism to see if any pending commands need to be run.
    */

   public final void postPendingItems()
      {
      final LoanAccount account = getAccount();

      // Expects a selected account, because getAccount can return null. An account with no
      // statements has nothing to categorise.
      if (account.getNumOfStatements() == 0)
         return;

      //---------------------------------
      // See what we should talk about...
      //---------------------------------

      final AtmChangeRule cGet = (AtmChangeRule) context.get("PROP_ATMTCHNGXTRFCD");

      if (cGet == null)
         return;

      // Automatic assignment runs only when PromptDialog reports this prompt as shown.
      if (PromptDialog.isPromptShown(context, "bank.5", ""))
         {
         CategoryAssigner am;

         if ((am = (CategoryAssigner) context.get("PROP_AM_AM")) == null)
            return;

         int nMatched;

         // go through the statement table and assign any transactions
         // that can be.

         if ((nMatched = am.categorizeAll(getStatement())) > 0)
            SwingUtilities.invokeLater(new ShowMatchPromptForLoans(this, nMatched));
         }
      }

   /**
    * Insert a new transaction into the statement.  This brings up
    * a dialog so that users can enter the details.
    */

   public final void addTransaction()
      {
      final LoanStatement statement = getStatement();
      final LoanAccount account = getAccount();
      String addTransStr = AppSettings.getResourceString("entry.dlg.add.mode");

      // The dialog repeats until the user cancels or isBusy returns false. Cancelling adds
      // nothing.
      LoanTransactionDialog dialog;
      do
         {
         //--------------------------------------------------------------------
         // Show the dialog; it is shown again while the user is not cancelling
         // and the dialog asks for it.
         //--------------------------------------------------------------------

         dialog = new LoanTransactionDialog(context, ((AbstractLoanApplication) context.get("PROP_FRM_AF")),
                         addTransStr, category.getCategoryList(), account, statement);

         dialog.show();

         //---------------------------------
         // Get the transaction, if any...
         //---------------------------------

         if (!dialog.isCancelled())
            {
            LoanTransaction trans = dialog.buildTransaction();

            // The statement is updated and its observers notified before the row is added to the
            // table.
            statement.addTransaction(trans);
            statement.getTransactionList().getMonitor().fireChanged();

            transactionPanel.addRow(trans);

            //-------------------------------------------------
            // Repaint the panel in order to show the new line.
            //-------------------------------------------------

            repaint();
            }
         } while (!dialog.isCancelled() && dialog.isBusy());
      }

   /**
    * Edit the selected item.
    */

   @Override
   public final void refresh()
      {
      final int row = transactionPanel.getSelectedRow();
      LoanTransaction trans;

      // Balance rows cannot be edited and only show a message. A balance transaction that is
      // neither the opening nor the closing one does nothing.
      if ((trans = (LoanTransaction) transactionPanel.getRowObject(row)) == null)
         return;

      if (trans instanceof LoanBalanceTransaction)
         {
         if (trans instanceof LoanBalanceOpenTransaction)
            MessageDialog.showDialog(context, AppSettings.getKeyedResource("lnn.4", "dlg.open.bal.edit.title"),
                          AppSettings.getKeyedResource("lnn.4", "dlg.open.bal.edit"));
         else
            if (trans instanceof LoanBalanceCloseTransaction)
               MessageDialog.showDialog(context, AppSettings.getKeyedResource("lnn.4", "dlg.close.bal.edit.title"),
                               AppSettings.getKeyedResource("lnn.4", "dlg.close.bal.edit"));
         }
      else
         if (trans instanceof LoanInterestTransaction)
            {
            LoanInterestRatePanel lirp;
         
            lirp = (LoanInterestRatePanel)(context.get("PROP_LIRP_LIRP"));
            // Interest rows are edited as rates in the interest rate panel, not as transactions.
            lirp.editRate(((LoanInterestTransaction)trans).getInterestRate());
            repaint();
            }
         else
            {
            final LoanAccount account = getAccount();
            final LoanStatement statement = getStatement();

            TransactionSortOrder.editTransaction(context, account, statement, trans);
            }
      }

   /**
    * Delete the selected item.
    */

   public final void deleteTransaction()
      {
      final int row = transactionPanel.getSelectedRow();
      final LoanStatement statement = getStatement();
      LoanTransaction trans;

      // With nothing selected there is nothing to delete.
      if ((trans = (LoanTransaction) transactionPanel.getRowObject(row)) == null)
         return;

      // Balance rows cannot be deleted and only show a message.
      if (trans instanceof LoanBalanceTransaction)
         MessageDialog.showDialog(context, AppSettings.getKeyedResource("lnn.4", "dlg.bal.delete.title"),
                         context.formatMessage("lnn.4", "dlg.bal.delete", new String[] { trans.toString() }));
      else
         if (trans instanceof LoanInterestTransaction)
            {
            LoanInterestRatePanel lirp;
         
            lirp = (LoanInterestRatePanel)(context.get("PROP_LIRP_LIRP"));
            lirp.deleteRate(((LoanInterestTransaction)trans).getInterestRate());
            repaint();
            }
         else
            {
            int answer;

            //-------------------
            // Confirm the delete.
            //-------------------

            answer = JOptionPane.showConfirmDialog(((AbstractLoanApplication) context.get("PROP_FRM_AF")),
                            context.formatMessage("lnn.4", "dlg.confirm.delete", new String[] { trans.toString() }),
                                    AppSettings.getKeyedResource("lnn.4", "dlg.confirm.delete.title"), JOptionPane.YES_NO_OPTION);

            // Only Yes deletes. No, or closing the dialog, leaves the transaction in place.
            if (answer == JOptionPane.YES_OPTION)
               {
               // Uses the row index taken before the dialog. The statement is changed first, then
               // the table row is removed.
               statement.deleteTransaction(trans);
               statement.getTransactionList().getMonitor().fireChanged();
               transactionPanel.removeRow(row);
               repaint();
               }
            }      
      }

   /**
    * Refresh the header for the panel.
    */

   final void updateHeader()
      {
      final LoanAccount account = getAccount();
      final String sName;

      // With no account, only the header prefix is shown.
      if (account == null)
         sName = "";
      else
         sName = account.getDisplayName();

      headerLabel.setText(AppSettings.getKeyedResource("lnn.4", "header") + sName);
      }

   /**
    * Get the name of the panel.
    *
    * @return  The name of the panel.
    */

   @Override
   public final String toString()
      { return("LoanTransactionPanel"); }

   /**
    * Do whatever is required to ensure that the statement list is
    * always in synch with what's in the currently selected account.
    */

   final synchronized void refreshStatementList()
      {
      final LoanAccount ba = getAccount();
      final LoanStatement cs = getStatement();
      Object[] al;

      if (ba == null)
         al = new Object[0];
      else
         {
         al = ba.getPeriodList().toArray();
         // Periods are ordered by the user's statement sort order setting.
         Arrays.sort(al, new OrderComparator(context.getUserPropertyInt("user.statement.sort.order")));
         }

      statementCombo.setModel(new DefaultComboBoxModel(al));
      // A non-editable JComboBox ignores an item that is not in its model, so if the current
      // statement is missing, the model's default selection of the first item stays.
      statementCombo.setSelectedItem(cs);

      // An empty list disables the combo.
      if (statementCombo.getModel().getSize() == 0)
         statementCombo.setEnabled(false);
      else
         statementCombo.setEnabled(true);
      }

   /**
    * Get the LoanAccount object that the user has currently selected in the app-tree.
    */

   private LoanAccount getAccount()
      {
      if (accountHolder == null)
         return(null);
      else
         return((LoanAccount) accountHolder.getCurrent());
      }

   /**
    * Inititialise the observers.
    */

   @Override
   public final void createObservers()
      {
      // Must run before attachAccount, which registers these exact instances.
      accountNameObserver = new StatementRefreshObserver(this);
      statementListObserver = new TableRefreshObserver2(this);
      }

   /**
    * Notification tha a new account has been selected.
    *
    * @param  accountSource  The newly selected account.
    */

   @Override
   public final void attachAccount(LoanPeriodSource accountSource)
      {
      LoanAccount account = (LoanAccount)accountSource;
      
      //------------------------------------------------------
      // Attach listeners to these new objects, where approp.
      //------------------------------------------------------

      account.getMonitor().addObserver("ACCOUNT_NAME",
                           accountNameObserver);

      account.getStatementList().getMonitor().addObserver(statementListObserver);
      }

   /**
    * Notification that an account is no longer selected.
    *
    * @param  accountSource  The previously selected account.
    */

   @Override
   public final void detachAccount(LoanPeriodSource accountSource)
      {
      // Removes the same instances that attachAccount added. Replacing them through initObservers
      // in between would leave the old ones registered.
      LoanAccount account = (LoanAccount)accountSource;
                  
      //---------------------------------------------------
      // Remove listeners from the old account and objects
      //---------------------------------------------------

      account.getMonitor().deleteObserver("ACCOUNT_NAME",
                           accountNameObserver);

      account.getStatementList().getMonitor().deleteObserver(statementListObserver);
      }

   /**
    * Notification that a new account has been selected.  This is
    * called after the observers have been attached/detached.
    *
    * @param  accountSource  The newly selected account.
    */

   @Override
   public final void onAccountChanged(LoanPeriodSource accountSource)
      {
      //-------------------------------------
      // Refresh the account name and table.
      //-------------------------------------

      updateHeader();
      // Runs after attach and detach, so the header and the list reflect the new account.
      refreshStatementList();
      }

   /**
    * Get the LoanStatement being viewed by the user.
    */

   private LoanStatement getStatement()
      {
      if (this.statementHolder == null)
         return(null);
      else
         return((LoanStatement) this.statementHolder.getStatement());
      }

   /**
    * Add selection listener to the period list
    */

   @Override
   public final void addSelectionListener()
      {
      // Each call adds another listener, so it must be called only once.
      statementCombo.addItemListener(new ComboItemListener(this));
      }

   /**
    * Notification that an item has been added.
    *
    * @param ni  The added period.
    */

   @Override
   public final void onItemAdded(Period ni)
      {
      }

   /**
    * Notification that an item has been removed.
    *
    * @param oi  The removed period.
    */

   @Override
   public final void onItemRemoved(Period oi)
      {
      }

   /**
    * Selects an item in the period selector
    * 
    * @param ni  The period to select.
    */

   @Override
   public final void onStatementChanged(Period ni)
      {
      statementCombo.setSelectedItem(ni);
      // Keeps the combo and the table on the same period.
      transactionPanel.showPeriod(ni);
      } 

   @Override
   public final Object getValue()
      {
      // Any failure to load or create the class is passed to ErrorFactory.wrap and the result is
      // thrown.
      try
        { return(Class.forName("unnamed.ReportBuilder").newInstance()); }
      catch (Exception e)
         { throw ErrorFactory.wrap("CD gPPM", e); }
      }
   
   /**
    * Get the page orientation of this table source's printout.
    *
    * @return  The page orientation of this table source's printout.
    */
    
   @Override
   public final int getOrientation()
      { return(PageFormat.LANDSCAPE); }
   
   
   /**
    * Get the Frame that this table source is a part of.
    *
    * @return  Frame that this panel is a part of (in an Object).
    */
       
   @Override
   public final Object getSelection2()
      { return((MainFrame)context.get("PROP_FRM_AF")); }

   /**
    * Get the columns that make up this panel.
    *
    * @return  The columns that make up this panel.
    */

   @Override
   public final ColumnSpec[] getColumns()
      {
      ColumnSpec[] columns = new ColumnSpec[2];

      // Each width is the component width plus 2. Column 1 starts 10 after the end of column 0:
      // e.g. if column 0 reports x 0 and width 82, column 1 starts at 92. A statement must be
      // selected, because its toString() is used.
      columns[0] = new ColumnSpec(statementLabel.getText(), true, 0, 0, statementLabel.getWidth()+2, 12, 4);
      columns[1] = new ColumnSpec(statementCombo.getSelectedItem().toString(), false,
                      columns[0].getX() + columns[0].getWidth() + 10, 0, statementCombo.getWidth()+2, 12, 2);

      return(columns);
      }

   @Override
   public final TableModel getTableModel()
      {
      // Throws instead of returning null when there is no transaction table.
      if (transactionPanel != null)
         return(transactionPanel.getTable().getModel());
      else
         throw new RuntimeException("LTP.gTM tPnl null");
      }

   @Override
   public final String getTitle2()
      { return(headerLabel.getText()); }

   @Override
   public final String getSubtitle()
      { return(null); }

   }
