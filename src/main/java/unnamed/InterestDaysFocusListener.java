/*
 * On focus loss of the loan dialog's interest-days field, checks whether the value has changed and
 * warns the user when it has. The value 0 brings up a notice about intra-day balances. A whole
 * number above 1 can bring up a prompt that may then open help.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

final class InterestDaysFocusListener
  extends FocusAdapter
{
  private LoanAccountDialog owner;
  
  InterestDaysFocusListener(LoanAccountDialog dlg)
  {
    owner = dlg;
  }
  
  @Override
  public final void focusLost(FocusEvent e)
  {
    // Compares against the value saved at the last focus loss, so leaving the field again without
    // editing it shows nothing.
    if (!owner.interestDaysField.getText().equals(owner.originalInterestDays))
    {
      if ("0".equals(owner.interestDaysField.getText())) {
        MessageDialog.showDialog(
          owner.context, 
          AppSettings.getKeyedResource("lnn.1", "dlg.intra.day.balances.title"), 
          AppSettings.getKeyedResource("lnn.1", "dlg.intra.day.balances"));
      } else {
        try
        {
          // Non-numeric text makes parseInt throw, and the empty catch block skips the prompt. A
          // value of 1 passes parsing but shows no prompt; for example, "3" shows the prompt with
          // 3 filled into the message.
          int val = Integer.parseInt(owner.interestDaysField.getText());
          String baseKey = "dlg.interest.days.prior.";
          // PromptDialog.isPromptShown decides whether this prompt appears at all.
          if ((val > 1) && (PromptDialog.isPromptShown(owner.context, "lnn.1", baseKey)))
          {
            String msg = owner.context.formatMessage(
              "lnn.1", 
              baseKey + 
              "prompt.intro.txt", 
              new String[] {
              String.valueOf(val) });
            PromptDialog promptDlg = new PromptDialog(owner.context, "lnn.1", baseKey, msg);
            promptDlg.show();
            // Unless the prompt was cancelled, the help action is fired as if its button were
            // pressed.
            if (!promptDlg.isCancelled())
            {
              JButton helpBtn = owner.context.addHelpButton(owner, new JPanel());
              if (helpBtn != null)
              {
                Action helpAction = helpBtn.getActionMap().get("helpBtn");
                if (helpAction != null) {
                  helpAction.actionPerformed(new ActionEvent(this, hashCode(), ""));
                }
              }
            }
          }
        }
        catch (Exception ex) {}
      }
    }
    // Runs on every focus loss, whichever branch was taken, so the next comparison starts from the
    // value now in the field.
    owner.originalInterestDays = owner.interestDaysField.getText();
  }
}
