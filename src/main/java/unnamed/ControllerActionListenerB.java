/*
 * Forwards every action event to the owning wizard dialog's ForFile method, ignoring the event's
 * contents.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerActionListenerB implements ActionListener {
  private WizardDialog owner;
  ControllerActionListenerB(WizardDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    owner.ForFile();
  }
}
