package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * Refreshes the combos when the statement sort order option is set.
 */

final class SortOrderObserver implements Observer
   {
   private StatementMatchPanel panel;
   
   /**
    * Create the observer.
    *
    * @param panel  The panel for refreshing.
    */
      
   SortOrderObserver(StatementMatchPanel panel)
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
      // The option list notifies for other changes too. The combos are rebuilt only when it
      // contains the statement sort order option.
      if (panel.sortOptions.containsOption("OPTION_STMSRTORD"))
         panel.updateCombos();
      }
   }
