/*
 * Copies the check box's state into the tip panel's show-on-startup setting each time the box
 * fires an action, so a ticked box stores true.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class CheckBoxToggleListener implements ActionListener
{
  private JCheckBox checkBox;
  private TipOfTheDayPanel target;
  
  CheckBoxToggleListener(TipOfTheDayPanel panel, JCheckBox checkBox)
  {
    target = panel;
    this.checkBox = checkBox;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    target.setShowOnStartup(checkBox.isSelected());
  }
}
