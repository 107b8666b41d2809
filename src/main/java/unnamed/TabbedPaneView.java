/*
 * Lays out a loan parameters panel as a two-tab pane with the tabs along the bottom. Subclasses
 * supply the label and content of tabs 0 and 1 through tabLabel and tabComponent. The other
 * overrides walk both tabs and act only on those whose component is a BaseTablePanel or an
 * AbstractBalanceRenderer.
 */
package unnamed;

import java.awt.Component;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public abstract class TabbedPaneView extends AbstractLoanParamsPanel
{
	
    //-------------------- TabbedPaneView --------------------
    
	  public TabbedPaneView( AppSettings context, String id )
	  {
	  	super(context, id);
	  }
	
	  //-------------------- Abstract methods --------------------
	
	  protected abstract Object      tabLabel( int n );
	  protected abstract JComponent tabComponent( int n );
	
	  //-------------------- Layout management --------------------
	
	  @Override
	  protected JComponent createContentPanel()
	  {
	    JTabbedPane tp_ = new JTabbedPane( JTabbedPane.BOTTOM );
	    for( int i = 0; i < 2; i++ )
	    {
	      tp_.add( tabComponent( i ), tabLabel( i ), i );
	    } // for
	    return tp_;
	  } // createTabbedPane
	
	  /**
	   * Relies on contentPanel being the JTabbedPane built by createContentPanel; tab must be 0 or
	   * 1.
	   */
	  private Component getTabComponent( int tab )
	  {
	    return ((JTabbedPane)contentPanel).getComponentAt( tab );
	  } // getTabComponent
	
	  //-------------------- Overriding protected methods --------------------
	
	  @Override
	  protected final void addTableMouseListener()
	  {
	    PopupContextMenu  menu_;
	    Component         component_;
	
	    // The interest-check popup menu, taken from the ReportMenu stored under
	    // "PROP_MSCA_LNRPTMS", is attached as a mouse listener to the table of each table tab;
	    // with no menu nothing is attached.
	    menu_ = ((ReportMenu)context.get( "PROP_MSCA_LNRPTMS" )).getInterestCheckMenu();
	    if( menu_ != null )
	    {
	      for( int i = 0; i < 2; i++ )
	      {
	        if( (component_ = getTabComponent( i )) instanceof BaseTablePanel )
	        {
	          ((BaseTablePanel)component_).getTable().addMouseListener( menu_ );
	        } // if
	      } // for
	    } // if
	  } // addTableMouseListener
	
	  @Override
	  protected final void refreshTable()
	  {
	    Component component_;
	
	    for( int i = 0; i < 2; i++ )
	    {
	      if( (component_ = getTabComponent( i )) instanceof BaseTablePanel )
	      {
	        // Each table tab gets its own Vector copy of loadRows(), which is called once per tab;
	        // without loan data the tab gets an empty Vector.
	        if( loanData != null )
	        {
	          ((BaseTablePanel)component_).setDataSource( new Vector( loadRows() ) );
	        }
	        else
	        {
	          ((BaseTablePanel)component_).setDataSource( new Vector() );
	        } // if
	      } // if
	    } // for
	    // When the panel has its own table, one more loadRows call fills it, or it is reset with
	    // null when there is no loan data.
	    if( hasTable() )
	    {
	      if( loanData != null )
	      {
	        setRows( loadRows() );
	      }
	      else
	      {
	        setRows( (Collection)null );
	      } // if
	    } // if
	  } // refreshTable
	
	  @Override
	  protected final void applyRendererScale()
	  {
	    Component component_;
	
	    for( int i = 0; i < 2; i++ )
	    {
	      if( (component_ = getTabComponent( i )) instanceof AbstractBalanceRenderer )
	      {
	        ((AbstractBalanceRenderer)component_).setScale( toleranceValue );
	      } // if
	    } // for
	  } // refreshRenderers
}
