/*
 * Toggles the LoanAccountPanel registered under "PROP_LAP_LAP", and does nothing when the context
 * holds none.
 */
package unnamed;

import java.awt.event.ActionEvent;

/**
 * Handle toggling the LAP panel.
 */

public final class ShowLapAction extends ActionBase
   {
   @Override
   public final void actionPerformed(ActionEvent ae)
      {
      LoanAccountPanel lap;
         
      if ((lap = (LoanAccountPanel)context.get("PROP_LAP_LAP")) != null)
         lap.toggleStatus();            
      }
   }
