/*
 * Renders interest offset table cells through the base transaction renderer, then makes columns 5
 * and 7 bold and colours column 7 with the owner panel's color.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

public final class HighlightCellRenderer2 extends TransactionCellRenderer
{
	
	private InterestOffsetTablePanel owner;
	
	protected HighlightCellRenderer2(InterestOffsetTablePanel interestoffsettablepanel)
    {
		super(interestoffsettablepanel);
		owner = interestoffsettablepanel;
    }
	
	@Override
	public final Component getTableCellRendererComponent(JTable jtable, Object obj, boolean flag, boolean flag1, int i, int j)
    {
        super.getTableCellRendererComponent(jtable, obj, flag, flag1, i, j);
        if(j == 5 || j == 7)
        {
            Font font = getFont();
            Font font1 = new Font(font.getName(), Font.BOLD, font.getSize());
            setFont(font1);
        }
        if(j == 7)
        {
            // A selected cell, or an owner with no color, keeps the foreground the base renderer
            // set; otherwise column 7 takes owner.color.
            Color color = flag ? getForeground() : owner.color != null ? owner.color : getForeground();
            setForeground(color);
        }
        return this;
    }

}
