/*
 * When the offset account combo fires, passes its selected item, cast to LoanAccount, to the
 * dialog so it can update the percent field.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import loan.data.account.LoanAccount;

final class LoanAccountSelectListener
  implements ActionListener
{
  private LoanAccountDialog owner;
  
  LoanAccountSelectListener(LoanAccountDialog dlg)
  {
    owner = dlg;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    LoanAccount selected = (LoanAccount)owner.offsetAccountCombo.getSelectedItem();
    owner.updatePercentField(selected);
  }
}
