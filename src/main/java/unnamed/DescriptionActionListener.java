package unnamed;

import bank.category.Category;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Keeps the category of a loan transaction in step with the chosen description, as
 * CategorySyncListener does for bank transactions.
 */
final class DescriptionActionListener implements ActionListener {

    private LoanTransactionDialog dialog;

    DescriptionActionListener(LoanTransactionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Category category;

        // When editing, a category already set is kept.
        if (dialog.categoryBox.getSelectedItem() != null && dialog.editMode) {
            return;
        }
        // Otherwise the category mapped to the chosen description replaces it. No map, or no
        // mapping, leaves it unchanged.
        if (dialog.descriptionCategories != null
            && (category = (Category) dialog.descriptionCategories.get(dialog.descriptionBox.getSelectedItem())) != null) {
            dialog.categoryBox.setSelectedItem(category);
        }
    }
}
