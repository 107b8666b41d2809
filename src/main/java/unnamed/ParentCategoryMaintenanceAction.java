package unnamed;

import java.awt.event.ActionEvent;

/**
 * Shows the parent category dialog, asking the main frame to create it first when none is
 * registered.
 */
public final class ParentCategoryMaintenanceAction extends ActionBase {
   @Override
   public final void actionPerformed(ActionEvent e) {
      BankCategoryDialog dialog;
      if ((dialog = (BankCategoryDialog) context.get("PROP_PARENT_CATEGORY_MAINTENANCE")) == null) {
         ((MainFrame) context.get("PROP_FRM_AF")).showPanel("PROP_PARENT_CATEGORY_MAINTENANCE");
         // Looked up again because showPanel may have created it.
         dialog = (BankCategoryDialog) context.get("PROP_PARENT_CATEGORY_MAINTENANCE");
      }
      if (dialog != null) {
         dialog.show();
      }
   }
}
