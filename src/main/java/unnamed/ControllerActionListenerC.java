/*
 * Forwards every action event to the owning wizard dialog's goNext method, ignoring the event's
 * contents.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerActionListenerC implements ActionListener {
  private WizardDialog owner;

  ControllerActionListenerC(WizardDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    owner.goNext();
  }
}
