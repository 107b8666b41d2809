package unnamed;

import bank.category.Category;

import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import loan.data.account.LoanBalanceTracker;
import loan.data.account.LoanBalanceTransaction;
import loan.data.account.LoanInterestTransaction;
import loan.data.account.LoanStatement;
import loan.data.account.LoanTransaction;

/**
    * Implement a table model that displays transactions for a statement
    */
   public final class TransactionTableModel extends BaseTableData {
       private LoanTransactionTable screen;

	   /**
        * @return A debugging string naming the selection being displayed
        */
       public final String toString() {
           return "TransactionTableData (displaying " + getSelected() + ")";
       }

       /**
        * Create a new table model  with columns: Date, sort order, description, amount-, amount+, balance, category
        * @param ltable The owning transaction table
        * @param owner The owner panel
        * @param table The table to model
        */
       // ctor, 3 args
       public TransactionTableModel(LoanTransactionTable ltable, Object owner, JTable table) {
           super(ltable, table);
				// Gives the owning table a new balance tracker, replacing any earlier one and its
				// state.
				this.screen = ltable;
           // Initialize daily balance matcher to handle transaction
           // calculations
           screen.matcher = new LoanBalanceTracker();

           // Initialize columns
           String prefix = ColumnSpec2.widthKey(screen.context, "lnn.4");

           Vector cols;

           // This order fixes the column indices used by getValueAt, isCellEditable and
           // setValueAt: 0 date, 1 sort order, 2 description, 3 negative amount, 4 positive
           // amount, 5 statement balance, 6 category. Reordering breaks those switches. getValueAt
           // also answers indices 7 to 9.
           ColumnSpec2[] list = { new ColumnSpec2(prefix + "col.date",
					 AppSettings.getKeyedResource("lnn.4", "col.date"), 80, 90,
					 SwingConstants.CENTER, true), new ColumnSpec2(
					 prefix + "col.sort.order",
					 AppSettings.getKeyedResource("lnn.4",
								      "col.sort.order"), 60, 2,
					 true, false), new ColumnSpec2(prefix + "col.desc",
					 AppSettings.getKeyedResource("lnn.4", "col.desc"),
					 210, 300, SwingConstants.LEFT, true),

				       new ColumnSpec2(prefix + "col.amount.neg",
						       AppSettings.getKeyedResource("lnn.4",
											    "col.amount.neg"), 100,
						       90, SwingConstants.RIGHT, true),
				       new ColumnSpec2(prefix + "col.amount.pos",
						       AppSettings.getKeyedResource("lnn.4",
											    "col.amount.pos"), 90, 90,
						       SwingConstants.RIGHT, true), new ColumnSpec2(prefix + "col.st.balance",
															AppSettings.getKeyedResource("lnn.4", "col.st.balance"), 90,
															90, SwingConstants.RIGHT, true),

				       new ColumnSpec2(prefix + "col.catg",
						       AppSettings.getKeyedResource("lnn.4", "col.catg"), 170,
						       200, SwingConstants.LEFT, true) };

           // setColumns receives the specs as a Vector.
           cols = new Vector(Arrays.asList(list));

           setColumns(cols);
       }

       /**
        * Set the statement being displayed, moving the observer from the old statement to the new one.
        *
        * @param statement The xxxStatement that is being displayed, or null
        */
       public final void setSelected(Object statement) {
           // The old statement is unsubscribed on both its transaction-list monitor and its
           // TRANSACTION_STATE_CHANGE topic. Otherwise it would keep notifying this model.
           if (selected != null) {
               ((LoanStatement) selected).getTransactionList().getMonitor().unsubscribe(getObserver());
               ((LoanStatement) selected).getMonitor().unsubscribe("TRANSACTION_STATE_CHANGE", getObserver());
           }

           // Null is allowed and leaves the model subscribed to nothing.
           selected = statement;

           if (selected != null) {
               ((LoanStatement) selected).getTransactionList().getMonitor().subscribe(getObserver());
               ((LoanStatement) selected).getMonitor().subscribe("TRANSACTION_STATE_CHANGE", getObserver());
           }
       }

       /**
        * Reload the rows from the selected statement
        */
       public final void reload() {
           // The tracker is refreshed before the rows are replaced, so the balance columns reflect
           // the current data.
           screen.refreshMatcher();

           if (selected == null) {
               replaceRows(new Vector());
           } else {
               // Rows are a copy of the statement's list. Later changes to that list show only
               // after the next reload.
               Vector list = new Vector (((LoanStatement) selected).getTransactionList()
                                         .getList());
               replaceRows(list);
           }
       }

       /**
        * @see VectorTableModel#getValueAt(int, int)
        */
       public final Object getValueAt(int rowIndex, int columnIndex) {
           // Out-of-range rows render as an empty string rather than throwing.
           if ((rowIndex < 0) || (rowIndex >= getRowCount())) {
               return "";
           }

           LoanTransaction tran = (LoanTransaction) rows.elementAt(rowIndex);

           switch (columnIndex) {
           case 0:

               // Date

               return AppSettings.getDateFormat().format(new Date(tran.getDate()));

           case 1:

               // Sort order

               return new Integer(tran.getSortOrder());

           case 2:

               // Description

               return tran.getDesc();

           case 3:

               // Amount (negative)

               if (tran instanceof   LoanInterestTransaction) {
                   return "";
               }

               if (tran instanceof LoanBalanceTransaction) {
                   return "";
               }

               // Column 3 shows amounts AppSettings.isNegative accepts, and column 4 those
               // isNotNegative accepts.
               return (AppSettings.isNegative(tran.getAmount()))
                   ? AppSettings.formatNumberOrZero(tran.getAmount())
                   : "";

           case 4:

               // Amount (positive)

               if (tran instanceof   LoanInterestTransaction) {
                   return "";
               }

               if (tran instanceof LoanBalanceTransaction) {
                   return "";
               }

               return (AppSettings.isNotNegative(tran.getAmount()))
                   ? AppSettings.formatNumber(tran.getAmount())
                   : "";

           case 5:

               LoanBalanceTracker matcher = screen.matcher;

               // Statement balance

               return AppSettings.formatNumber(matcher.getBalance(tran));

           case 6:

               // Category

               return tran.getCategory();

           case 7:

               // Computed balance

               return AppSettings.formatNumber(screen.matcher.getComputedBalance(tran));

           case 8:

               // Match up

               // Compute the match column (difference between the displayed
               // balance and the computed balance).
               double diff = screen.matcher.getComputedBalance(tran) -
                   screen.matcher.getBalance(tran);

               // Differences within half a cent count as matching. Computed 100.004 against 100.00
               // gives the neutral arrow, and -0.01 gives the negative arrow.
               return (diff < -0.005) ? LoanTransactionTable.negativeArrow
                                      : ((diff > 0.005)
                                             ? LoanTransactionTable.positiveArrow
                                             : LoanTransactionTable.neutralArrow);

           case 9:

               // Difference

               // Compute the difference column (difference between the displayed
               // balance and the computed balance).
               double mod = screen.matcher.getComputedBalance(tran) -
                   screen.matcher.getBalance(tran);

               // The same 0.005 threshold blanks tiny differences: 0.003 shows nothing, 0.02 shows
               // as formatted.
               return (Math.abs(mod) < 0.005) ? "" : AppSettings.formatNumber(mod);
           default:
               break;
           }

           // Something else
           return "";
       }

       /**
        * Exclude interest and balance transactions
        * @see TableModel#isCellEditable(int, int)
        */
       public final boolean isCellEditable(int rowIndex, int columnIndex) {
           // Interest and balance rows are never editable. Other rows allow editing only of
           // category (6) and sort order (1).
           if (getRow(rowIndex) instanceof LoanInterestTransaction) {
               return false;
           }

           if (getRow(rowIndex) instanceof LoanBalanceTransaction) {
               return false;
           }

           // Make categories and sort order editable
           return ((columnIndex == 6) || (columnIndex == 1));
       }

       /**
        * @see TableModel#setValueAt(Object, int, int)
        */
       public final void setValueAt(Object aValue, final int rowIndex, int columnIndex) {
           // Writes to out-of-range rows and interest rows are silently ignored.
           if ((rowIndex < 0) || (rowIndex >= getRowCount())) {
               return;
           }
           if (getRow(rowIndex) instanceof LoanInterestTransaction) {
               return;
           }

           LoanTransaction tran = (LoanTransaction) rows.elementAt(rowIndex);

           if (columnIndex == 6) {
               // The value is stored and persisted through the table before fireChange, so
               // observers see the updated transaction.
               tran.setCategory((Category) aValue);
               screen.selectObject(tran);
               tran.getMonitor().fireChange();

               // Clearing the category to null does not post pending items.
               if (aValue != null) {
                   // Add category to list of pending items
                   LoanTransactionPanel sm = (LoanTransactionPanel) screen.context
                                              .get("PROP_LTP_LTP");

                   if (sm != null) {
                       sm.postPendingItems();
                   }
               }
           } else if (columnIndex == 1) {
               // The sort order value must be an Integer.
               tran.setSortOrder(((Integer) aValue).intValue());
               screen.selectObject(tran);
               tran.getMonitor().fireChange();
           }
       }

} // end class TransactionTableModel
