/*
 * Table panel for parent categories that builds its model and sorter from parent-category classes
 * and fixes both its minimum and preferred size at 200 by 200. It registers a refresh observer on
 * the parent-category list bean taken from the settings. onStop forwards to the stored category
 * list panel's editCategory when such a panel exists.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JTable;

import bank.category.ParentCategoryListBean;

public final class ParentCategoryTablePanel
extends BaseTablePanel {
    private ParentCategoryListBean listBean;

    public ParentCategoryTablePanel(AppSettings settings, Object data, Object extra) {
        super(settings, data, null);
        // The bean must be present in the settings, or registering the observer on the next line
        // throws.
        this.listBean = (ParentCategoryListBean)settings.get("PROP_20_PCTGL_DMC_NM");
        this.listBean.addObserver(new RefreshObserver9(this));
    }

    @Override
    public final BaseTableData createModel(Object data, JTable table) {
        return new ParentCategoryTableData(this, data, table);
    }

    @Override
    protected final ColumnComparator createSorter() {
        return new ParentCategoryComparator(this);
    }

    @Override
    public final Dimension getMinimumSize() {
        return new Dimension(200, 200);
    }

    @Override
    public final Dimension getPreferredSize() {
        return new Dimension(200, 200);
    }

    @Override
    public final String toString() {
        return "ParentCategoryTablePanel";
    }

    @Override
    protected final void onStop() {
        CategoryListPanel panel;
        if ((panel = (CategoryListPanel)this.dataStore.get("PROP_PARENT_CATEGORY_PANEL")) != null) {
            panel.editCategory();
        }
    }
}
