/*
 * Resets the loan dialog's offset settings when the type combo fires an action.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetSelectionListener
  implements ActionListener
{
  private LoanAccountDialog owner;
  
  ResetSelectionListener(LoanAccountDialog dlg)
  {
    owner = dlg;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    // Offset mode is on only when the selected type equals typeLabels[1].
    owner.offsetEnabled = owner.typeLabels[1].equals(owner.typeCombo.getSelectedItem());
    owner.offsetAccountCombo.setSelectedItem(owner.noneAccount);
    owner.masterAccountCombo.setSelectedItem(owner.noneAccount);
    // Both account links are cleared to noneAccount, and the percent field is set to 1.0 in the
    // app's percent format. updateOffsetState runs last, after the flag and all fields are reset.
    owner.offsetPercentField.setText(AppSettings.getPercentFormat().format(1.0));
    owner.updateOffsetState();
  }
}
