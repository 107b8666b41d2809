/*
 * Lets the parent TransactionCellRenderer configure itself for the cell, then always returns this
 * renderer as the component, whatever the parent returned.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTable;

public final class SelfRenderingCellRenderer extends TransactionCellRenderer
{
  protected SelfRenderingCellRenderer(RefundCalculatorTablePanel tablePanel2)
  {
    super(tablePanel2);
  }
  
  public final Component getTableCellRendererComponent(JTable jTable, Object obj, boolean flag, boolean flag1, int row, int column)
  {
    super.getTableCellRendererComponent(jTable, obj, flag, flag1, row, column);
    return this;
  }
}
