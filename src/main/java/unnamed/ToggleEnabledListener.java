/*
 * Enables the day value field and its label only while the fifth entry (index 4) of the
 * days-in-year combo is selected. Every other index disables both.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleEnabledListener
  implements ActionListener
{
  private LoanAccountDialog owner;
  
  ToggleEnabledListener(LoanAccountDialog dlg)
  {
    owner = dlg;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    if (owner.daysInYearCombo.getSelectedIndex() == 4)
    {
      owner.dayValueField.setEnabled(true);
      owner.dayValueLabel.setEnabled(true);
    }
    else
    {
      owner.dayValueField.setEnabled(false);
      owner.dayValueLabel.setEnabled(false);
    }
  }
}
