/*
 * On a mouse press, and only while the payout plan's loan term field is enabled, opens a prompt
 * for the original loan term. Unless that prompt is cancelled, it then runs the "LAMS_LAEA" action
 * from the parent panel's action manager. Because isCancelled is read right after show returns,
 * the prompt has to block until it is closed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;

final class IntroDialogMouseListener extends MouseAdapter
{
  private PayoutPlanPanel panel;
  
  IntroDialogMouseListener(PayoutPlanPanel payoutplanpanel1, LoanSummaryPanel2 pagecontext)
  {
    panel = payoutplanpanel1;
  }
  
  public final void mousePressed(MouseEvent mouseevent)
  {
    if (!panel.loanTermField.isEnabled()) {
        return;
    }
    String s                = "lnn.18";
    String propertyName     = "original.loan.term.";
    String resourceValue    = AppSettings.getKeyedResource(s, propertyName + "prompt.intro.txt");
    PromptDialog promptdialog = new PromptDialog(panel.parentPanel.context, s, propertyName, resourceValue, true);
    promptdialog.show();
    // The named action runs only when the prompt is not cancelled.
    if (!promptdialog.isCancelled())
    {
      Action action  = panel.parentPanel.actionManager.getAction("LAMS_LAEA");
      ActionEvent event = new ActionEvent(this, hashCode(), "");
      action.actionPerformed(event);
    }
  }
}
