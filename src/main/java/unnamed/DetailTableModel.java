/*
 * Table model for the refund calculator's detail table, where each row is a DateBalance. The
 * constructor builds eleven column specs, each with a prefixed preference key and a header read
 * from the panel's bundle. reload copies the current selection into the rows. getValueAt formats
 * one field per column, except column 9, which returns one of three renderer objects from the
 * panel according to the sign of the total difference.
 */
package unnamed;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

public final class DetailTableModel extends BaseTableData 
{
	private RefundCalculatorTablePanel panel;
	
	public DetailTableModel(RefundCalculatorTablePanel dt, Object data, JTable table) 
	{
		super(dt, table);
		this.panel = dt;
		
		// Every column's preference key starts with this prefix, which comes from the panel's data
		// store and bundle name.
		String prefix = ColumnSpec2.widthKey(panel.dataStore, RefundCalculatorTablePanel.bundleName);
		panel.defaultWidthValue = "1";
		
		Vector newList = new Vector(Arrays.asList(
			new ColumnSpec2[] { 
				new ColumnSpec2(prefix + "col.date", AppSettings.getKeyedResource(RefundCalculatorTablePanel.bundleName, "col.date"), 100,  0, true),
				new ColumnSpec2(prefix + "col.desc", AppSettings.getKeyedResource(RefundCalculatorTablePanel.bundleName, "col.desc"),  140, 190, 2, true),
				new ColumnSpec2(prefix + "col.start.date", AppSettings.getKeyedResource(RefundCalculatorTablePanel.bundleName, "col.start.date"),  90, 0, true),
				new ColumnSpec2(prefix + "col.end.date", AppSettings.getKeyedResource(RefundCalculatorTablePanel.bundleName, "col.end.date"),  90, 0, true),
				new ColumnSpec2(prefix + "col.days", AppSettings.getKeyedResource(RefundCalculatorTablePanel.bundleName, "col.days"),  60, 0, true),
				new ColumnSpec2(prefix + "col.adj.amount", AppSettings.getKeyedResource(RefundCalculatorTablePanel.bundleName, "col.adj.amount"),  100, 4, true),
				new ColumnSpec2(prefix + "col.adj.estimate", AppSettings.getKeyedResource(RefundCalculatorTablePanel.bundleName, "col.adj.estimate"),  100, 4, true),
				new ColumnSpec2(prefix + "col.error", AppSettings.getKeyedResource(RefundCalculatorTablePanel.bundleName, "col.error"),  100, 4, true),
				new ColumnSpec2(prefix + "col.int.on.error", AppSettings.getKeyedResource(RefundCalculatorTablePanel.bundleName, "col.int.on.error"),  100, 4, true),
				new ColumnSpec2(prefix + "col.movement", AppSettings.getKeyedResource(RefundCalculatorTablePanel.bundleName, "col.movement"),  25, 0, true, false),
				new ColumnSpec2(prefix + "col.refund", AppSettings.getKeyedResource(RefundCalculatorTablePanel.bundleName, "col.refund"),  100, 4, true)
				}
			));
		setColumns(newList);
	}
	
	public final void reload()
	{
		// With no selection the table is given an empty row set, so it shows no rows.
		if (selected == null)
		{
			replaceRows(new Vector());
		}
		else
		{
			// The selection is cast directly, so when set it must be a Vector of DateBalance rows.
			replaceRows((Vector)selected);
		}
	}
	
	public final Object getValueAt(int rowIndex, int columnIndex) 
	{
		// Return empty string if no row exists
		if ((rowIndex < 0) || (rowIndex >= (getRowCount()))) 
		{
			// Requests outside the current rows, including negative indexes, show as blank cells
			// instead of failing.
			return "";
		}
		DateBalance line = (DateBalance)rows.elementAt(rowIndex);
		double d;

		switch (columnIndex) 
		{
			case 0:
				return AppSettings.formatDate(line.getDate());
			case 1:
				return line.getDesc();
			case 2:
				return AppSettings.formatDate(line.getStartMs());
			case 3:
				return AppSettings.formatDate(line.getEndMs());
			case 4:
				return String.valueOf(line.getDays());
			case 5:
				return AppSettings.formatNumberOrZero(line.getTotalAmount());
			case 6:
				return AppSettings.formatNumberOrZero(line.getInterestAmount());
			case 7:
				return AppSettings.formatNumber(line.getInterestDifference());
			case 8:
				return AppSettings.formatNumber(line.getAccruedInterest());
			case 9:
				// Columns 9 and 10 both read the total difference; column 10 shows it as a number,
				// and column 9 shows a marker.
				d = line.getTotalDifference();
				// The difference is tested against the panel's scale in both directions. For
				// example, with scale 0.01 a difference of -0.05 gives the undercharge renderer,
				// 0.05 gives overcharge, and 0.004 falls inside the band and gives the equal
				// renderer.
				if (d < -panel.scale) return panel.underchargeRenderer;
				if (d > panel.scale) return panel.overchargeRenderer;
				return panel.equalRenderer;
			case 10:
				return AppSettings.formatNumber(line.getTotalDifference());
			default:
				return "";
		}
	}
}
