package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Shows the match prompt; meant to be put on the event queue.
 *
 */
final class ShowMatchPromptForLoans implements Runnable {

    private int count;
    private LoanTransactionPanel panel;

    /**
     * matched becomes the count shown in the prompt text.
     */
    ShowMatchPromptForLoans(LoanTransactionPanel panel, int matched) {
        this.panel = panel;
        this.count = matched;
    }

    /**
     * Shows the prompt and runs the match action unless the prompt reports otherwise.
     */
    @Override
    public final void run() {

        // The count picks the wording: 1 uses the single form, any other count such as 0 or 2 uses
        // the plural.
        String msg = panel.context.formatMessage("bank.5", "prompt.intro.txt",
                new String[]{String.valueOf(count) + " " + (count == 1 ? AppSettings.getKeyedResource("bank.5", "prompt.match.single") : AppSettings.getKeyedResource("bank.5", "prompt.match.plural"))});

        PromptDialog dlg = new PromptDialog(panel.context, "bank.5", msg);

        dlg.show();

        // The match action is fired only when the prompt was not cancelled; otherwise nothing more
        // happens.
        if (!dlg.isCancelled()) {

            ActionManager am = ((MenuBarBuilder) panel.context.getRequired("HMPD.atmtch.dfOk", "PROP_MS_AMS")).getActionManager();
            Action action = am.getActionByKey("APA_CAMA");
            action.actionPerformed(new ActionEvent(this, hashCode(), ""));
        }
    }
}
