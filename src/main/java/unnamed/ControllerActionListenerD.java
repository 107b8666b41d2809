/*
 * Forwards every action event to the owning wizard dialog's goPrevious method, ignoring the
 * event's contents.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerActionListenerD implements ActionListener {
  private WizardDialog owner;

  ControllerActionListenerD(WizardDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    owner.goPrevious();
  }
}
