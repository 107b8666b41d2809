package unnamed;

import bank.account.Transaction;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * This class is a specific renderer for the category cell in the transaction table to better indicate the status
 * of the transaction. More precisely, it displays a border and an instructional message when a transaction doesn't have an associated category.
 *
 */
final class MatchedCellRenderer extends BorderedCellRenderer
{
    //~ Instance fields ......................................................................................

    /** The table that uses this renderer. */
    private TransactionTable table;

    /** Border for transaction with no matching rule. */
    private javax.swing.border.Border matchedBorder;

    /** Italic font used for not matched cells. */
    private java.awt.Font italicFont;

    /** Message instructing users to provide a category. */
    private String clickMessage;

    //~ Constructors .........................................................................................

    /** Create a new MatchedCellRenderer for the given transaction table.
     *
     * @param table The table that uses this renderer.
     */
    public MatchedCellRenderer(TransactionTable table)
    {
        super();
        this.table = table;

        // A null match color falls back to the renderer's own foreground.
        LineBorder border = new LineBorder((table.matchColor == null) ? getForeground() : table.matchColor, 1,
                true);

        wrapBorder(border);

        LineBorder unmatchedBorder = new LineBorder(
                (table.noMatchColor == null) ? getForeground() : table.noMatchColor, 1, true);

        // matchedBorder is built from the no-match color and is applied only to rows of unmatched
        // transactions.
        matchedBorder = wrapBorder(unmatchedBorder);

        Font font = this.getFont();
        // Keeps the base font's name and size and changes only the style.
        italicFont = new Font(font.getName(), Font.ITALIC, font.getSize());

        Font boldFont = new Font(font.getName(), Font.BOLD, font.getSize());

        clickMessage = AppSettings.getKeyedResource("bank.16", "catg.click.msg");
    }

    //~ Methods ..............................................................................................

    /** Returns the visual representation of this cell when rendering the category column (column #3).
     * Transactions with no category are displayed with a special, hence more visible, font and border.
     *
     * @param adjunctTable The table that uses this renderer.
     * @param value The value of the cell to be rendered.
     * @param isSelected Whether the cell is currently selected.
     * @param hasFocus Whether the cell has the focus.
     * @param rowIndex Row of the cell being rendered.
     * @param columnIndex Column of the cell being rendered.
     *
     * @return The renderer component ready to be displayed.
     */
    @Override
    public final java.awt.Component getTableCellRendererComponent(JTable adjunctTable, Object value,
            boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex)
    {
        // The base renderer runs first so that the color, border, text and font set below override
        // its defaults.
        super.getTableCellRendererComponent(adjunctTable, value, isSelected, hasFocus, rowIndex,
            columnIndex);

        // Every row is expected to hold a Transaction; any other row object causes a
        // ClassCastException.
        Transaction tran = (Transaction) (table.getRowAt(rowIndex));

        // Colors and the border change only for unselected cells, so selected rows keep the
        // selection colors.
        if (!isSelected)
        {
            if (tran.isMatched())
            {
                if (table.matchColor != null)
                {
                    setForeground(table.matchColor);
                }
            }
            else
            {
                if (table.noMatchColor != null)
                {
                    setForeground(table.noMatchColor);
                }

                if (columnIndex == 3)
                {
                    setBorder(matchedBorder);
                }
            }
        }

        // The prompt and italic font replace the category value even on selected rows, so
        // unmatched category cells always show the message.
        if ((columnIndex == 3) && !tran.isMatched())
        {
            setText(clickMessage);
            setFont(italicFont);
        }

        return this;
    }
}
