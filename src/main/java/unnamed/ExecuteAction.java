package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// Cancel the target dialog
final class ExecuteAction extends AbstractAction {
  private BaseDialog target;

  ExecuteAction(final BaseDialog target) {
    super();
    this.target = target;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Confirms the dialog given at construction; the event itself is ignored.
    target.confirm();
  }
}
