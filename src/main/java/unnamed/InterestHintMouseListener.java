package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;

/**
 * Interest hint mouse listener class
 *
 * <p>Displays a hint on the mouse click event at the interest field.
 */
final class InterestHintMouseListener extends MouseAdapter {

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
    InterestHintMouseListener(final LoanSummaryPanel owner, final LoanSummaryPanel2 dummy) {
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
        final String ruleId = "current.interest.";
        // The intro text is formatted with the account name as its only argument.
        final String promptTxt = this.owner.parent.context.formatMessage(propFile, ruleId + "prompt.intro.txt", new String[]{this.owner.parent.account.getName()});
        final PromptDialog dlg = new PromptDialog(this.owner.parent.context, propFile, ruleId, promptTxt, true);
        dlg.show();
        // Only when isCancelled() is false does LAMS_VLIRA run. The event has this listener as
        // source and its hash code as id.
        if (!dlg.isCancelled()) {
            final Action action = this.owner.parent.actionManager.getActionByKey("LAMS_VLIRA");
            action.actionPerformed(new ActionEvent(this, this.hashCode(), ""));
        }
    }

}
