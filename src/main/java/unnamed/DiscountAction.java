package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
   * Display discount-related payment calculator
   */
  public final class DiscountAction extends ActionBase {
	// actionPerformed
    @Override
	public final void actionPerformed(ActionEvent e) {
        // Get the menu bar builder
        MenuBarBuilder builder = (MenuBarBuilder) context.get("PROP_MS_AMS");

        // Display help on the dialog
        Defaults.showHelp(context, "discount.html", Defaults.helpTitle);

        // Display the dialog by simulating a menu click
        Action action = builder.getRegistry().getAction("MA_HCA");

        // Help is shown first. Running the registered MA_HCA action then opens the dialog exactly
        // as its menu item would, with hashCode as the event id.
        action.actionPerformed(new ActionEvent(this, hashCode(), ""));
    }
  }
