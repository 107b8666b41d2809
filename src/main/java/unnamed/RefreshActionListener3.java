/*
 * Rebuilds the copy-info dialog's layout by calling buildLayout each time an action event arrives.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener3
  implements ActionListener
{
  private CopyInfoDialog owner;
  
  RefreshActionListener3(CopyInfoDialog dlg)
  {
    owner = dlg;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    owner.buildLayout();
  }
}
