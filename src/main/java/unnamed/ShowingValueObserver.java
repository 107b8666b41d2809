package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * Selects the notified period while the panel is showing.
 */

final class ShowingValueObserver implements Observer
   {
   private StatementMatchPanel panel;
   
   /**
    * Create the observer.
    *
    * @param panel  The panel for refreshing.
    */
      
   ShowingValueObserver(StatementMatchPanel panel)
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
      // Selections notified while the panel is hidden are ignored, so the panel keeps its earlier
      // period.
      if (panel.isShowing())
         panel.selectPeriod(arg);
      }
   }
