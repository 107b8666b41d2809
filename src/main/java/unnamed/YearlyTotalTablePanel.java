/*
 * Table panel of yearly totals whose model is YearlyTotalTableData and whose rows are sorted by a
 * YearlySorter. setYear, or its alias select, stores the given value in yearTotal and then reloads
 * the model. When the third constructor argument is a combo box, a listener for it is attached
 * during construction.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Table panel listing yearly totals
 */
public final class YearlyTotalTablePanel extends BaseTablePanel {

    int yearTotal = 0;

    CategoryTotals rowHandler;

    public YearlyTotalTablePanel(AppSettings properties,
            Object domainObject,
            Object tablePanel) {
        super(properties, domainObject, tablePanel);
    }

    @Override
    public final BaseTableData createModel(Object selectedItem, JTable table) {
        return new YearlyTotalTableData(this, selectedItem, table);
    }

    public final void setYear(int i) {
        yearTotal = i;
        tableModel.reload();
    }

    /** The summary (0) and detail (1) buttons choose the mode through this name. */
    public final void select(int i) {
        setYear(i);
    }

    public final int getYear() {
        return yearTotal;
    }

    @Override
    protected final ColumnComparator createSorter() {
        return new YearlySorter(this);
    }

    @Override
    public final Dimension getPreferredSize() {
        return new Dimension(width, 300);
    }

    @Override
    public final String toString() {
        return "YearlyTotalTablePanel";
    }

    @Override
    public final void afterInit() {
        super.afterInit();

        // afterInit runs inside the base constructor after data has been set, so the combo box is
        // already available here.
        if (this.data instanceof JComboBox) {
            ((JComboBox) this.data).addItemListener(new ComboSelectionListener3(this));
        }
    }

    public final void setRowHandler(CategoryTotals rowHandler) {
        this.rowHandler = rowHandler;
    }
}
