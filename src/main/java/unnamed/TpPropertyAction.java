package unnamed;

import java.awt.event.ActionEvent;

public final class TpPropertyAction extends ActionBase
{
	// Tell the transaction panel, if any, to select the first row
	public final void actionPerformed(ActionEvent e)
	{
		TransactionPanel tp;
		// Does nothing when no panel is registered under "PROP_TP_TP".
		if ((tp = (TransactionPanel)context.get("PROP_TP_TP")) != null)
		{
			tp.selectRow(0);
		}
	}
}
