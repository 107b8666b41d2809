package unnamed;

import java.awt.Dimension;

import javax.swing.JTable;

import bank.category.CategoryListBean;

/**
 * Table panel showing category totals.
 */
public final class CategoryTotalTablePanel
extends BaseTablePanel {

	/**
	 * Starts at 1 and is changed only through setDecimalMode().
	 */
	int decimalMode = 1;

	public CategoryTotalTablePanel(AppSettings aContext,
				       Object aDataSource,
				       Object aParent) {
		super(aContext, aDataSource, aParent);

		CategoryListBean categoryListBean;
		// The bean must be in the context under this key, or the constructor throws a
		// NullPointerException.
		categoryListBean = (CategoryListBean) aContext.get("PROP_21_CTGL_DMC_NM");
		categoryListBean.addObserver(new RefreshObserver10(this));
	}

	/**
	 * Create the model for this table.
	 */
	@Override
	public final BaseTableData createModel(Object aDataSource,
						  JTable aParent) {
		return new CategoryTotalTableData(this, aDataSource, aParent);
	}

	/**
	 * Set the decimal mode and reload the model.
	 */
	public final void setDecimalMode(int aMode) {
		decimalMode = aMode;
		// Reloads at once so the rows are rebuilt with the new mode.
		tableModel.reload();
	}

	/**
	 * Get the custom Sorter.
	 */
	@Override
	protected final ColumnComparator createSorter() {
		return new CategoryTotalComparator2(this);
	}

	/**
	 * Get a good filling up size for the table.
	 */
	@Override
	public final Dimension getPreferredSize() {
		return new Dimension(width, 400);
	}

	/**
	 * Return a debugging string.
	 */
	@Override
	public final String toString() {
		return "CategoryTotalTablePanel";
	}
}
