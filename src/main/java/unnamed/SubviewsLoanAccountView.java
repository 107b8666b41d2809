/*
 * Table view of loan accounts, with single-row selection, a wrapping cell renderer and component
 * cell editors. The showSubviews flag, saved as a user preference and mirrored in the
 * "DisplayLoanAccountSubviews" menu check box, controls whether selecting a row opens the editor
 * in column 0 to show that row's subview. The view listens to the shared loan account list model
 * for changes.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import loan.data.account.LoanAccountListData;

public final class SubviewsLoanAccountView
  extends BaseTablePanel
{
  Color offsetColor;
  private LoanAccountListData accountListModel;
  boolean showSubviews = true;
  
  public SubviewsLoanAccountView(AppSettings context, Object colWidths, JComponent accountsMenu)
  {
    super(context, colWidths, null);
    

    // The saved preference replaces the default of true; this call also writes the value back and
    // syncs the menu check box.
    setShowSubviews(context.getUserPrefBoolean("lnn.0", "show.subviews"));
    
    loaded = true;
    try
    {
      // A failure to set single selection is ignored, and the table keeps its previous selection
      // mode.
      table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    catch (Exception ex) {}
    // When a keystroke starts editing, focus moves into the editor component.
    table.setSurrendersFocusOnKeystroke(true);
    accountListModel = ((LoanAccountListData)context.get("PROP_51_LACCL_DMC_NM"));
    accountListModel.addObserver(new ReportRefreshObserver(this));
    // The colour used for offset accounts comes from the "user.offset.account.color" user
    // property.
    offsetColor = UiUtils.parseColor(context.getUserProperty("user.offset.account.color"));
  }
  
  public final void setShowSubviews(boolean value)
  {
    showSubviews = value;
    dataStore.setUserPref("lnn.0", "show.subviews", value);
    MenuBarBuilder factory = (MenuBarBuilder)dataStore.get("PROP_MS_AMS");
    
    JMenuItem item = (JMenuItem)factory.getMenuItem("DisplayLoanAccountSubviews");
    JCheckBoxMenuItem checkBox = (JCheckBoxMenuItem)item.getComponent();
    checkBox.setSelected(value);
    

    // Opens the editor in column 0 of the selected row; with no row selected the row index is -1,
    // and JTable.editCellAt then returns false without editing.
    table.editCellAt(table.getSelectedRow(), 0);
    table.repaint();
  }
  
  public final boolean isShowSubviews()
  {
    return showSubviews;
  }
  
  @Override
  public final BaseTableData createModel(Object source, JTable dataTable)
  {
    return new AccountTableData(this, source, dataTable);
  }
  
  @Override
  protected final ColumnComparator createSorter()
  {
    return new AccountNameComparator(this);
  }
  
  @Override
  public final void selectItem(Object item)
  {
    super.selectItem(item);
    // After the base class selects the item, the editor in column 0 is opened so the selected row
    // shows its subview.
    if (showSubviews)
    {
      table.editCellAt(table.getSelectedRow(), 0);
      table.repaint();
    }
  }
  
  @Override
  public final boolean usesSavedWidths()
  {
    return true;
  }
  
  @Override
  protected final TableCellRenderer createCellRenderer()
  {
    return new WrappingCellRenderer(this);
  }
  
  @Override
  protected final TableCellEditor createCellEditor(int columnIndex)
  {
    return new ComponentCellEditor(this);
  }
  
  @Override
  public final Dimension getPreferredSize()
  {
    // The preferred width is the inherited width, and the preferred height is fixed at 150; the
    // minimum size is 150 by 150.
    return new Dimension(width, 150);
  }
  
  @Override
  public final Dimension getMinimumSize()
  {
    return new Dimension(150, 150);
  }
  
  @Override
  protected final void onStop()
  {
    // Nothing happens while the application frame reports itself open. Otherwise, if a loan
    // account panel is registered under "PROP_LAP_LAP", its editAccount is called.
    AbstractLoanApplication frame = (AbstractLoanApplication)dataStore.get("PROP_FRM_AF");
    if (frame.isFrameOpen()) {
      return;
    }
    LoanAccountPanel targetPanel = (LoanAccountPanel)dataStore.get("PROP_LAP_LAP");
    if (targetPanel != null) {
      targetPanel.editAccount();
    }
  }
}
