/*
 * Lets a loan parameters panel refresh its reset buttons on every text change: all three document
 * callbacks (insert, removal and attribute change) call the owner's updateResetButtons.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class DocumentChangeListener implements DocumentListener {

        private AbstractLoanParamsPanel owner;
        DocumentChangeListener(AbstractLoanParamsPanel panel) {
            owner = panel;
        }

            public final void insertUpdate(DocumentEvent e) {
                owner.updateResetButtons();
            }

            public final void removeUpdate(DocumentEvent e) {
                owner.updateResetButtons();
            }

            public final void changedUpdate(DocumentEvent e) {
                owner.updateResetButtons();
            }


}
