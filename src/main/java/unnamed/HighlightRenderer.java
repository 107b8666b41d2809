package unnamed;

import bank.account.Statement;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/** Cell renderer that uses the highlight colour to draw the text for unmatched
 * statements. */
final class HighlightRenderer extends BorderedCellRenderer
{
    private Border highlightBorder;
    private Session tableModel;
    
    public HighlightRenderer(Session tableModel)
    {
        super();
        //record the table model
        this.tableModel = tableModel;
        //init normal border
        wrapBorder(new LineBorder(tableModel.borderColor == null ? getForeground() : tableModel.borderColor, 1, true));
        //init highlight border
        highlightBorder = wrapBorder(new LineBorder(tableModel.highlightColor == null ? getForeground() : tableModel.highlightColor, 1, true));
    }

    /** For statement table cells, changes the colour of the cell if the statement
     * has unmatched transactions.*/
    @Override
    public final Component getTableCellRendererComponent(
        JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column)
    {
        //get default component
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        //change foreground and background colours
        if (!isSelected && column == 8)
        {
            // Column 8 of rows that are not selected shows the highlight when the statement has
            // unmatched transactions, and grey when it has none. The row object must be a
            // Statement.
            if (((Statement)tableModel.getRowObject(row)).getNumOfUnmatchedTransactions() != 0) {
                // The highlight border is applied even when no highlight colour is set.
                if (tableModel.highlightColor != null) setForeground(tableModel.highlightColor);
                setBorder(highlightBorder);
            }
            else
                setForeground(Color.gray);
        }
        //grey out disabled columns
        else
        {
            // Columns 0 and 7 are greyed only when not selected; selected rows keep the default
            // colours.
            if (!isSelected && (column == 0 || column == 7))
                setForeground(Color.gray);
        }
        return this;
    }
}
