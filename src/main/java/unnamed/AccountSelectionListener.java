/*
 * Keeps a statement panel's notes view in step with its grid's row selection: once a selection
 * settles, the first selected row is shown, and an empty selection clears the notes only when the
 * grid holds no rows.
 */
package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class AccountSelectionListener implements ListSelectionListener {

    private StatementPanel accountPanel;

    AccountSelectionListener(StatementPanel panel) {
        accountPanel = panel;
    }
    
        public final void valueChanged(ListSelectionEvent event) {
            // Drag and keyboard adjustments send many events; only the final one is acted on.
            if (event.getValueIsAdjusting()) { return; }
            
            ListSelectionModel listSelectionModel = (ListSelectionModel)event.getSource();
            
            if (listSelectionModel.isSelectionEmpty()) {

                if (accountPanel.grid.getRowCount() > 0) { 
                    return;
                }
                accountPanel.notesPanel.setValue(null);

            } else {
                accountPanel.notesPanel.setValue( accountPanel.grid.getRowAt(listSelectionModel.getMinSelectionIndex()) );
            }
            
        }
    };
