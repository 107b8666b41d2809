/*
 * Reloads the interest check report stored in the context. When it is absent, the main frame is
 * asked to open it first; if the lookup still fails, nothing is reloaded.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class ShowInterestCheckAction extends ActionBase {
  @Override
  public final void actionPerformed(ActionEvent e) {
    MainViewHost interestCheckReport =
        (MainViewHost) context.get("PROP_INTCHK_RPT");
    
    if (interestCheckReport == null) {
      MainFrame mainFrame = (MainFrame)context.get("PROP_FRM_AF");

      mainFrame.openPanel("PROP_INTCHK_RPT");
      interestCheckReport = (MainViewHost) context.get(
    		  "PROP_INTCHK_RPT");
    }

    if (interestCheckReport != null) {
      interestCheckReport.reloadData();
    }
  }
}
