/*
 * Table model for a comparison panel with five columns: name, two amounts, a movement icon and the
 * change. setSelected moves this model's "BEAN_CD_RM" listener from the old CategoryTotalsModel to
 * the new one. A later event from that model calls reload, which copies its entries into the rows,
 * and getValueAt formats each cell from a CategoryEntry.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * The data source for a {@link ComparisonTablePanel}.
 */
public final class ComparisonTableModel
	extends BaseTableData implements PropertyChangeListener
{
	@Override
	public final void propertyChange(final PropertyChangeEvent pce) {
		// Any event on the subscribed property rebuilds the rows from the selected model.
		reload();
	}

	@Override
	public final String toString() {
		return "ComparisonTableData (displaying " + getSelected() + ")";
	}
    

	/**
	 * The owning panel.
	 */
	private ComparisonTablePanel source;

	/**
	 * Creates me for a panel and its table view.
	 *
	 * @param u The owning panel.
	 * @param p_key Unused.
	 * @param p_view The table view I work with.
	 */
	public ComparisonTableModel(final ComparisonTablePanel u,
		final Object p_key, final JTable p_view)
	{
		super(u, p_view);
		this.source = u;
		// Column titles come from keyed resources under the panel title. The first column takes
		// two size numbers and is left-aligned. The amount and change columns are right-aligned,
		// and the movement column is centered.
		setColumns(new Vector(Arrays.asList(new ColumnSpec2[] {
			new ColumnSpec2(AppSettings
				.getKeyedResource(ComparisonTablePanel.title, "col.key"), 250, 350, SwingConstants.LEFT, true),
			new ColumnSpec2(AppSettings
				.getKeyedResource(ComparisonTablePanel.title, "col.amount.1"), 90, SwingConstants.RIGHT, false),
			new ColumnSpec2(AppSettings
				.getKeyedResource(ComparisonTablePanel.title, "col.amount.2"), 90, SwingConstants.RIGHT, false),
			new ColumnSpec2(AppSettings
				.getKeyedResource(ComparisonTablePanel.title, "col.movement"), 50, SwingConstants.CENTER, false),
			new ColumnSpec2(AppSettings
				.getKeyedResource(ComparisonTablePanel.title, "col.change"), 90, SwingConstants.RIGHT, false)
		})));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void setSelected(final Object p_obj) {
		// The listener is detached before the selection is replaced so the previous model no
		// longer triggers reloads here.
		if (this.selected != null && (this.selected instanceof CategoryTotalsModel)) {
			((CategoryTotalsModel) this.selected).getNotifier()
				.removePropertyChangeListener("BEAN_CD_RM", this);
		}
		this.selected = p_obj;
		if (this.selected != null && (this.selected instanceof CategoryTotalsModel)) {
			((CategoryTotalsModel) p_obj).getNotifier()
				.addPropertyChangeListener("BEAN_CD_RM", this);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void reload() {
		// Any selection that is not a CategoryTotalsModel leaves the current rows untouched.
		if (this.selected instanceof CategoryTotalsModel) {
			replaceRows(
				new Vector(((CategoryTotalsModel) this.selected).getEntries()));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object getValueAt(final int p_row, final int p_col) {
		// An out-of-range row yields an empty string instead of failing on the vector lookup.
		if (p_row < 0 || p_row >= getRowCount()) return "";
		final CategoryEntry entry = (CategoryEntry) this.rows.elementAt(p_row);

		switch (p_col) {
		case 0:
			return entry.getName();
		case 1:
			return AppSettings.getNumberFormat().format(entry.getAmount1());
		case 2:
			return AppSettings.getNumberFormat().format(entry.getAmount2());
		case 3:
			// Changes within 0.005 of zero count as no movement. For example, 0.004 gives
			// noneValue, 0.01 gives positiveValue and -0.006 gives negativeValue.
			if (entry.getChange() < -0.005) return ComparisonTablePanel.negativeValue;
			if (entry.getChange() > 0.005) return ComparisonTablePanel.positiveValue;
			return ComparisonTablePanel.noneValue;
		case 4:
			return AppSettings.getNumberFormat().format(entry.getChange());
		default:
			// Columns past the fifth render as empty text.
			return "";
		}
	}
}
