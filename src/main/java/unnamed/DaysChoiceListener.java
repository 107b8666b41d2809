/*
 * Handles a choice in the reminder dialog's days combo. For items of the form "N days    " it
 * stores N as the "days" preference under "app.26", then clicks the reminder button
 * programmatically, which fires that button's action listeners just as a user click would.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DaysChoiceListener implements ActionListener {

  private ReminderDialog owner;

  DaysChoiceListener(ReminderDialog owner) {
    this.owner = owner;
  }


  @Override
  public final void actionPerformed(ActionEvent e) {
    String reminderPeriod = (String)owner.daysCombo.getSelectedItem();

    // Only items ending in the exact suffix, trailing spaces included, are handled. For example,
    // "14 days    " stores "14", and other items are ignored.
    if (reminderPeriod != null && reminderPeriod.endsWith(" days    ")) {
      owner.context.setUserPref("app.26", "days", reminderPeriod.substring(0, reminderPeriod.indexOf(" days    ")).trim());
      owner.reminderButton.doClick();
    }
  }
}
