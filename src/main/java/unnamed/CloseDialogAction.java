package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Implements an action for closing off the dialog box.
 */
final class CloseDialogAction extends AbstractAction {

  /**
   * Stored reference to the parent dialog box.
   */
  private ButtonPanel dialog;

  /**
   * Create a new close dialog action for the given dialog box.
   */
  CloseDialogAction(ButtonPanel dialog) {
    super();

    // Retain dialog box reference
    this.dialog = dialog;
  }

  /**
   * Closes only when canClose allows it, marking the dialog not cancelled before disposing of it;
   * otherwise the dialog stays open unchanged.
   */
  @Override
  public final void actionPerformed(ActionEvent e) {
    // When this method is called, close the dialog if it allows it.
    if (dialog.canClose()) {
      // Close dialog
      dialog.setCancelled(false);
      this.dialog.dispose();
    }
  }
}
