package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * Handle refreshing of the panel if something changes about the period list.
 */

final class RefreshObserver4 implements Observer
   {
   private StatementMatchPanel panel;
   
   /**
    * Create the observer.
    *
    * @param panel  The panel for refreshing.
    */
      
   RefreshObserver4(StatementMatchPanel panel)
      { this.panel = panel; }
      
            
   /**
    * Handle the notification.
    *
    * @param notifier  The notifier for the event - not used.
    * @param arg  The notified value - not used.
    */
         
   @Override
   public final void update(Observable notifier, Object arg)
      {
      // Rebuilds the combos on every notification, whether or not the panel is showing. The
      // notified value is ignored.
      panel.updateCombos();
      }
   }
