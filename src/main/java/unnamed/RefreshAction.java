/*
 * Swing action that calls finish on its wizard dialog whenever it fires, ignoring the event's
 * contents.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RefreshAction extends AbstractAction {
  private WizardDialog controller;

  RefreshAction(WizardDialog controller) {
    this.controller = controller;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    controller.finish();
  }
}
