/*
 * Table model that lists DateBalance rows for a CitPanel and shows how each row's interest
 * estimate compares with the panel's threshold. The constructor defines ten columns whose width
 * keys share one prefix. setSelected stores the row vector, and reload copies it into the rows.
 * getValueAt maps each column to a formatted field, and for column 7 it returns one of the
 * parent's SignIcons instead of text.
 */
package unnamed;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

/**
 * Table model for the interest estimate rows shown by a CitPanel
 */
public final class EstimateTableModel extends BaseTableData {

    private CitPanel parent;

    public EstimateTableModel(CitPanel context, Object parentTag, JTable table) {
        super(context, table);

        this.parent= context;
        // Prefix used by every column key below, so all ten saved widths share one settings
        // namespace.
        String widthKey= ColumnSpec2.widthKey(context.settings, CitPanel.bundleName);
        // defaultWidthValue is set before the columns are defined.
        parent.defaultWidthValue= "1";
        // Column order fixes the indexes used in getValueAt: 0 date, 1 description, 2 start, 3
        // end, 4 days, 5 amount, 6 estimate, 7 sign icon, 8 difference, 9 note.
        setColumns(new Vector(Arrays.asList(new ColumnSpec2 [] {
                new ColumnSpec2(widthKey+"col.date", AppSettings.getKeyedResource(CitPanel.bundleName, "col.date"), 95, 0, true)
                , new ColumnSpec2(widthKey+"col.desc", AppSettings.getKeyedResource(CitPanel.bundleName, "col.desc"), 210, 220, 2, true)
                , new ColumnSpec2(widthKey+"col.start.date", AppSettings.getKeyedResource(CitPanel.bundleName, "col.start.date"), 90, 0, true)
                , new ColumnSpec2(widthKey+"col.end.date", AppSettings.getKeyedResource(CitPanel.bundleName, "col.end.date"), 90, 0, true)
                , new ColumnSpec2(widthKey+"col.days", AppSettings.getKeyedResource(CitPanel.bundleName, "col.days"), 60, 0, true)
                , new ColumnSpec2(widthKey+"col.adj.amount", AppSettings.getKeyedResource(CitPanel.bundleName, "col.adj.amount"), 100, 4, true)
                , new ColumnSpec2(widthKey+"col.adj.estimate", AppSettings.getKeyedResource(CitPanel.bundleName, "col.adj.estimate"), 100, 4, true)
                , new ColumnSpec2(widthKey+"col.movement", AppSettings.getKeyedResource(CitPanel.bundleName, "col.movement"), 25, 0, true, false)
                , new ColumnSpec2(widthKey+"col.error", AppSettings.getKeyedResource(CitPanel.bundleName, "col.error"), 100, 4, true)
                , new ColumnSpec2(widthKey+"col.note", AppSettings.getKeyedResource(CitPanel.bundleName, "col.note"), 60, 0, false, false)
            })
        ));
    }

    @Override
    public final void setSelected(Object tag) {
        // The tag is stored unchecked; reload casts it to Vector, so it must be a Vector or null.
        selected= tag;
    }

    @Override
    public final void reload() {
        // A null selection empties the table instead of keeping the previous rows.
        if (selected == null)
            replaceRows(new Vector());
        else
            replaceRows((Vector)selected);
    }

    @Override
    public final Object getValueAt(int row, int col) {
        // An out-of-range row yields an empty string rather than an exception.
        if (row < 0 || row >= getRowCount())
            return "";

        // get the row
        DateBalance si= (DateBalance)rows.elementAt(row);

        switch (col) {
            case 0:
                return AppSettings.formatDate(si.getDate());
            case 1:
                return si.getDesc();
            case 2:
                return AppSettings.formatDate(si.getStartMs());
            case 3:
                return AppSettings.formatDate(si.getEndMs());
            case 4:
                return String.valueOf(si.getDays());
            case 5:
                return AppSettings.formatNumberOrZero(si.getTotalAmount());
            case 6:
                // Flagged rows show a blank estimate, since their interest figure is not shown as
                // a number.
                return si.hasFlags() ? "" : AppSettings.formatNumberOrZero(si.getInterestAmount());
            case 7:
                // Flags take priority over any comparison, so a flagged row always gets the error
                // icon.
                if (si.hasFlags())
                    return parent.errorRenderer;
                double diffUpd= si.getInterestDifference();
                // Example with scale .005: a difference of -0.01 is below -0.005, so the row is
                // undercharged; 0.01 is overcharged; 0.003 or exactly ±0.005 falls through to
                // equal.
                if (diffUpd < -parent.scale)
                    return parent.underchargeRenderer;
                else if (diffUpd > parent.scale)
                    return parent.overchargeRenderer;
                return parent.equalRenderer;
            case 8:
                if (si.hasFlags())
                    return "";
                diffUpd= si.getInterestDifference();
                // Uses the plain number format rather than formatNumberOrZero, so a zero
                // difference is formatted by that formatter as it stands.
                return AppSettings.getNumberFormat().format(diffUpd);
            case 9:
                return si.getNotes();
        }

        // Any column outside 0 to 9 shows an empty string.
        return "";
    }

}
