/*
 * Does the same check on the offset account combo: if it is enabled and holds fewer than two
 * entries, a mouse press shows the no-offset information dialog.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

final class NoOffsetLinkClickListener extends MouseAdapter
{
  private LoanAccountDialog owner;
  
  NoOffsetLinkClickListener(LoanAccountDialog dlg)
  {
    owner = dlg;
  }
  
  @Override
  public final void mousePressed(MouseEvent me)
  {
    if ((owner.offsetAccountCombo.isEnabled()) && 
      (owner.offsetAccountCombo.getItemCount() < 2)) {
      JOptionPane.showMessageDialog(
        owner, 
        UiUtils.getHtmlHeader() + 
        AppSettings.getKeyedResource("lnn.1", "dlg.offset.link.no.offset"), 
        AppSettings.getKeyedResource("lnn.1", "dlg.offset.link.no.offset.title"), 
        1);
      // Closes the drop-down so the near-empty list does not stay open behind the message.
      owner.offsetAccountCombo.hidePopup();
    }
  }
}
