/*
 * Stores the opposite of the no-reminder button's state as the same "remind" preference, so
 * selecting "no reminder" saves false.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReminderInverseListener implements ActionListener {

  private ReminderDialog owner;


  ReminderInverseListener(ReminderDialog owner) {
    this.owner = owner;
  }


  @Override
  public final void actionPerformed(ActionEvent e) {
    owner.context.setUserPref("app.26", "remind", !owner.noReminderButton.isSelected());
  }
}
