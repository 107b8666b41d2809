package unnamed;

import java.awt.event.ActionEvent;

/**
 * Open a form
 */
public final class FormOpenAction extends ActionBase {
  /**
   * Invoked when an action occurs.
   *
   * @param ev ActionEvent
   */
  @Override
  public final void actionPerformed(final ActionEvent ev) {
    // Open the form
    AppActions.openForm(context, administrator, "FF_O");
  }
}
