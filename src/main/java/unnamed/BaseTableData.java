/*
 * Base table model over a Vector of rows and a Vector of ColumnSpec2 column specs, where header
 * text comes from each spec and no cell is editable. Subclasses implement reload, which
 * setSelectedAndRefresh calls after recording the selected object. replaceRows swaps in a new row
 * Vector and carries the panel's selection across. It turns the selected item into a key through
 * the panel's keyResolver before the swap, then reverts that key afterwards to find, select and
 * scroll to the matching row.
 */
package unnamed;

import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

public abstract class BaseTableData extends AbstractTableModel implements PropertyChangeListener
{
  private TableDataObserver observer;
  
  private BaseTablePanel tablePanel;
  
  private Vector columnList;
  
  protected Vector rows;
  
  protected Object selected;
  
  public BaseTableData(BaseTablePanel tablePanel2, JTable jTable)
  {
    this.tablePanel = tablePanel2;
  }
  
  public void propertyChange(PropertyChangeEvent propertychangeevent) {}
  
  public final Vector getRows()
  {
    return this.rows;
  }
  
  public final Vector getColumns()
  {
    return this.columnList;
  }
  
  public final void setColumns(Vector vector)
  {
    this.columnList = vector;
  }
  
  public int getRowCount()
  {
    return this.rows == null ? 0 : this.rows.size();
  }
  
  public int getColumnCount()
  {
    return this.columnList == null ? 0 : this.columnList.size();
  }
  
  public String getColumnName(int col)
  {
    ColumnSpec2 columnspec    = (ColumnSpec2) this.columnList.get(col);
    String     headerString = columnspec.getHeaderText();
    return headerString;
  }
  
  public boolean isCellEditable(int i, int j)
  {
    return false;
  }
  
  public final void setSelectedAndRefresh(Object obj)
  {
    setSelected(obj);
    reload();
  }
  
  public abstract void reload();
  
  public final void replaceRows(Vector vector)
  {
    // The key is taken before the rows change; if convert returns null, the restore block is
    // skipped.
    Object obj = this.tablePanel.keyResolver.convert(this.tablePanel.getSelectedItem());
    this.rows = vector;
    this.tablePanel.finishEditing();
    fireTableDataChanged();
    if (obj != null)
    {
      Object obj1 = this.tablePanel.keyResolver.revert(obj);
      BaseTablePanel tablePanel2 = this.tablePanel;
      tablePanel2.selectObject(this.tablePanel.keyResolver.revert(obj));
      // indexOfRow relies on equals, so the reverted object must equal an element of the new rows
      // to be found.
      int i = indexOfRow(obj1);
      ListSelectionModel los = this.tablePanel.table.getSelectionModel();
      los.setSelectionInterval(i, i);
      Rectangle rect = this.tablePanel.table.getCellRect(i, 0, true);
      this.tablePanel.table.scrollRectToVisible(rect);
      this.tablePanel.table.repaint();
    }
    // Runs whether or not a selection was restored.
    this.tablePanel.selectFirstRowIfNone();
  }
  
  public void setSelected(Object obj)
  {
    selected = obj;
  }
  
  public final Object getSelected()
  {
    return selected;
  }
  
  public final int indexOfRow(Object obj)
  {
    return rows.indexOf(obj);
  }
  
  public final Object getRow(int i)
  {
    // Indexes outside the rows, including -1 from indexOfRow, give null instead of throwing.
    return i >= 0 && i < getRowCount() ? rows.get(i) : null;
  }
  
  protected final synchronized Observer getObserver()
  {
    // Synchronized so concurrent first calls share one TableDataObserver, which getListener also
    // returns.
    if (observer == null) {
      observer = new TableDataObserver(this);
    }
    return observer;
  }

  /**
   * The same observer, under the name some models use.
   */
  protected final Observer getListener()
  {
    return getObserver();
  }
}
