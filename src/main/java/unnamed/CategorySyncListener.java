package unnamed;

import bank.category.Category;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Keeps the category in sync with the selected description.
 */
final class CategorySyncListener implements ActionListener {

    private TransactionDialog owner;
    
    CategorySyncListener(final TransactionDialog dlg) {
        this.owner = dlg;
    }

    @Override
	public final void actionPerformed(final ActionEvent evt) {
        Category lc;

        // On an edited entry, a category already picked is kept.
        if (this.owner.categoryBox.getSelectedItem() != null && this.owner.isEdit) {
            return;
        }
        // Otherwise the category mapped to the chosen description replaces it. No map, or no
        // mapping, leaves it unchanged.
        if (this.owner.categoryMap != null
            && (lc = (Category)
                this.owner.categoryMap.get(this.owner.descriptionBox
                    .getSelectedItem())) != null)
        {
             this.owner.categoryBox.setSelectedItem(lc);
        }
    }
}
