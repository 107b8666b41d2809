/*
 * Renders cells of the interest rate rise table. It draws column 3 and row 1 bold, and gives the
 * amount in the last row of column 3 a colour based on its sign.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

public final class ColouredAmountCellRenderer
  extends BorderedCellRenderer
{
  private InterestRateRiseTablePanel owner;
  
  protected ColouredAmountCellRenderer(InterestRateRiseTablePanel factory)
  {
    owner = factory;
  }
  
  @Override
  public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    // Column 3 and the second row are drawn bold.
    if ((column == 3) || (row == 1))
    {
      Font font = getFont();
      setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
    }
    // Only the last row's column 3 cell is recoloured. A value the parser reads as negative turns
    // green and a positive one red. Zero, a selected cell, or a value that fails to parse or cast
    // keeps the current foreground.
    if ((column == 3) && (row == owner.getRowCount() - 1)) {
      if (isSelected)
      {
        setForeground(getForeground());
      }
      else
      {
        try
        {
          double value2 = AppSettings.parseNumber((String)value);
          if (AppSettings.isNegative(value2)) {
            setForeground(owner.settings.getGreenColor());
          } else if (AppSettings.isZero(value2)) {
            setForeground(getForeground());
          } else {
            setForeground(owner.settings.getRedColor());
          }
        }
        catch (Exception ex)
        {
          setForeground(getForeground());
        }
      }
    }
    return this;
  }
}
