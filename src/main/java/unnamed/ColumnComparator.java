/*
 * Sorts the rows of a BaseTablePanel's table model and keeps the table in step. The sort state
 * lives on the owner: lastRow is the column passed to compareValues, visible is the ascending
 * flag, and pendingKeys holds the sort columns. The constructor seeds that state and adds a header
 * mouse listener only when sort columns were given. resortTable sorts the model rows with
 * owner.sorter and redraws, and refreshHeaders wraps it so the selected row is kept.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ColumnComparator implements Comparator
{ 
  final BaseTablePanel owner;
  
  protected ColumnComparator(BaseTablePanel p_owner, int[] cols)
  { 
    owner  = p_owner;
     
    initSortColumns(cols);

    if (!owner.pendingKeys.isEmpty())
    {
      JTableHeader header;
      (header = owner.table.getTableHeader()).
                     addMouseListener(
        new HeaderMouseListener(this)
      );
    }
  }

  
  @Override
  public int compare(Object o1, Object o2)
  { 
    // Compares on owner.lastRow and negates the result when owner.visible is false, which gives
    // descending order.
    int index = compareValues(
       o1
     , o2
     , owner.lastRow);

    if (!owner.visible)
    { index = -index; }
    
    return index;
  }  

    
  /**
   * Two comparators are equal when their toString text matches.
   */
  @Override
  public boolean equals(Object o1)
  { return (o1 instanceof ColumnComparator) ?
           toString().equals(o1.toString()) : 
           false;
  }

   
  /**
   * The base version ties every pair; a subclass that overrides it supplies the real ordering.
   */
  public int compareValues(Object o1, Object o2, int col)
  { return 0; }

  
  public static int compareInts(int i, int j)
  { 
    if (i < j)
    { return -1; }
    
    if (i > j)
    { return 1; }

    return 0;  
  }  
  
  public static int compareLongs(long i, long j)
  {
    if (i < j)
    { return -1; }
    
    if (i > j)
    { return 1; }
    
    return 0;
  }
  
  public static int compareDoubles(double i, double j)
  {
    if (i < j)
    { return -1; }
    
    if (i > j)
    { return 1; }
    
    return 0;
  }  

  public static int compareObjects(Object o1, Object o2)
  { 
    // Null sorts before any value, and two nulls tie.
    if (o1 == null)
    { 
      return (o2 == null) ? 
             0 :
             -1;
    }
    else
    if (o2 == null)
    { return 1; }
    
    try
    {    
      // Strings compare ignoring case, Comparable and Comparator values use themselves, and
      // anything else compares its toString ignoring case. Any exception, such as a String meeting
      // a non-String, counts as a tie.
      if (o1 instanceof String)
      { return ((String)o1).
                compareToIgnoreCase(
                  (String)o2
                ); 
      }    
      else
      if (o1 instanceof Comparable)
      { return ((Comparable)o1).
                compareTo(o2);            
      }
      else
      if (o1 instanceof Comparator)
      { return ((Comparator)o1).
                compare(o1, o2); 
      }
      else
      { return (o1.toString()).
                compareToIgnoreCase(
                  (o2.toString())
                ); 
      }
    }
    catch(Exception x)
    { return 0; }
  }
  
  /**
   * True when column is one of the owner's sort columns; a null set or an exception gives false.
   */
  protected final boolean isSortColumn(int column)
  { 
    if (owner.pendingKeys == null)
    { return false; }
    
    try
    { return owner.pendingKeys.contains(
               new Integer(column)
             ); 
    }
    catch(Exception x)
    { }    
    
    return false; 
  }
  
  
  protected final void refreshHeaders()
  { 
    TableColumnModel model; 
    
    TableColumn col;
    
    Object key;
    
    model = owner.table.getColumnModel();
    
    // set headers for columns
    for (int i=0; i < owner
                        .tableModel
                        .getColumnCount(); 
             i = i + 1)
    { 
      col = model.getColumn(i);
      col.setHeaderValue(
        owner.tableModel.getColumnName(
                         col.getModelIndex() 
        ));
    }
    
    owner.table.getTableHeader()
         .repaint();

                
    // The selected item is turned into a key before sorting and back afterwards, so the same row
    // stays selected even though its index changes.
    key = owner.keyResolver
       .convert(
         owner.getSelectedItem()
       );

    resortTable();
    
    owner.selectObject(
      owner.keyResolver
         .revert(key)
    );
  }
 
 
  protected final void resetSortOrder(int i)
  { owner.lastRow = i; }
  
  protected final void setAscending(boolean b)
  { owner.visible = b; }
  
  
  private void initSortColumns(int[] cols)
  { 
    owner.lastRow
      = -1;
    
    owner.pendingKeys 
      = new HashSet();
    
    if (cols == null)
    { return; }
      
    // The first given column becomes lastRow, the active one, and every column goes into
    // pendingKeys; for {3, 1}, lastRow is 3 and pendingKeys holds 3 and 1.
    for (int i  = 0; i < cols.length; i++)
    {
      if (owner.lastRow 
        == -1)
      { owner.lastRow = cols[i]; }

      owner.pendingKeys.add(
        new Integer(cols[i])
      );
    }
  } 
 
 
  protected final void resortTable()
  { 
    TableCellEditor editor;
    
    // if table is in edit mode, kill that mode before sorting
    if (owner.table.isEditing())
    {
      // Editing is cancelled, not stopped, so a half-typed value is dropped instead of being
      // written into a row that sorting is about to move; failures here are ignored.
      try
      { (editor = owner.table.getCellEditor())
                       .cancelCellEditing(); 
      } 
      catch(Exception x)
      { } 
    }
    
    // The model's row list is sorted in place with owner.sorter, then a whole-table change event
    // makes the JTable re-read every row.
    Collections.sort(
      owner.tableModel.getRows()
    , owner.sorter
    ); 
     
    // tell the table that the model has changed 
    // so that it will refresh itself
    owner.table.tableChanged(
      new TableModelEvent(
        owner.tableModel
      )
    ); 
    
    // repaint the table
    owner.table.repaint();
  } 
}
