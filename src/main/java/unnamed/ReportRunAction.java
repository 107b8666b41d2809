package unnamed;

import java.awt.event.ActionEvent;

/**
 *  Deletes the selected rate in the loan interest rate panel, if that panel exists
 */
public final class ReportRunAction extends ActionBase {

   /**
    * Acts only when the context holds a rate panel under this key; otherwise nothing happens.
    */
   @Override
   public final void actionPerformed(ActionEvent e) {
      LoanInterestRatePanel paymentPanel = null;
      if ((paymentPanel = (LoanInterestRatePanel) context.get("PROP_LIRP_LIRP")) != null) {
         paymentPanel.deleteSelectedRate();
      }
   }
}
