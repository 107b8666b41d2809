package unnamed;

import app.data.criteria.CriteriaType;
import bank.category.Category;
import bank.category.Wildcard;

import java.beans.PropertyChangeEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

/**
 * Table model of the wildcard rules of one category: column 0 is the criteria type, column 1 the
 * pattern. Only the criteria type is edited in the table, through the panel's combo editor. The
 * rows follow the category's changes ("BEAN_CTG_COOS").
 */
final class CellEditor extends BaseTableData {

    CellEditor(WildcardTablePanel panel, Object category, JTable table) {
        super(panel, table);
        setColumns(new Vector(Arrays.asList(new ColumnSpec2[]{
                new ColumnSpec2(AppSettings.getKeyedResource("bank.10", "col.criteria"), 150, 2),
                new ColumnSpec2(AppSettings.getKeyedResource("bank.10", "col.pattern"), 250, 2)
        })));
    }

    /**
     * Moves the change listener from the old category to the new one.
     */
    @Override
    public final void setSelected(Object category) {
        if (selected instanceof Category) {
            ((Category) selected).getBean().removePropertyChangeListener("BEAN_CTG_COOS", this);
        }
        super.setSelected(category);
        if (selected instanceof Category) {
            ((Category) selected).getBean().addPropertyChangeListener("BEAN_CTG_COOS", this);
        }
    }

    @Override
    public final void propertyChange(PropertyChangeEvent event) {
        reload();
    }

    @Override
    public final void reload() {
        if (selected instanceof Category) {
            replaceRows(new Vector(((Category) selected).getWildcardList()));
        } else {
            replaceRows(new Vector());
        }
    }

    @Override
    public final Object getValueAt(int row, int col) {
        Wildcard wildcard = (Wildcard) getRow(row);
        if (wildcard == null) {
            return "";
        }
        switch (col) {
        case 0: return wildcard.getCriteria();
        case 1: return wildcard.getPattern();
        default: return "";
        }
    }

    @Override
    public final boolean isCellEditable(int row, int col) {
        return col == 0;
    }

    @Override
    public final void setValueAt(Object value, int row, int col) {
        Wildcard wildcard = (Wildcard) getRow(row);
        if (wildcard != null && col == 0 && value instanceof CriteriaType) {
            wildcard.set(((CriteriaType) value).getCriteriaID(), wildcard.getPattern(), wildcard.getMatchCase());
        }
    }
}
