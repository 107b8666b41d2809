package unnamed;

import bank.category.Category;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Manages categories
 *
 */
public final class CategoryManagerPanel extends JPanel {

    private AppSettings framework;
    private bank.category.CategoryListBean categoryDatabase;
    private bank.category.ParentCategoryListBean categoryTypeDatabase;
    private CategoryTablePanel categoryTable;
    private JLabel headerLabel;

    /**
     * Constructor for the CategoryManagerPanel object
     */
    public CategoryManagerPanel(AppSettings framework) {

        // Get properties
        this.framework = framework;
        // Both lists are fetched from the shared settings by key when the panel is built.
        categoryDatabase
                = (bank.category.CategoryListBean) framework.get("PROP_21_CTGL_DMC_NM");
        categoryTypeDatabase
                = (bank.category.ParentCategoryListBean) framework.get("PROP_20_PCTGL_DMC_NM");

        // Create the category table
        categoryTable = new CategoryTablePanel(this.framework, categoryDatabase, null);

        // Create the header label
        headerLabel = new JLabel();
        Font labelFont = headerLabel.getFont();
        // The header uses the label's default font in bold, scaled by user.title.size, e.g. 12 x
        // 1.5 = 18 points; the int cast drops any fraction.
        headerLabel.setFont(new Font(labelFont.getName(), Font.BOLD,
                (int) (labelFont.getSize() * framework.getUserPropertyDouble("user.title.size"))));
        headerLabel.setText(AppSettings.getKeyedResource("bank.0", "header") + "");

        // Create tool bar
        JToolBar toolBar = ((CategoryActionSet) framework.get("PROP_MSCA_CMS")).getCategoryToolBar();

        // Lay out the header area
        FormPanel2 headerPanel = new FormPanel2(headerLabel, toolBar);

        // Add to a border layout
        setLayout(new BorderLayout());
        add(headerPanel, BorderLayout.NORTH);
        add(categoryTable, BorderLayout.CENTER);

    }

    /**
     * Gets the category table
     *
     * @return The category table
     */
    public final BaseTablePanel getCategoryTable() {
        return categoryTable;
    }

    /**
     * Adds a new category entered in a dialog
     */
    public final void addCategory() {

        // Instantiate the entry dialog
        CategoryEntryDialog newCategoryEntryDialog = new CategoryEntryDialog(framework,
                (MainFrame) framework.get("PROP_FRM_AF"),
                AppSettings.getResourceString("entry.dlg.add.mode"),
                this.categoryTypeDatabase.getParentCategoryList()
        );

        newCategoryEntryDialog.show();

        // See if not canceled
        if (!newCategoryEntryDialog.isCancelled()) {

            // Load entered properties into the category
            CategoryEntryDialog addCategoryDialog = newCategoryEntryDialog;
            // The category is filled from the dialog before it is added, so it enters the list
            // with the entered values.
            Category newCategory = new Category();
            addCategoryDialog.saveTo(newCategory);
            Category newCat = newCategory;

            // Add in the new category to the list
            categoryDatabase.getCategoryList().add(newCat);
            // The new category is then selected in the table.
            categoryTable.selectObject(newCat);

        }
    }

    /**
     * Edits the selected category in a dialog
     */
    public final void editCategory() {

        // Instantiate the entry dialog
        CategoryEntryDialog categoryEditDialog = new CategoryEntryDialog(framework,
                (MainFrame) framework.get("PROP_FRM_AF"),
                AppSettings.getResourceString("entry.dlg.edit.mode"),
                this.categoryTypeDatabase.getParentCategoryList()
        );

        int selected = categoryTable.getSelectedRow();

        Category ctg;

        // When no category is found at the selected row, nothing happens and the dialog built
        // above is never shown.
        if ((ctg = (Category) categoryTable.getRowAt(selected)) == null) {
            return;
        }

        // Fields are loaded from the category before showing; on cancel the category is left
        // unchanged.
        categoryEditDialog.loadFrom(ctg);

        categoryEditDialog.show();

        if (!categoryEditDialog.isCancelled()) {
            // On accept the dialog writes directly into the existing category object, so the list
            // keeps the same object.
            categoryEditDialog.saveTo(ctg);
            // The statements' category totals are reset when the category dialog closes.
            categoryTable.modelValueChanged(true);
            categoryTable.selectObject(ctg);
        }
    }

    /**
     * Deletes the selected category after a confirmation that states how many references it has.
     */
    public final void deleteCategory() {

        int selected = categoryTable.getSelectedRow();

        Category category;

        if ((category = (Category) categoryTable.getRowAt(selected)) == null) {
            return;
        }

        // Count references to this category
        int ctgCount = categoryDatabase.countCategory(category);

        // The wording follows the reference count: none, one, or many with the number included,
        // e.g. 3. Nothing changes unless the user answers Yes.
        if (JOptionPane.showConfirmDialog((MainFrame) framework.get("PROP_FRM_AF"),
                (ctgCount == 0) ? framework.formatMessage("bank.0", "dlg.confirm.delete.none", new String[]{category.toString()})
                : (ctgCount == 1) ? framework.formatMessage("bank.0", "dlg.confirm.delete.one", new String[]{category.toString()})
                : framework.formatMessage("bank.0", "dlg.confirm.delete.many", new String[]{String.valueOf(ctgCount), category.toString()}),
                AppSettings.getResourceString("dlg.confirm.delete.title"),
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

            // Clear this category from any references
            categoryDatabase.removeCategory(category, null);

            // The category is removed from the list only after its references have been cleared by
            // the call above.
            categoryDatabase.getCategoryList().remove(category);

            // The same row index is selected again once the category has been removed.
            categoryTable.selectRow(selected);
        }
    }

    /**
     * Selects the first row of the category table if none is selected.
     */
    public final void reloadCategories() {
        // Leaves an existing selection as it is.
        categoryTable.selectFirstRowIfEmpty();
    }
}
