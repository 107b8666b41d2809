/*
 * A table panel for accounts. It builds its model and sorter through the base class hooks and
 * keeps saved column widths. It subscribes a refresh observer to the account list bean held in the
 * settings store. On stop, it opens the account editor unless the application frame reports its
 * form closed.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JTable;

import bank.account.AccountListBean;

public final class AccountTablePanel extends BaseTablePanel
{

	public AccountTablePanel(AppSettings dataStore, Object param, JComponent component)
	{
		super(dataStore, param, null);
		accountListener = (AccountListBean)dataStore.get("PROP_50_ACCL_DMC_NM");
		accountListener.addObserver(new RefreshObserver5(this));
	}

	@Override
	public final BaseTableData createModel(Object param, JTable table)
	{
		return new AccountTableData2(this, param, table);
	}

	@Override
	protected final ColumnComparator createSorter()
	{
		return new AccountComparator(this);
	}

	@Override
	public final boolean usesSavedWidths()
	{
		return true;
	}

	@Override
	public final Dimension getPreferredSize()
	{
		return new Dimension(width, 150);
	}

	@Override
	public final Dimension getMinimumSize()
	{
		return new Dimension(150, 150);
	}

	@Override
	protected final void onStop()
	{
		DialogOwner appFrame;
		// The frame lookup is cast and used without a null check, so the store must hold a
		// DialogOwner under this key.
		if((appFrame = (DialogOwner)dataStore.get("PROP_FRM_AF")).isFormClosed())
		{
			return;
		}
		AccountPanel em;
		if((em = (AccountPanel)dataStore.get("PROP_AP_AP")) != null)
		{
			em.editAccount();
		}
	}

	private AccountListBean accountListener;
}
