package unnamed;

import bank.category.Category;
import bank.category.ParentCategoryList;

import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * Dialog for the name of a category and, when a parent category list is given, its parent
 * category. Without a list (parent categories themselves) only the name is asked for.
 */
public final class CategoryEntryDialog extends ButtonPanel {

    /**
     * This id also keys every resource string the dialog reads.
     */
    @Override public final String getPanelId() { return "bank.1"; }

    private UndoableTextField nameField = new UndoableTextField(25);

    private JComboBox parentBox;

    private GridFormPanel panel = new GridFormPanel();

    public CategoryEntryDialog(AppSettings context, Frame parent, String mode, ParentCategoryList parentCategories) {

        // The mode phrase is placed directly in front of the resource title.
        super(context, parent, mode + AppSettings.getKeyedResource("bank.1", "title"));

        this.panel.setBorder(BorderFactory.createEtchedBorder());
        if (parentCategories != null) {
            this.parentBox = new JComboBox(parentCategories.toArray());
            this.parentBox.setEditable(false);
            this.panel.addNamedRow(AppSettings.getKeyedResource("bank.1", "parent.txt"), this.parentBox);
        }
        this.panel.addNamedRow(AppSettings.getKeyedResource("bank.1", "name.txt"), this.nameField);

        this.setContentPane(this.panel);
    }

    /**
     * Writes the entered name, and the chosen parent when there is a parent row, to the category.
     */
    public final void saveTo(Category category) {
        category.setName(this.nameField.getText());
        if (this.parentBox != null) {
            category.setParentCategory((Category) this.parentBox.getSelectedItem());
        }
    }

    /**
     * Loads the dialog from the category; a null category leaves the fields as they are.
     */
    public final void loadFrom(Category category) {
        if (category != null) {
            this.nameField.setTextAndClearUndo(category.getName());
            if (this.parentBox != null) {
                this.parentBox.setSelectedItem(category.getParentCategory());
            }
        }
    }

    /**
     * The name must not be empty.
     */
    @Override protected final boolean canClose() {
        if (this.nameField.getText().equals("")) {
            JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("bank.1", "dlg.missing.name"),
                                          AppSettings.getKeyedResource("bank.1", "dlg.missing.name.title"), JOptionPane.WARNING_MESSAGE);
            this.nameField.requestFocusInWindow();
            return false;
        }
        return true;
    }
}
