package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;

/**
 * listens to PropertyChange events of a split pane and keeps the
 *    "DisplayAccounts" menu item in sync with the divider location
 */
final class DividerMenuSync 
implements PropertyChangeListener {

	private MainSplitPanel  holder;
	
	DividerMenuSync( MainSplitPanel holder )
	{
		this.holder = holder;  
	}

	public final void propertyChange(PropertyChangeEvent arg0) 
	{
		// The event source must be a JSplitPane. Any other source throws ClassCastException.
		JSplitPane splitPane = (JSplitPane) arg0.getSource();
		MenuBarBuilder reg = (MenuBarBuilder) holder.context.get( "PROP_MS_AMS" );
		JMenuItem item = (JMenuItem) reg.getMenuItem( "DisplayAccounts"  );  
		JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem) item.getComponent();
		// Divider locations 0 to 4 count as collapsed and unselect the item, while 5 or more
		// selects it. The item is changed only on a mismatch.
		if ( menuItem.isSelected()  && splitPane.getDividerLocation() < 5 )
		{
			menuItem.setSelected( false );
		}
		else if ( ! menuItem.isSelected()  && splitPane.getDividerLocation() > 4 )
		{
			menuItem.setSelected( true );
		}
	}
}
