/*
 * Table model for a PayoutPlanTablePanel whose rows are String arrays. The constructor defines six
 * columns with localized titles and keys built from ColumnSpec2.widthKey. setSelected stores a
 * Vector of rows, and reload shows that Vector or an empty table.
 */
package unnamed;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

public final class LoanSummaryModel extends BaseTableData {
   public LoanSummaryModel(PayoutPlanTablePanel panel, Object value, JTable table) {
      super(panel, table);
      String keyPrefix = ColumnSpec2.widthKey(panel.dataStore, PayoutPlanTablePanel.bundleKey);
      panel.defaultWidthValue = "1";
      // Each column key is the width prefix plus the same suffix used for the column's resource
      // title. The numbers passed are a width from 80 to 180 and a code of 2, 0 or 4.
      this.setColumns(new Vector(Arrays.asList(new ColumnSpec2(keyPrefix + "col.desc", AppSettings.getKeyedResource(PayoutPlanTablePanel.bundleKey, "col.desc"), 180, 2, true), new ColumnSpec2(keyPrefix + "col.loan.term", AppSettings.getKeyedResource(PayoutPlanTablePanel.bundleKey, "col.loan.term"), 80, 0, true), new ColumnSpec2(keyPrefix + "col.end.date", AppSettings.getKeyedResource(PayoutPlanTablePanel.bundleKey, "col.end.date"), 100, 0, true), new ColumnSpec2(keyPrefix + "col.remaining.term", AppSettings.getKeyedResource(PayoutPlanTablePanel.bundleKey, "col.remaining.term"), 100, 0, true), new ColumnSpec2(keyPrefix + "col.estimated.repayment", AppSettings.getKeyedResource(PayoutPlanTablePanel.bundleKey, "col.estimated.repayment"), 110, 4, true), new ColumnSpec2(keyPrefix + "col.outstanding.interest", AppSettings.getKeyedResource(PayoutPlanTablePanel.bundleKey, "col.outstanding.interest"), 110, 4, true))));
   }

   @Override
   public final void setSelected(Object selected) {
      this.selected = selected;
   }

   @Override
   public final void reload() {
      // A null selection clears the table instead of reaching the cast.
      if (this.selected == null) {
         this.replaceRows(new Vector());
      } else {
         this.replaceRows((Vector)this.selected);
      }

   }

   @Override
   public final Object getValueAt(int row, int column) {
      // Rows out of range, and columns past a row's array length, both render as "", so short rows
      // are allowed. Example: a 4-element row returns "" for column 5.
      if (row >= 0 && row < this.getRowCount()) {
         String[] cells;
         return column >= (cells = (String[])this.rows.elementAt(row)).length ? "" : cells[column];
      } else {
         return "";
      }
   }
}
