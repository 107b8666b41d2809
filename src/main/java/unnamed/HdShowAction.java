/*
 * Shows the Defaults dialog stored under "PROP_HD_HD", asking the main frame to create it first
 * when it is missing.
 */
package unnamed;

import java.awt.event.ActionEvent;

/**
 * Handle showing the historic defaults screen.
 */

public final class HdShowAction extends ActionBase
   {
   @Override
   public final void actionPerformed(ActionEvent ae)
      {
      Defaults dialog; 
         
      // If creation still leaves nothing registered, no dialog is shown.
      if ((dialog = (Defaults)context.get("PROP_HD_HD")) == null)
         {
         ((MainFrame)context.get("PROP_FRM_AF")).createPanel("PROP_HD_HD");
         dialog = (Defaults)context.get("PROP_HD_HD");
         }
            
      if (dialog != null)
         dialog.show();
      }
   }
