package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener for dealing with combo selection events.
 */

final class ComboSelectionListener2 implements ItemListener
   {
   private StatementMatchPanel panel = null;
   
   /**
    * Create the listener, given a panel reference.
    *
    * @param panel  The panel needed for the notification.
    */
   
   ComboSelectionListener2(StatementMatchPanel panel)
      {
      this.panel = panel;
      }
      
   
   /**
    * The handler for the combo selection event
    *
    * @param  e  The event details.
    */
   
   @Override
   public final void itemStateChanged(ItemEvent e) 
      {
      // Only SELECTED is forwarded. A selection change also fires DESELECTED for the old item,
      // which would otherwise notify a second time.
      if (e.getStateChange() == ItemEvent.SELECTED) 
         panel.periodObservable.notifyObservers(panel.periodCombo.getSelectedItem());
      }
   }
