package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * Renders the daily interest table. Balance and interest errors
 * are shown in red with a border and a tool tip.
 */
public final class DailyInterestCellRenderer extends TransactionCellRenderer
{
	/**
	 * Built once and shared by every error cell.
	 */
	private Border errorBorder = wrapBorder(new LineBorder(Color.red, 1, true));
	private CitPanel model2;
	
	public DailyInterestCellRenderer(CitPanel model)
	{
		super(model);
		model2 = model;
	}
	
	// Support for error detection
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,	int row, int column) 
	{
		// Clear tool tip
		setToolTipText(null);
		// The report column shows an icon instead of its value
		if (column == 9)
		{
			if ("".equals(value))
			{
				setToolTipText(null);
			}
			else if (value instanceof String) 
			{
				setToolTipText((String)value);
			}
			else
			{
				setToolTipText("Click to view Daily Interest calculations");
			}
			value = model2.report;
		}

		// The custom styling below comes after the base call so it overrides what the base sets
		// for this cell. The tool tip is cleared first because one component renders every cell.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Balances always bold
		if (column == 5)
		{
			UiUtils.makeBold(this);
		}
		// Every row of the panel must be a DateBalance.
		DateBalance line = (DateBalance)model2.getRowAt(row);
		// Mark the balance as an error if the line has flags set
		if ((column == 5) && (line.hasFlags())) 
		{
			setForeground(Color.red);
			setBorder(errorBorder);
			setToolTipText(UiUtils.getCompactHtmlHeader() + "Click here for details");
		}
		// Set error background if interest difference is beyond tolerance
		if ((column == 8) && (line.isDifferenceBeyond(model2.scale)))
		{
			setForeground(Color.red);
			setBorder(errorBorder);
			setToolTipText(UiUtils.getCompactHtmlHeader() + "Click here for details");
		}
		
		return this;
	}
}
