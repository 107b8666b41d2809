/*
 * Keeps the status panel's current category in step with a list selection. It moves the panel's
 * BEAN_CTG_COOS property listener from the old category to the new one, then refreshes the status.
 */
package unnamed;

import bank.category.Category;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class CategorySelectionListener
implements ListSelectionListener {
    private CategoryStatusPanel owner;

    CategorySelectionListener(CategoryStatusPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void valueChanged(ListSelectionEvent event) {
        // Events fired while the selection is still being adjusted are skipped, so the listener
        // moves only once the selection settles.
        if (event.getValueIsAdjusting()) {
            return;
        }
        ListSelectionModel selectionModel = (ListSelectionModel)event.getSource();
        // Move the observer from the previous category to the newly selected one
        if (this.owner.category != null) {
            this.owner.category.getBean().removePropertyChangeListener("BEAN_CTG_COOS", this.owner);
        }
        if (selectionModel.isSelectionEmpty()) {
            this.owner.category = null;
        } else {
            // With several rows selected, the lowest selected index decides the category.
            int index = selectionModel.getMinSelectionIndex();
            this.owner.category = (Category)this.owner.owner.getRowAt(index);
        }
        if (this.owner.category != null) {
            this.owner.category.getBean().addPropertyChangeListener("BEAN_CTG_COOS", this.owner);
        }
        // The refresh runs in every case, including an empty selection where the category is null.
        this.owner.refreshStatus();
    }
}
