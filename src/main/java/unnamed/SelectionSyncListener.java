/*
 * Forwards the table's selected row to the AccountPanel's presenter once a selection change
 * settles; with several rows selected only the lowest index counts.
 */
package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Keeps selection row and selected account consistent 
 */
final class SelectionSyncListener implements ListSelectionListener {

    private AccountPanel parent;

    SelectionSyncListener(AccountPanel parent) {
        this.parent = parent;
    }

    public final void valueChanged(ListSelectionEvent lse) {
        if (lse.getValueIsAdjusting()) {
            return;
        }

        ListSelectionModel l = (ListSelectionModel) lse.getSource();
        if (l.isSelectionEmpty()) {
            // An empty selection on a table that still has rows is ignored, so only an emptied
            // table sends null.
            if (parent.table.getRowCount() > 0) {
                return;
            }
            parent.presenter.forwardValue(null);
        } else {
            // Find out which indexes are selected.
            int minIndex = l.getMinSelectionIndex();
            parent.presenter.forwardValue(parent.table.getRowAt(minIndex));
        }
    }
}
