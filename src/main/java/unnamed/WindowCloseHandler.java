/*
 * Handles a window-closing request by passing the frame's context to AppActions.confirmExit.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseHandler extends WindowAdapter {

	private MainFrame frame;
	
	WindowCloseHandler(MainFrame frm)
	{
		this.frame = frm;  
	}

  	public final void windowClosing(WindowEvent e)
  	{
		AppActions.confirmExit( frame.context );
  	}

}
