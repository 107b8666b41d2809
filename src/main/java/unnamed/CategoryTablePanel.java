package unnamed;

import bank.category.CategoryListBean;
import bank.category.ParentCategoryListBean;
import java.awt.Dimension;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Renders and manages the table panel containing the category list.
 */

public final class CategoryTablePanel extends BaseTablePanel {

    DefaultCellEditor categoryEditor;
    ParentCategoryListBean categoryList;
    private CategoryListBean categoryGroup;

    /**
     * Set when a category in the table has been edited; cleared again via
     * method "clearEdited".
     */

    boolean edited = false;

    /**
     * Creates the category table panel.
     *
     * @param dataStore Application data store
     */

    public CategoryTablePanel(AppSettings dataStore, Object o, Object optional) {
        // The constructor's optional argument is not passed on; null goes to the superclass
        // instead.
        super(dataStore, o, null);
        // categoryGroup is only assigned in beforeInit, so this line relies on beforeInit having
        // run inside the superclass constructor; otherwise it is null here.
        this.categoryGroup.registerObserver(new ReloadObserver2(this));  //refresh table when the list changes
    } //end of CategoryTablePanel constructor method

    public final boolean isEdited() {

        //Has the category table been edited?

        return edited;
    } //end of "isEdited" method

    /**
     * Called by the table model when a category's parent was changed in the table.
     */
    final void modelValueChanged(boolean changed) {
        edited = changed;
    }

    public final void clearEdited(boolean clear) {

        //Erase the memory of whether category table has been edited

        edited = false;
    } //end of "clearEdited" method

    @Override
    protected final TableCellEditor createCellEditor(int column) {
        // Only column 0, the parent category, gets a combo box editor; other columns get null
        // here.
        switch (column) {
        case 0:

            //Category details table parent category editor

            categoryEditor = new DefaultCellEditor(new JComboBox(categoryList.getParentCategoryList().
                    toArray()));
            ((JComboBox) categoryEditor.getComponent()).setEditable(false);
            // The combo box holds the categories as an array taken at this moment, so it needs
            // this observer to follow later list changes.
            categoryList.registerObserver(new ComboBoxUpdater(this));

            return categoryEditor;
        default: //all other columns

            return null;
        }
    }

    @Override
    protected final void beforeInit() {
        // Each store entry must hold the cast type, or a ClassCastException is thrown; a missing
        // entry passes through as null.
        this.categoryGroup = (CategoryListBean)this.dataStore.
                                          get("PROP_21_CTGL_DMC_NM");
        this.categoryList = (ParentCategoryListBean)this.dataStore.
                                          get("PROP_20_PCTGL_DMC_NM");
    } //end of "beforeInit" method

    @Override
    public final BaseTableData createModel(Object tabularData,
                                              JTable dataTable) {
        return new CategoryTableData(this, tabularData, dataTable);
    }

    @Override
    protected final ColumnComparator createSorter() {
        return new CategoryComparator(this);
    }

    @Override
    public final Dimension getMinimumSize() {
        // Minimum and preferred sizes match, so the panel stays at 350 by 350.
        return new Dimension(350, 350);
    }

    @Override
    public final Dimension getPreferredSize() {
        return new Dimension(350, 350);
    }

    @Override
    public final String toString() {
        return "CategoryTablePanel";
    } //end of "tostring" method

    /**
     * Passes the stop on to the category manager panel, if one is registered.
     */

    @Override
    protected final void onStop() {

        CategoryManagerPanel categoryManagerPanel;

        // Nothing happens when no category manager panel is stored under this key.
        if ( (categoryManagerPanel = (CategoryManagerPanel) dataStore.
                                       get("PROP_CMP_CP")) != null) {
            categoryManagerPanel.editCategory();
        } //end if
    } //end of "onStop" method
} //end of CategoryTablePanel class
