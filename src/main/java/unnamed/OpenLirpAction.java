/*
 * Tells the LoanInterestRatePanel stored under PROP_LIRP_LIRP to add a rate, and does nothing when
 * none is stored.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class OpenLirpAction extends ActionBase 
{
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		LoanInterestRatePanel p = (LoanInterestRatePanel)context.get("PROP_LIRP_LIRP");
		if (p != null) p.addRate();
	}
}
