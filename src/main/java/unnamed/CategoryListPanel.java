package unnamed;

import bank.category.Category;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Manages parent categories: the parent category twin of CategoryManagerPanel.
 */
public final class CategoryListPanel extends JPanel {

    private AppSettings framework;
    private bank.category.CategoryListBean categoryDatabase;
    private bank.category.ParentCategoryListBean categoryTypeDatabase;
    private ParentCategoryTablePanel categoryTable;
    private JLabel headerLabel;

    public CategoryListPanel(AppSettings framework) {

        this.framework = framework;
        categoryDatabase
                = (bank.category.CategoryListBean) framework.get("PROP_21_CTGL_DMC_NM");
        categoryTypeDatabase
                = (bank.category.ParentCategoryListBean) framework.get("PROP_20_PCTGL_DMC_NM");

        categoryTable = new ParentCategoryTablePanel(this.framework, categoryTypeDatabase, null);

        // The header uses the label's default font in bold, scaled by user.title.size.
        headerLabel = new JLabel();
        Font labelFont = headerLabel.getFont();
        headerLabel.setFont(new Font(labelFont.getName(), Font.BOLD,
                (int) (labelFont.getSize() * framework.getUserPropertyDouble("user.title.size"))));
        headerLabel.setText(AppSettings.getKeyedResource("bank.2", "header") + "");

        JToolBar toolBar = ((CategoryActionSet) framework.get("PROP_MSCA_CMS")).getParentToolBar();

        FormPanel2 headerPanel = new FormPanel2(headerLabel, toolBar);

        setLayout(new BorderLayout());
        add(headerPanel, BorderLayout.NORTH);
        add(categoryTable, BorderLayout.CENTER);
    }

    /**
     * Reloads the table from the current parent category list and selects the first row if none
     * is selected.
     */
    public final void refreshTable() {
        categoryTable.setDataSource(categoryTypeDatabase);
        categoryTable.selectFirstRowIfEmpty();
    }

    /**
     * Adds a new parent category entered in a dialog.
     */
    public final void addCategory() {
        CategoryEntryDialog dialog = new CategoryEntryDialog(framework,
                (MainFrame) framework.get("PROP_FRM_AF"),
                AppSettings.getResourceString("entry.dlg.add.mode"),
                null);

        dialog.show();

        if (!dialog.isCancelled()) {
            // A parent category has no parent of its own.
            Category newCategory = new Category("", null, true);
            dialog.saveTo(newCategory);
            categoryTypeDatabase.getParentCategoryList().add(newCategory);
            categoryTable.selectObject(newCategory);
        }
    }

    /**
     * Renames the selected parent category in a dialog.
     */
    public final void editCategory() {
        CategoryEntryDialog dialog = new CategoryEntryDialog(framework,
                (MainFrame) framework.get("PROP_FRM_AF"),
                AppSettings.getResourceString("entry.dlg.edit.mode"),
                null);

        Category category;
        if ((category = (Category) categoryTable.getRowAt(categoryTable.getSelectedRow())) == null) {
            return;
        }

        dialog.loadFrom(category);
        dialog.show();

        if (!dialog.isCancelled()) {
            dialog.saveTo(category);
            categoryTable.selectObject(category);
        }
    }

    /**
     * Deletes the selected parent category after a confirmation that states how many categories
     * are under it. Those categories are left without a parent.
     */
    public final void deleteCategory() {

        int selected = categoryTable.getSelectedRow();

        Category category;
        if ((category = (Category) categoryTable.getRowAt(selected)) == null) {
            return;
        }

        int count = categoryDatabase.countChildCategories(category);

        if (JOptionPane.showConfirmDialog((MainFrame) framework.get("PROP_FRM_AF"),
                (count == 0) ? framework.formatMessage("bank.2", "dlg.confirm.delete.none", new String[]{category.toString()})
                : (count == 1) ? framework.formatMessage("bank.2", "dlg.confirm.delete.one", new String[]{category.toString()})
                : framework.formatMessage("bank.2", "dlg.confirm.delete.many", new String[]{String.valueOf(count), category.toString()}),
                AppSettings.getResourceString("dlg.confirm.delete.title"),
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

            // The categories under it are cleared of the parent before it leaves the list.
            for (Iterator i = categoryDatabase.getCategoryList().iterator(); i.hasNext();) {
                Category child = (Category) i.next();
                if (child.getParentCategory() == category) {
                    child.setParentCategory(null);
                }
            }
            categoryTypeDatabase.getParentCategoryList().remove(category);

            categoryTable.selectRow(selected);
        }
    }
}
