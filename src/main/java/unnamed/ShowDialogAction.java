package unnamed;

import java.awt.event.ActionEvent;

/**
 *  Make panel visible and activate it
 */
public final class ShowDialogAction extends ActionBase {

   @Override
   public final void actionPerformed(ActionEvent e) {
      MainFrame3 caller = null;
      // Is it there?
      if ((caller = (MainFrame3) context.get("PROP_CM_CM")) == null) { // It is not - create it
         // Get a reference to the MainFrame
         ((MainFrame) context.get("PROP_FRM_AF")).showPanel("PROP_CM_CM");
         // Looked up again because showPanel may have created it. If the key is still empty,
         // nothing is shown.
         caller = (MainFrame3) context.get("PROP_CM_CM");
      }
      if (caller != null) {
         caller.show();
      }
   }
}
