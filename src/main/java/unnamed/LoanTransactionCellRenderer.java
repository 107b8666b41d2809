/*
 * Renders loan transaction table cells: the bordered base renderer fills each cell first, then
 * text, font, colour and border are adjusted by column and by whether the row is an interest,
 * balance or ordinary transaction. Colours come from the LoanTransactionTable's fields; where a
 * colour is unset, borders use the renderer's own foreground. Column 6 marks unmatched
 * transactions with a border and a click prompt, and column 5 flags balances that the table's
 * matcher does not reconcile.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import loan.data.account.LoanBalanceTransaction;
import loan.data.account.LoanInterestTransaction;
import loan.data.account.LoanTransaction;

final class LoanTransactionCellRenderer extends BorderedCellRenderer {

    private Border lineBorder;
    private Border totalBorder;
    private Font italicFont;
    private Font boldFont;
    private String clickMessage;
    private LoanTransactionTable model;

    public LoanTransactionCellRenderer(LoanTransactionTable model) {

        this.model = model;

        // Borders are built once here; a null table colour falls back to the renderer's current
        // foreground.
        lineBorder = wrapBorder(new LineBorder(model.matchColor == null ? getForeground() : model.matchColor, 1, true));
        lineBorder = wrapBorder(new LineBorder(model.noMatchColor == null ? getForeground() : model.noMatchColor, 1, true));
        totalBorder = wrapBorder(new LineBorder(model.errorColor == null ? getForeground() : model.errorColor, 1, true));

        Font f = getFont();
        italicFont = new Font(f.getName(), Font.ITALIC, f.getSize());
        boldFont = new Font(f.getName(), Font.BOLD, f.getSize());
        // Prompt text from the keyed resources, shown in column 6 for unmatched rows.
        clickMessage = AppSettings.getKeyedResource("lnn.4", "catg.click.msg");

    }

    @Override
    public final Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {

        // Column 1 holds an Integer, and zero is shown blank.
        if ((column == 1) && (((Integer) value).intValue() == 0)) {
            value = "";
        }

        LoanTransaction entry0 = (LoanTransaction) model.getRowAt(row);

        if ((column == 5) && (entry0 instanceof LoanInterestTransaction)) {
            // interest transactions show no value in this column
            value = "";
        }

        // The base call comes first because it sets the text, colours and border that the steps
        // below override; each later setter wins over earlier ones.
        super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus,
                row, column);

        if ((column == 2) && (entry0 instanceof LoanBalanceTransaction)) {
            setFont(boldFont);
        }

        if ((!isSelected) && (entry0 instanceof LoanBalanceTransaction)) {
            if (model.balanceColor != null) {
                this.setForeground(model.balanceColor);
            }
        }

        if (column == 5) {

            if (!(entry0 instanceof LoanInterestTransaction)) {
                setFont(this.boldFont);

                // The error border and colour apply to selected rows too, unlike the other colour
                // changes.
                if (!model.matcher.isBalanceReconciled(entry0)) {
                    this.setBorder(totalBorder);
                    this.setForeground(model.errorColor);
                }
            }

        } else if (!isSelected) {

            if (entry0 instanceof LoanInterestTransaction) {
                if (model.interestColor != null) {
                    this.setForeground(model.interestColor);
                }
            } else {

                if (column == 1) {
                    setForeground(java.awt.Color.gray);
                }

                if (column == 6) {

                    if (!entry0.isMatched()) {
                        if (model.noMatchColor != null) {
                            this.setForeground(model.noMatchColor);
                        }

                        this.setBorder(lineBorder);
                    } else {
                        setForeground(Color.gray);
                    }

                }

            }

        }

        // Applied last, so the prompt in italics replaces the base text even on selected rows.
        if ((column == 6) && (!entry0.isMatched())) {
            setText(clickMessage);
            this.setFont(italicFont);
        }

        return this;
    }
}
