/*
 * Scroll pane around a JTable that keeps the table for getTable, showing both scroll bars only
 * when needed.
 */
package unnamed;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public final class TableScrollPane
  extends JScrollPane
{
  private JTable table;
  
  public TableScrollPane(JTable table, int vsbPolicy, int hsbPolicy)
  {
    super(table, 20, 30);
    this.table = table;
  }
  
  public final JTable getTable()
  {
    return table;
  }
}
