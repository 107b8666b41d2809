/*
 * Forwards every action event to the owning wizard dialog's ForCommandLine method, ignoring the
 * event's contents.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerActionListenerA implements ActionListener {
  private WizardDialog owner;
  ControllerActionListenerA(WizardDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    owner.ForCommandLine();
  }
}
