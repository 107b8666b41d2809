/*
 * Shows the payment plan report, opening it through the main frame when no view is registered yet.
 */
package unnamed;

import java.awt.event.ActionEvent;

/**
   * Display payment plan
   */
  public final class PaymentPlanReportAction extends ActionBase {
    // actionPerformed
    @Override
	public final void actionPerformed(ActionEvent e) {
        MainViewHost view = (MainViewHost) context.get("PROP_PYTPLN_RPT");

        if (view == null) {
        	((MainFrame) context.get("PROP_FRM_AF")).open("PROP_PYTPLN_RPT");
            view = (MainViewHost) context.get("PROP_PYTPLN_RPT");
        }

        // The second lookup can still return null, so reloading only runs on a view that was
        // found.
        if (view != null) {
            view.reloadData();
        }
    }
  }
