package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import loan.data.account.LoanStatement;

/**
 * Copies the table's selected statement into the owner's statementHolder.
 */
final class SelectionSyncListener2 implements ListSelectionListener {

    private LoanStatementPanel owner;

    /**
     * Create a listener to sync selected statements.
     *
     * @param owner who can sync
     *
     */
    SelectionSyncListener2(LoanStatementPanel owner) {
        this.owner = owner;
    }

    /**
     * Process a selection change.
     *
     *
     * @param event callback
     */
    @Override
    public final void valueChanged(final ListSelectionEvent event) {

        // Only the final event of a selection gesture is handled.
        if (event.getValueIsAdjusting()) {
            return;// ignore intermediate events
        }

        // Get the list selection model that changed:

        final ListSelectionModel model =
          (ListSelectionModel) event.getSource();

        // An empty selection clears the holder only when the table has no rows.
        if (model.isSelectionEmpty()) {

            // Keep the current value while the table still has rows

            if (owner.statementTablePanel.getRowCount() > 0) {
                return;
            }

            owner.statementHolder.setValue(null);
        } else {
            // With several rows selected, only the lowest selected row is used.
            final int rowNumber = model.getMinSelectionIndex();
            final LoanStatement statement =
             (LoanStatement) owner.statementTablePanel.getRowAt(rowNumber);

            owner.statementHolder.setValue(statement);
        }
    }
}
