package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

/**
 * listens to PropertyChange events and schedules a TitleUpdater
 *   on the event dispatch thread
 */
final class LayoutChangeListener 
implements PropertyChangeListener {

	/**
	 * Every property change, whatever its name, queues its own TitleUpdater. Repeated events are
	 * never merged.
	 */
	final MainFrame frame;
	
	LayoutChangeListener( MainFrame frm )
	{
		this.frame = frm;  
	}
	/**
	 * propertyChange handler
	 * 
	 *    queues a TitleUpdater with invokeLater
	 */
	public final void propertyChange(PropertyChangeEvent arg){
		// Swing call - invokeLater
		SwingUtilities.invokeLater( new TitleUpdater( this ) );
	}
}
