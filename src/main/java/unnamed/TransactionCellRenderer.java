/*
 * Renders transaction table cells on top of the bordered base renderer. Unselected interest and
 * balance transactions get the model's colours, and rows the model marks in error are bolded and,
 * when unselected, recoloured with that row's colour.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTable;

import loan.data.account.LoanBalanceTransaction;
import loan.data.account.LoanInterestTransaction;

/**
    * Cell renderer that colors interest and balance transactions and marks mismatched rows in bold
    */
   public class TransactionCellRenderer extends BorderedCellRenderer {
       private AbstractBalanceRenderer model;

       // ctor, 1 arg
       protected TransactionCellRenderer(AbstractBalanceRenderer model) {
           super();
           this.model = model;
       }

       /**
        * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean,
        *      boolean, int, int)
        */
       public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                      boolean hasFocus, int row, int column) {
           // The base renderer runs first and sets the default text, border and selection colours
           // that the steps below override.
           super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

           // Every row the model returns must be a DateBalance, or this cast throws
           // ClassCastException.
           DateBalance db = (DateBalance) model.getRowAt(row);

           // Color it
           if (!isSelected) {
               if (db.getTransaction() instanceof LoanInterestTransaction) {
                   setForeground(model.intTranColor);
               }
               if (db.getTransaction() instanceof LoanBalanceTransaction) {
                   setForeground(model.balTranColor);
               }
           }

           // Mark statement mismatches
           if (model.isRowInError(row)) {
               // Bold is applied to selected rows too; only the colour change is skipped for them,
               // so the base renderer's selection foreground stays.
               UiUtils.makeBold(this);

               if (!isSelected) {
                   // This runs after the transaction-type colours, so the error colour replaces
                   // them.
                   setForeground(model.colorForRow(row));
               }
           }

           // The one renderer component is reconfigured and returned for every cell.
           return this;
       }
} // end class TransactionCellRenderer
