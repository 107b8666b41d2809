package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;

/**
 * Statement count hint mouse listener class
 *
 * <p>Displays a hint on the mouse click event at the statement count field.
 */
final class StatementCountHintMouseListener extends MouseAdapter {

    /**
     * Parent panel class
     */
    private LoanSummaryPanel owner;

    /**
     * Constructor
     *
     * @param owner  owner panel
     * @param dummy  unused parameter
     */
    StatementCountHintMouseListener(final LoanSummaryPanel owner, final LoanSummaryPanel2 dummy) {
        super();

        // The second constructor argument is never stored or used.
        this.owner = owner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void mousePressed(final MouseEvent event) {
        final String propFile = "lnn.18";
        final String ruleId = "statement.count.";
        // The intro is a plain resource, with no account name inserted.
        final String promptTxt = AppSettings.getKeyedResource(propFile, ruleId + "prompt.intro.txt");
        final PromptDialog dlg = new PromptDialog(this.owner.parent.context, propFile, ruleId, promptTxt, true);
        dlg.show();
        // Only when isCancelled() is false does LAMS_VLSA run, the same action the date and balance
        // hints use.
        if (!dlg.isCancelled()) {
            final Action action = this.owner.parent.actionManager.getActionByKey("LAMS_VLSA");
            action.actionPerformed(new ActionEvent(this, this.hashCode(), ""));
        }
    }

}
