package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Shows the new-statement prompt if the user still wants it, then may run the registered import
 * action.
 */
final class NewStatementPrompt implements Runnable {

    private LoanStatementPanel owner;

    /**
     * Create a runnable to prompt for a new statement
     *
     * @param owner who owns the statements
     *
     *
     */
    NewStatementPrompt(LoanStatementPanel owner) {
        this.owner = owner;
    }

    /**
     * Prompt unless suppressed by user preference
     *
     */
    @Override
    public final void run() {
        // Together these ids key both the stored preference and the prompt text resource.
        final String panelId = "lnn.2";
        final String promptId = "new.statement.";

        // See if user wants to be prompted:

        if (PromptDialog.isPromptShown(owner.context, panelId,
          promptId)) {

            // Retrieve prompt text:

            final String promptText = AppSettings.getKeyedResource(panelId,
              promptId + "prompt.intro.txt");

            // Create the dialog:

            final PromptDialog promptDialog =
              new PromptDialog(owner.context,
                panelId, promptId, promptText);

            promptDialog.show();

            // Unless the prompt was cancelled, the action registered as "LAMS_VLTA" runs.
            if (!promptDialog.isCancelled()) {

                // Invoke the registered action:

                final Action importAction = ((MenuBarBuilder)
                  owner.context.getRequired("LSP.nwSttmnt.hmpd", "PROP_MS_AMS"))
                  .getActionProvider().getActionByKey("LAMS_VLTA");

                // The event source is this runnable and its id is its hash code.
                importAction.actionPerformed(new ActionEvent(this,
                    hashCode(), ""));
            }
        }
    }
}
