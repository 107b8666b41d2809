package unnamed;

import bank.category.Category;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Follows the selection in the category table and shows the selected category's name in the
 * wildcard panel's header (the wildcard table follows the selection itself).
 */
final class SelectionListener implements ListSelectionListener {

    private WildcardPanel owner;

    SelectionListener(WildcardPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void valueChanged(ListSelectionEvent event) {
        // Only the final selection of a drag is handled.
        if (event.getValueIsAdjusting()) {
            return;
        }
        ListSelectionModel selectionModel = (ListSelectionModel) event.getSource();
        Object row = selectionModel.isSelectionEmpty() ? null
                : owner.categoryTable.getRowAt(selectionModel.getMinSelectionIndex());
        owner.setHeader(row instanceof Category ? ((Category) row).getDisplayName() : " ");
    }
}
