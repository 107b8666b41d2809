package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * Refreshes the panel while it is showing.
 */

final class ShowingObserver implements Observer
   {
   private StatementMatchPanel panel;
   
   /**
    * Create the observer.
    *
    * @param panel  The panel for refreshing.
    */
      
   ShowingObserver(StatementMatchPanel panel)
      { this.panel = panel; }
      
      
   /**
    * Handle the notification.
    *
    * @param notifier  The notifier for the event - not used.
    * @param arg  The notified value.
    */
         
   @Override
   public final void update(Observable notifier, Object arg)
      {
      // Notifications that arrive while the panel is off screen are dropped here, not queued.
      if (panel.isShowing())
         panel.showingRefresh(arg);
      }
   }
