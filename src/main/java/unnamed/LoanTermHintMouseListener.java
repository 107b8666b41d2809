package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;

/**
 * Loan term hint mouse listener class
 *
 * <p>Displays a hint on the "loan data" mouse click event at the loan term label.
 */
final class LoanTermHintMouseListener extends MouseAdapter {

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
    LoanTermHintMouseListener(final LoanSummaryPanel owner, final LoanSummaryPanel2 dummy) {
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
        final String ruleId = "remaining.loan.term.";
        // Unlike the other hint listeners, this intro is read as a plain resource, with no account
        // name inserted.
        final PromptDialog dlg = new PromptDialog(
            this.owner.parent.context, propFile, ruleId,
            AppSettings.getKeyedResource(propFile, ruleId + "prompt.intro.txt"),
            true
        );
        dlg.show();
        // Only when isCancelled() is false does LAMS_LAEA run. The event has this listener as
        // source and its hash code as id.
        if (!dlg.isCancelled()) {
            final Action action = this.owner.parent.actionManager.getActionByKey("LAMS_LAEA");
            action.actionPerformed(new ActionEvent(this, this.hashCode(), ""));
        }
    }

}
