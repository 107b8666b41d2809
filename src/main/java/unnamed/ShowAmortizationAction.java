/*
 * Shows the amortization dialog stored in the context. When it is absent, the main frame is asked
 * to open it first; if it is still missing after that, nothing happens.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class ShowAmortizationAction extends ActionBase {
  @Override
  public final void actionPerformed(ActionEvent e) {
    ExecuteDialog amortizationDialog = (ExecuteDialog) context.get(
    		"PROP_AMD_AMD");

    if (amortizationDialog == null) {
      MainFrame mainFrame = (MainFrame)context.get("PROP_FRM_AF");
      
      mainFrame.openPanel("PROP_AMD_AMD");
      amortizationDialog = (ExecuteDialog) context.get(
    		  "PROP_AMD_AMD");
    }

    if (amortizationDialog != null) {
      amortizationDialog.show();
    }
  }
}
