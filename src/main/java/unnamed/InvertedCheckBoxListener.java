/*
 * Stores the inverse of the check box in the post-message setting, so a ticked box stores false
 * and a cleared box stores true.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class InvertedCheckBoxListener
  implements ActionListener
{
  private JCheckBox checkBox;
  private CopyInfoDialog owner;
  
  InvertedCheckBoxListener(CopyInfoDialog dlg, JCheckBox cb)
  {
    owner = dlg;
    checkBox = cb;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    AbstractMessageDisplay.setPostMessageShown(owner.context, !checkBox.isSelected());
  }
}
