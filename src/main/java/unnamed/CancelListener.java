/*
 * Calls applyEndRow on the FileLayoutPanel given at construction each time an action is performed,
 * ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to its controller.
 */
final class CancelListener implements ActionListener {
  private FileLayoutPanel target;

  CancelListener(FileLayoutPanel target) {
    this.target = target;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    this.target.applyEndRow();
  }
}
